// Stand-in for the game's render pipeline; the stand-in game draws nothing with it.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
