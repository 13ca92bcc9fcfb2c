// Stand-in for the game's client (MinecraftClient): the open screen, the player and a task queue that the stand-in game runs.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import standin.Game;

public class class_310 {
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_309 field_1774 = new class_309();
    public final File field_1697;
    private final boolean integrated;
    private final class_1060 textures = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(File runDirectory, boolean integrated) {
        this.field_1697 = runDirectory;
        this.integrated = integrated;
    }

    public boolean method_1496() { return integrated; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // Always laid out at 480 by 270, where the game uses the window's scaled size.
        if (screen != null) screen.method_25423(this, 480, 270);
        Game.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    public class_1060 method_1531() { return textures; }

    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
