// Stand-in for the game's clickable widget.
package net.minecraft;

public abstract class class_339 {
    /**
     * Fixed at construction, unlike the game's widgets, which can be moved and resized.
     */
    protected final int x, y, width, height;
    protected class_2561 message;
    public boolean field_22763 = true;
    public boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);

    public void method_25355(class_2561 message) { this.message = message; }

    public void method_25365(boolean focused) { this.focused = focused; }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    void onClick() { method_25365(true); }
}
