// Stand-in for the game's command source: a player with a permission level; messages are printed as chat.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import standin.Game;

public class class_2168 {
    private final MinecraftServer server;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_9211() { return server; }

    public boolean method_9259(int level) { return permissionLevel >= level; }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { Game.out.println("chat: " + feedback.get().getString()); }

    public void method_9213(class_2561 message) { Game.out.println("chat: " + message.getString()); }
}
