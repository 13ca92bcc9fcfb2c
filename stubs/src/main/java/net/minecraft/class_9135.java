// Stand-in for the game's packet codecs.
package net.minecraft;

public class class_9135 {
    public static final class_9139<Object, Boolean> field_48547 = new class_9139<>() {};
}
