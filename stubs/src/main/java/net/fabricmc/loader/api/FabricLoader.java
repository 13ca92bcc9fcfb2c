// Stand-in for Fabric Loader: knows the game folder that the stand-in game was started with.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;

    public FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
        instance = this;
    }

    public static FabricLoader getInstance() { return instance; }

    public Path getGameDir() { return gameDir; }

    public Path getConfigDir() { return gameDir.resolve("config"); }
}
