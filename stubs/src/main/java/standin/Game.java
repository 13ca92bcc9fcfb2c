// Stand-in for the game itself: loads the mod from fabric.mod.json, runs a client and an in-process server, and plays host commands from standard input.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Game {
    public static PrintStream out = System.out;
    public final class_310 client;
    private final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final int permissionLevel;
    private final Set<Thread> hostThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
    private class_634 connection;

    public Game(Path gameDir, String worldFolder, boolean remote, boolean op, PrintStream out) throws Exception {
        Game.out = out;
        // Listener lists and registries are static, so they are emptied for each new Game in the
        // process; Fabric's own events have no such reset.
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        ClientPlayConnectionEvents.DISCONNECT.listeners.clear();
        ServerPlayConnectionEvents.JOIN.listeners.clear();
        CommandRegistrationCallback.EVENT.listeners.clear();
        KeyBindingHelper.KEYS.clear();
        ClientPlayNetworking.RECEIVERS.clear();
        PayloadTypeRegistry.playS2C().types.clear();
        class_2561.LANG.clear();
        new FabricLoader(gameDir);

        JsonObject mod = read("fabric.mod.json", JsonObject.class);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
        for (JsonElement client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client)).onInitializeClient();
        // Only this mod's English file is loaded, where the game merges every resource pack's
        // files for the chosen language.
        class_2561.LANG.putAll(read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json", Map.class));

        client = new class_310(gameDir.toFile(), !remote);
        Path world = Files.createDirectories(gameDir.resolve("saves").resolve(worldFolder));
        server = new MinecraftServer(world, remote);
        permissionLevel = op ? 4 : 0;
        class_2170.class_5364 environment = remote ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421;
        // The registry access argument is null here, where Fabric hands listeners the game's
        // registry access.
        CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(dispatcher, null, environment));
        join();
    }

    private static <T> T read(String resource, Class<T> type) throws Exception {
        try (Reader in = new InputStreamReader(Game.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private void join() {
        class_2168 source = new class_2168(server, permissionLevel);
        connection = new class_634(command -> {
            try {
                dispatcher.execute(command, source);
            } catch (IllegalArgumentException e) {
                out.println("chat: " + e.getMessage());
            }
        });
        client.field_1724 = new class_746(connection);
        class_3244 handler = new class_3244(new class_3222(permissionLevel));
        ServerPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(handler, p -> ClientPlayNetworking.receive(p, client), server));
        client.runTasks();
    }

    public void command(String line) throws InterruptedException {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "key" -> {
                KeyBindingHelper.KEYS.stream().filter(k -> k.translationKey.equals(rest)).forEach(class_304::press);
                // Tick listeners run once per key command, where the game runs them at the end of
                // every client tick.
                ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
            }
            case "click" -> {
                if (screen != null) screen.method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2])), false);
            }
            case "type" -> {
                if (screen != null) screen.children.stream().filter(w -> w.focused && w instanceof class_342).forEach(w -> ((class_342) w).method_1867(rest));
            }
            case "press" -> {
                if (screen != null) screen.method_25404(new class_11908(Integer.parseInt(words[1])));
            }
            case "render" -> {
                if (screen != null) screen.method_25394(new class_332(), words.length > 2 ? Integer.parseInt(words[1]) : 0, words.length > 2 ? Integer.parseInt(words[2]) : 0, 0f);
            }
            case "wait" -> {
                long end = System.currentTimeMillis() + 10_000;
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (!hostThreads.contains(t)) t.join(Math.max(1, end - System.currentTimeMillis()));
                }
            }
            case "disconnect" -> {
                ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(connection, client));
                client.field_1724 = null;
            }
            case "join" -> join();
        }
        // Queued client tasks run only after each host command, not on the game's per-tick
        // schedule.
        client.runTasks();
    }

    public static void main(String[] args) throws Exception {
        Set<String> flags = Set.of(args);
        Game game = new Game(Path.of(args[0]), args[1], flags.contains("--remote"), flags.contains("--op"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) game.command(line.trim());
        }
    }
}
