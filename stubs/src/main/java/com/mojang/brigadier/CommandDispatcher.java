// Stand-in for Brigadier's command dispatcher: literal commands of one word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralCommandNode<S>> literals = new HashMap<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // A second command of the same name replaces the first; Brigadier merges them.
        literals.put(node.literal, node);
        return node;
    }

    public int execute(String input, S source) {
        // Only the first word is matched, and any further words are ignored; Brigadier parses the
        // whole input.
        LiteralCommandNode<S> node = literals.get(input.trim().split(" ")[0]);
        if (node == null || node.command == null || !node.requirement.test(source)) {
            // Brigadier throws its checked CommandSyntaxException here, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        return node.command.run(new CommandContext<>(source));
    }
}
