// Stand-in for the game's texture.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {}
}
