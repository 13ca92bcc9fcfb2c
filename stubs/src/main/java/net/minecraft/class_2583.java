// Stand-in for the game's text style.
package net.minecraft;

public record class_2583(int color) {
    public class_2583 method_36139(int color) { return new class_2583(color); }
}
