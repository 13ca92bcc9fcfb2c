// Stand-in for the game's text field: holds the typed text, drawing prints it.
package net.minecraft;

import standin.Game;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1858(boolean drawsBackground) {}

    public void method_1868(int color) {}

    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String method_1882() { return text; }

    /**
     * Always appends at the end, where the game inserts at the cursor.
     */
    public void method_1867(String typed) { method_1852(text + typed); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        Game.out.println("textfield " + text + " at " + x + "," + y + (focused ? " focused" : ""));
    }
}
