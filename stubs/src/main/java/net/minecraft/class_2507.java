// Stand-in for the game's NBT reader: gzip NBT through adventure-nbt.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import net.kyori.adventure.nbt.BinaryTagIO;

public class class_2507 {
    public static class_2487 method_10629(InputStream in, class_2505 tracker) throws IOException {
        return new class_2487(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }
}
