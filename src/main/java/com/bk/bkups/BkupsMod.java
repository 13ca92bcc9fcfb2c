/*
 * Server-side setup plus the /bk command. At start it loads the config, registers the admin-sync
 * payload type, tells each joining player whether they hold permission level 2, and registers /bk,
 * which saves the world and zips its folder into a timestamped file under bkups/. The payload type
 * is registered before the JOIN listener, so it is known by the time any join sends it.
 */
package com.bk.bkups;

import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BkupsMod implements ModInitializer {

    public static final String MOD_ID = "bkups";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final class_8710.class_9154<AdminSyncPayload> ADMIN_SYNC_TYPE =
            new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "admin_sync"));
    /**
     * Public and static so all code shares this one instance; the config screen flips trashEnabled
     * on it and saves it.
     */
    public static BkupsConfig config;

    @Override
    public void onInitialize() {
        config = BkupsConfig.load();
        PayloadTypeRegistry.playS2C().register(ADMIN_SYNC_TYPE, AdminSyncPayload.CODEC);

        // Admin means permission level 2, the level that /bk asks of a player on a dedicated server.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                sender.sendPacket(new AdminSyncPayload(handler.field_14140.method_64475(2))));

        // A source passes without a permission check when its server's method_3816 is false;
        // otherwise it needs level 2, the same level the JOIN flag reports to the client.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("bk")
                        .requires(source -> !source.method_9211().method_3816() || source.method_9259(2))
                        .executes(context -> backup(context.getSource()))));
    }

    /** Saves the world and zips its folder into bkups/<world folder>/ under the game folder. */
    private static int backup(class_2168 source) {
        MinecraftServer server = source.method_9211();
        // The save must finish before zipFolder walks the folder, or the zip could miss recent
        // changes.
        server.method_39218(true, true, true);
        // normalize drops a trailing '.' segment, so getFileName gives the folder's own name:
        // saves/MyWorld/. becomes saves/MyWorld, and world is MyWorld.
        Path worldDir = server.method_27050(class_5218.field_24188).toAbsolutePath().normalize();
        String world = worldDir.getFileName().toString();
        // For example bk_MyWorld_Manual_2025-01-02_03-04-05.zip. The name only has seconds, so two
        // backups in the same second share a name, and newOutputStream truncates the earlier file.
        String name = "bk_" + world + "_Manual_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".zip";
        try {
            // The zip is written under the game folder, outside the world folder, so the walk over
            // the world does not take in the file being written.
            ZipUtils.zipFolder(worldDir, FabricLoader.getInstance().getGameDir().resolve("bkups").resolve(world).resolve(name));
        } catch (IOException e) {
            LOGGER.error("[Bkups] Backup failed", e);
            source.method_9213(class_2561.method_43469("text.bkups.backup_failed", e.getMessage()));
            // Returning 0 marks the command as failed, and the 1 below marks success.
            return 0;
        }
        // With false, only the source sees the message; it is not broadcast to other operators.
        source.method_9226(() -> class_2561.method_43469("text.bkups.backup_done", name), false);
        return 1;
    }
}
