// Stand-in for the game's draw context: text, tooltips and textures are printed, fills draw nothing.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import standin.Game;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_73198(int x, int y, int width, int height, int color) {}

    public void method_25303(class_327 renderer, String text, int x, int y, int color) { print("text", text, x, y); }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { print("text", text.getString(), x, y); }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        print("text", s, centerX - renderer.method_1727(s) / 2, y);
    }

    public void method_51438(class_327 renderer, class_2561 text, int x, int y) { print("tooltip", text.getString(), x, y); }

    public void method_25290(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        print("texture", id.toString(), x, y);
    }

    private static void print(String what, String text, int x, int y) {
        // Section-sign formatting codes are dropped from the printout, where the game renders them
        // as colour and style.
        Game.out.println(what + " " + text.replaceAll("\u00A7.", "") + " at " + x + "," + y);
    }
}
