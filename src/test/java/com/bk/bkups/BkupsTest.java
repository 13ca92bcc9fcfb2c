/*
 * Drives whole player flows through Game, which takes text commands (keys, clicks at x y, typing,
 * renders) and prints what the player would see to a shared stream. Each test builds one world in
 * a temp folder, then asserts on that printed text and on the files. world() writes a gzipped
 * level.dat with known values, an icon, region files in three dimensions and a session.lock, so
 * the detail views and restores have fixed data to check. start must be called before run.
 */
package com.bk.bkups;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.zip.ZipFile;
import javax.imageio.ImageIO;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Each job as a player runs it through the stand-in game. */
class BkupsTest {
    /**
     * JUnit makes a fresh temp folder for each test; it serves as the game folder, with saves/,
     * bkups/ and config/ under it.
     */
    @TempDir Path dir;
    /**
     * Everything Game prints lands here. run resets it first, so each call returns only its own
     * output.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Game game;

    @BeforeEach
    void world() throws Exception {
        Path world = Files.createDirectories(dir.resolve("saves/MyWorld"));
        // Fixed values give fixed text on the details screen. Time 1234567 ticks at 20 per second
        // is 61728 s, that is 17h 08m 48s; Difficulty 2 shows as Normal, and the seed is 42.
        CompoundBinaryTag data = CompoundBinaryTag.builder().putString("LevelName", "My World").putLong("LastPlayed", 1700000000000L)
                .putLong("Time", 1234567L).putByte("Difficulty", (byte) 2)
                .put("Version", CompoundBinaryTag.builder().putString("Name", "1.21.10").build())
                .put("WorldGenSettings", CompoundBinaryTag.builder().putLong("seed", 42L).build()).build();
        // The values sit under a Data compound in a gzipped file.
        BinaryTagIO.writer().write(CompoundBinaryTag.builder().put("Data", data).build(), world.resolve("level.dat"), BinaryTagIO.Compression.GZIP);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", world.resolve("icon.png").toFile());
        // One region file in each of three dimension folders; the details screen lists
        // minecraft:overworld, minecraft:the_nether and mymod:sky from these paths.
        for (String f : new String[] {"region", "DIM-1/region", "dimensions/mymod/sky/region"}) {
            Files.write(Files.createDirectories(world.resolve(f)).resolve("r.0.0.mca"), new byte[5000]);
        }
        // The lock file lets the restore test check that it is not carried into restored worlds.
        Files.writeString(world.resolve("session.lock"), "x");
    }

    void start(boolean remote, boolean op) throws Exception {
        // remote picks a server connection over singleplayer, and op the player's permission. Each
        // call replaces the game field.
        game = new Game(dir, "MyWorld", remote, op, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    String run(String... commands) throws Exception {
        out.reset();
        for (String c : commands) game.command(c);
        return out.toString(StandardCharsets.UTF_8);
    }

    File backup() {
        // Takes the first listed file, so this assumes bkups/MyWorld holds exactly one zip.
        return dir.resolve("bkups/MyWorld").toFile().listFiles()[0];
    }

    /** Singleplayer: a quick backup, then the config screen and the details of that backup. */
    String details() throws Exception {
        start(false, false);
        // A click at 90 60 hits the first backup row, which spans y 54 to 74 from x 85.
        run("key key.bkups.quick_backup", "key key.bkups.open_config", "click 90 60");
        return run("wait", "render");
    }

    @Test
    void quickBackupZipsTheWorld() throws Exception {
        start(false, false);
        String shown = run("key key.bkups.quick_backup");
        // The key sends /bk as a command, and the chat line carries the new zip's name.
        assertTrue(shown.startsWith("command: /bk\nchat: Backup saved: bk_MyWorld_Manual_"), shown);
        assertTrue(backup().getName().matches("bk_MyWorld_Manual_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.zip"));
        try (ZipFile zip = new ZipFile(backup())) {
            assertNotNull(zip.getEntry("level.dat"));
        }
    }

    @Test
    void adminStatusComesFromTheServer() throws Exception {
        start(true, false);
        // As a non-op on a server, both keys print nothing at all.
        assertEquals("", run("key key.bkups.quick_backup", "key key.bkups.open_config"));
        // Sends /bk through the client's connection without the key, so the server's requires
        // check refuses it with the dispatcher's error.
        game.client.field_1724.field_3944.method_45730("bk");
        assertTrue(out.toString().endsWith("chat: Unknown or incomplete command\n"));
        start(true, true);
        assertTrue(run("key key.bkups.quick_backup").contains("chat: Backup saved"));
        // After a disconnect the admin flag no longer lets the config key work, until the next
        // join sends it again.
        assertEquals("", run("disconnect", "key key.bkups.open_config"));
        assertEquals("screen: ConfigScreen\n", run("join", "key key.bkups.open_config"));
    }

    @Test
    void configScreenTogglesTrashAndListsBackups() throws Exception {
        start(false, false);
        run("key key.bkups.quick_backup");
        String shown = run("key key.bkups.open_config", "render");
        // The positions follow ConfigScreen's layout: x 85, the trash toggle at y 28 and the first
        // backup at y 54.
        assertTrue(shown.contains("button Move deleted backups to trash: ON at 85,28"), shown);
        assertTrue(shown.contains("button MyWorld/" + backup().getName() + " at 85,54"), shown);
        assertTrue(run("click 90 30", "render").contains("trash: OFF"));
        // The toggle is written to config/bkups.json at once.
        assertTrue(Files.readString(dir.resolve("config/bkups.json")).contains("\"trashEnabled\": false"));
        assertEquals("screen: BackupDetailScreen\n", run("click 90 60"));
        assertEquals("screen: ConfigScreen\nscreen: none\n", run("press 256", "click 90 245"));
    }

    @Test
    void detailsShowTheBackup() throws Exception {
        String shown = details();
        for (String s : new String[] {"texture minecraft:bkupsdetail/", "text My World at 85,63", "text 17h 08m 48s at", "text Normal at",
                "text 1.21.10 at", "text Click to show at 250,63", "text minecraft:overworld  (", "text minecraft:the_nether  (",
                "text mymod:sky  (", "text Click to add a description at 87,205"}) {
            assertTrue(shown.contains(s), s + " in " + shown);
        }
    }

    @Test
    void descriptionIsSavedIntoTheZip() throws Exception {
        details();
        // Enter (257) saves the typed text; in the next line Escape (256) drops the new edit, so
        // the zip keeps the old text.
        assertTrue(run("click 100 210", "type old text", "press 257", "wait", "render").contains("text old text at 87,205"));
        run("click 100 210", "type new", "press 256", "wait");
        assertEquals("old text", ZipUtils.readTextEntryFromZip(backup().toPath(), "bkups_description.txt"));
    }

    @Test
    void seedShowsThenCopies() throws Exception {
        details();
        // The first click shows the seed in place of the prompt, and the second click copies it.
        assertTrue(run("click 255 65", "render 255 65").contains("text 42 at 250,63"));
        assertEquals("clipboard: 42\n", run("click 255 65"));
    }

    @Test
    void restoreUnzipsIntoANewWorldFolder() throws Exception {
        details();
        // Restoring twice makes [R1]_ and [R2]_ folders. The names drop the bk_ prefix and the
        // timestamp, and neither folder gets session.lock.
        run("click 90 240", "wait", "click 90 240", "wait");
        for (String r : new String[] {"[R1]_MyWorld_Manual", "[R2]_MyWorld_Manual"}) {
            assertTrue(Files.exists(dir.resolve("saves").resolve(r).resolve("level.dat")), r);
            assertFalse(Files.exists(dir.resolve("saves").resolve(r).resolve("session.lock")), r);
        }
    }

    @Test
    void restoreNamesLiftsNestedWorldsAndReportsFailures() throws Exception {
        Path folder = Files.createDirectories(dir.resolve("bkups/Other"));
        // Zipping saves/ puts the world one level down in the zip, and the zip's name already
        // carries [R2]_. The restore must lift the world up and still name the folder
        // [R2]_Other_Auto.
        ZipUtils.zipFolder(dir.resolve("saves"), folder.resolve("[R2]_bk_Other_Auto_2025-01-02_03-04-05.zip"));
        // Broken.zip is not a zip, and its time of 0 sorts it below Other's zip, so it is the
        // second row, at y 76, which the click at 90 80 hits.
        Files.setLastModifiedTime(Files.writeString(folder.resolve("Broken.zip"), "not a zip"), FileTime.fromMillis(0));
        start(false, false);
        run("key key.bkups.open_config", "click 90 60", "wait", "click 90 240", "wait");
        assertTrue(Files.exists(dir.resolve("saves/[R2]_Other_Auto/level.dat")));
        run("click 300 240", "click 90 80", "wait", "render");
        String noSeed = run("click 255 65", "render 255 65");
        // With no readable level.dat, the seed shows "..." and clicking it copies nothing and
        // shows no tooltip.
        assertTrue(noSeed.contains("text ... at 250,63") && !noSeed.contains("clipboard") && !noSeed.contains("tooltip"), noSeed);
        assertTrue(run("click 90 240", "wait", "render").contains("text Could not restore: "));
        assertEquals("screen: BackupDetailScreen\n", run("click 90 145"));
        // The failed restore leaves no folder behind.
        assertFalse(Files.exists(dir.resolve("saves/[R1]_Broken_Restored")));
    }

    @Test
    void deleteMovesToTrashThenDeletes() throws Exception {
        details();
        String name = backup().getName();
        // Delete opens a class_410 screen. Clicking at 250,145 returns to the details without
        // deleting, while 90,145 goes ahead and returns to ConfigScreen.
        assertEquals("screen: class_410\nscreen: BackupDetailScreen\n", run("click 200 240", "click 250 145"));
        assertTrue(run("click 200 240", "click 90 145").endsWith("screen: ConfigScreen\n"));
        Path trashed = dir.resolve("bkups/trash").resolve(name);
        assertTrue(Files.exists(trashed));
        // With trash on, the first delete moved the zip to bkups/trash; deleting that listed copy
        // removes it for good.
        run("click 90 60", "click 200 240", "click 90 145");
        assertFalse(Files.exists(trashed));
    }

    @Test
    void backAndEscapeReturnToTheParent() throws Exception {
        details();
        assertEquals("screen: ConfigScreen\n", run("click 300 240"));
        assertEquals("screen: BackupDetailScreen\nscreen: ConfigScreen\n", run("click 90 60", "press 256"));
    }
}
