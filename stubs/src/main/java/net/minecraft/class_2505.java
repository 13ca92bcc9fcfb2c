// Stand-in for the game's NBT size tracker; the reader it stands beside has no limit.
package net.minecraft;

public class class_2505 {
    public static class_2505 method_53898() { return new class_2505(); }
}
