// Stand-in for the game's in-process server: knows its world folder; there is no loaded world to save.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path worldDir;
    private final boolean dedicated;

    public MinecraftServer(Path worldDir, boolean dedicated) {
        this.worldDir = worldDir;
        this.dedicated = dedicated;
    }

    public Path method_27050(class_5218 path) { return worldDir.resolve(path.relativePath); }

    public boolean method_3816() { return dedicated; }

    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) { return true; }
}
