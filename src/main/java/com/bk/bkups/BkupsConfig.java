/*
 * Holds the mod's one setting, trashEnabled, as a JSON object that is read by load and written
 * back whole by save. Gson fills the object through its no-argument constructor, so a key missing
 * from the file keeps its default of true.
 */
package com.bk.bkups;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** The mod's settings, kept in config/bkups.json. */
public class BkupsConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean trashEnabled = true;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("bkups.json");
    }

    /** A missing or unreadable file gives the defaults. */
    public static BkupsConfig load() {
        if (Files.exists(file())) {
            try {
                BkupsConfig config = GSON.fromJson(Files.readString(file()), BkupsConfig.class);
                // Gson returns null for an empty file, so that case falls through to the defaults
                // below.
                if (config != null) return config;
            } catch (Exception e) {
                // Catching Exception rather than IOException also covers malformed JSON, which
                // Gson reports as an unchecked exception.
                BkupsMod.LOGGER.warn("[Bkups] Could not read config: " + e.getMessage());
            }
        }
        return new BkupsConfig();
    }

    public void save() {
        try {
            // Creates the config folder first, so the write also works in a game folder that has
            // none yet.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            BkupsMod.LOGGER.warn("[Bkups] Could not save config: " + e.getMessage());
        }
    }
}
