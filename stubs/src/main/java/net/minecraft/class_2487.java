// Stand-in for the game's NBT compound, over adventure-nbt's.
package net.minecraft;

import java.util.Optional;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;

public class class_2487 {
    private final CompoundBinaryTag tag;

    public class_2487(CompoundBinaryTag tag) { this.tag = tag; }

    public class_2487 method_68568(String key) { return new class_2487(tag.getCompound(key)); }

    public String method_68564(String key, String fallback) { return tag.getString(key, fallback); }

    public long method_68080(String key, long fallback) { return tag.getLong(key, fallback); }

    public boolean method_68566(String key, boolean fallback) { return tag.getBoolean(key, fallback); }

    public boolean method_10545(String key) { return tag.get(key) != null; }

    public Optional<Byte> method_10571(String key) {
        return tag.get(key) instanceof NumberBinaryTag n ? Optional.of(n.byteValue()) : Optional.empty();
    }
}
