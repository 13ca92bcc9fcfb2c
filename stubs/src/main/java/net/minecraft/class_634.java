// Stand-in for the game's client network handler: a command goes to the stand-in game's server.
package net.minecraft;

import java.util.function.Consumer;
import standin.Game;

public class class_634 {
    private final Consumer<String> server;

    public class_634(Consumer<String> server) { this.server = server; }

    public void method_45730(String command) {
        Game.out.println("command: /" + command);
        server.accept(command);
    }
}
