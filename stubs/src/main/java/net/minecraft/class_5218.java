// Stand-in for the game's world save paths.
package net.minecraft;

public class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");
    public final String relativePath;

    private class_5218(String relativePath) { this.relativePath = relativePath; }
}
