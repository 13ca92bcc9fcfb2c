// Stand-in for the game's server player.
package net.minecraft;

public class class_3222 {
    private final int permissionLevel;

    public class_3222(int permissionLevel) { this.permissionLevel = permissionLevel; }

    public boolean method_64475(int level) { return permissionLevel >= level; }
}
