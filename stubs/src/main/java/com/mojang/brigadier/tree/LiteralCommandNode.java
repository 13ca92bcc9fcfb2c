// Stand-in for Brigadier's literal command node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

public class LiteralCommandNode<S> {
    /**
     * Public fields here; Brigadier exposes these through getters.
     */
    public final String literal;
    public final Predicate<S> requirement;
    public final Command<S> command;

    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command) {
        this.literal = literal;
        this.requirement = requirement;
        this.command = command;
    }
}
