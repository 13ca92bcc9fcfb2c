// Stand-in for the game's command manager.
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return new LiteralArgumentBuilder<>(literal); }

    /**
     * The game's enum has three values; this stub declares two.
     */
    public enum class_5364 { field_25420, field_25421 }
}
