// Stand-in for the game's texture backed by a native image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    public class_1043(Supplier<String> name, class_1011 image) {}
}
