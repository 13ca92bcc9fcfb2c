/*
 * Shows the details of one backup zip and lets the user edit a stored description, restore the
 * backup into a new world folder, or delete or trash it. method_25426 builds the buttons, adds the
 * description box only in edit mode, and starts a one-time background load. That loader reads
 * icon.png, level.dat and the entry list into the string fields, then sets the description and
 * dataLoaded through field_22787.execute. method_25394 draws only the icon, title and a loading
 * line until dataLoaded is true, and records the seed bounds that method_25402 tests. Saving,
 * restoring and loading each run on their own daemon thread, and widget and texture updates go
 * back through field_22787.execute.
 */
package com.bk.bkups.client;

import com.bk.bkups.BkupsMod;
import com.bk.bkups.ZipUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import org.lwjgl.glfw.GLFW;

/**
 * Detailed information screen for a single backup file. Shows world name,
 * dates, play time, seed, dimensions, size, Minecraft version and a
 * user-editable description. Backup data is loaded on a background thread.
 *
 * The description is stored as a plain text entry ("bkups_description.txt")
 * at the root of the backup zip.
 */
@Environment(EnvType.CLIENT)
public class BackupDetailScreen extends class_437 {

    /**
     * Name of the root entry that holds the description text; both the loader and saveAndExitEdit
     * use it, so renaming it orphans descriptions already written into older zips.
     */
    private static final String DESC_ENTRY = "bkups_description.txt";
    /**
     * The description layout uses fixed pixel positions that do not depend on field_22790. The
     * seven metadata rows end at y = 54 + 6 * 20 + 9 = 183, just above this label at 194.
     */
    private static final int DESC_LABEL_Y = 194;
    private static final int DESC_BOX_Y = 205;
    /**
     * DESC_W and DESC_H describe one hit and draw rectangle, shared by method_25394 and
     * method_25402: x from leftCol to leftCol + 310, y from 203 to 221.
     */
    private static final int DESC_W = 310;
    private static final int DESC_H = 14;

    /**
     * Screen that method_25419 hands control back to, both on Back and after a successful delete.
     */
    private final class_437 parent;
    private final File backupFile;

    // ---- Parsed backup data ------------------------------------------------
    private String worldName = "...";
    /**
     * "..." is the shown placeholder for each value that the loader never fills, for example
     * lastPlayedDate when LastPlayed is 0, or every field when level.dat is missing or fails to
     * parse.
     */
    private String backupDate = "...";
    private String lastPlayedDate = "...";
    /**
     * Stays null when level.dat has no WorldGenSettings seed; null makes the seed row show "..."
     * and disables its hover and click handling.
     */
    private String seed = null;
    private String mcVersion = "...";
    private String totalSize = "...";
    private String playTime = "...";
    private String difficulty = "...";
    private String description = "";
    /**
     * Filled by loadDimensions with one display string per dimension, in the order the
     * LinkedHashMap first saw them.
     */
    private final List<String> dimensionLines = new ArrayList<>();

    // ---- Icon texture -------------------------------------------------------
    private class_2960 iconTexture = null;
    /**
     * Kept so method_25419 can close the texture when the screen is left; iconTexture is the id it
     * was registered under.
     */
    private class_1043 iconDynTex = null;
    private static final class_2960 DEFAULT_ICON =
            class_2960.method_60656("textures/misc/unknown_server.png");

    // ---- State flags --------------------------------------------------------
    private boolean dataLoaded = false;
    /**
     * While true, the Restore and Back buttons ignore clicks and method_25394 draws the restoring
     * overlay.
     */
    private boolean isRestoring = false;
    private boolean seedVisible = false;
    /**
     * Decides whether method_25426 adds the description box and save button; every change to it is
     * followed by method_41843 so the widget set matches.
     */
    private boolean editingDescription = false;

    // ---- Clickable regions (updated during render) --------------------------
    /** Bounds for the seed hover/click area */
    private int seedValueX, seedValueY, seedClickableWidth, seedClickableHeight;

    // ---- Description editing widget -----------------------------------------
    private class_342 descriptionBox = null;

    /**
     * The file is kept as given and is read, rewritten, moved or deleted by the actions below;
     * nothing is loaded until method_25426 runs.
     */
    public BackupDetailScreen(class_437 parent, File backupFile) {
        super(class_2561.method_43471("text.bkups.detail.title"));
        this.parent = parent;
        this.backupFile = backupFile;
    }

    @Override
    protected void method_25426() {
        // The three bottom buttons are 100 wide at offsets -155, -50 and +55 from centerX, leaving
        // 5-pixel gaps, and sit 32 pixels above the bottom edge.
        int btnY = this.field_22790 - 32;
        int centerX = this.field_22789 / 2;
        int leftCol = centerX - 155;

        // Description text box only exists while editing
        if (editingDescription) {
            // The box is rebuilt from description each time edit mode is entered, so text typed
            // before an Escape is not carried over.
            descriptionBox = new class_342(this.field_22793, leftCol, DESC_BOX_Y, DESC_W - 20, DESC_H, class_2561.method_43473());
            descriptionBox.method_1880(200);
            descriptionBox.method_1858(false);
            descriptionBox.method_1868(0xFFFFFFFF);
            descriptionBox.method_1852(description);
            this.method_37063(descriptionBox);

            // Save button for description
            this.method_37063(class_4185.method_46430(class_2561.method_43470("✓").method_27694(s -> s.method_36139(0x55FF55)), b -> saveAndExitEdit())
                    .method_46434(leftCol + DESC_W - 18, DESC_BOX_Y - 1, 16, 16)
                    .method_46431());
        } else {
            descriptionBox = null;
        }

        // Restore is guarded by isRestoring so a second click cannot start a second extraction;
        // the button is also disabled inside startRestore.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.restore"), button -> {
            if (!isRestoring) startRestore(button);
        }).method_46434(centerX - 155, btnY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.delete"),
                button -> confirmDelete()).method_46434(centerX - 50, btnY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.back"), button -> {
            if (!isRestoring) this.method_25419();
        }).method_46434(centerX + 55, btnY, 100, 20).method_46431());

        // method_25426 runs again on each method_41843 call, and this guard keeps those rebuilds
        // from starting another loader thread.
        if (!dataLoaded) loadDataAsync();
    }

    /** Saves the edited description and exits edit mode. */
    private void saveAndExitEdit() {
        if (descriptionBox != null) {
            // Trimmed text becomes the new description at once, so the view mode shows it before
            // the zip write has finished.
            description = descriptionBox.method_1882().trim();
        }
        // Cleared before method_41843 so the rebuild leaves out the text box and save button.
        editingDescription = false;
        this.method_41843();
        // Inject into zip in background
        Thread t = new Thread(() -> {
            try {
                // An empty description is written as a zero-length entry rather than skipped;
                // failures are only logged, and the on-screen text keeps the new value either way.
                ZipUtils.injectFileIntoZip(backupFile.toPath(), DESC_ENTRY,
                        description.isEmpty() ? new byte[0] : description.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                BkupsMod.LOGGER.warn("[Bkups] Could not save description: " + e.getMessage());
            }
        }, "bkups-desc-save");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Runs all zip reading off the calling thread. The three readers share one open ZipFile, in
     * order icon, level.dat, dimensions; if opening fails all three are skipped, but the size and
     * description steps after the try still run.
     */
    private void loadDataAsync() {
        Thread t = new Thread(() -> {
            try (ZipFile zip = new ZipFile(backupFile)) {
                loadIcon(zip);
                loadLevelDat(zip);
                loadDimensions(zip);
            } catch (Exception e) {
                BkupsMod.LOGGER.warn("[Bkups] Could not read backup details: " + e.getMessage());
            }

            // Total size
            long sizeBytes = backupFile.length();
            // Thresholds are binary units. Example: 1,610,612,736 bytes gives "1.50 GB", 5,242,880
            // gives "5.0 MB", and 1023 bytes gives "0 KB" because of integer division.
            if (sizeBytes >= 1073741824L)
                totalSize = String.format("%.2f GB", sizeBytes / 1073741824.0);
            else if (sizeBytes >= 1048576L)
                totalSize = String.format("%.1f MB", sizeBytes / 1048576.0);
            else
                totalSize = String.format("%d KB", sizeBytes / 1024);

            // Load description from zip
            String loadedDesc = ZipUtils.readTextEntryFromZip(backupFile.toPath(), DESC_ENTRY);
            // dataLoaded is set in this queued callback, after all fields above have been written,
            // so the render's loading gate opens only once the data is complete.
            this.field_22787.execute(() -> {
                this.description = loadedDesc;
                this.dataLoaded = true;
            });

        }, "bkups-detail-loader");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Reads and decodes the image on the loader thread, then creates and registers the texture
     * inside field_22787.execute. Without icon.png, or if decoding throws, nothing changes and
     * DEFAULT_ICON is drawn.
     */
    private void loadIcon(ZipFile zip) {
        ZipEntry entry = zip.getEntry("icon.png");
        if (entry == null) return;
        try (InputStream is = zip.getInputStream(entry)) {
            class_1011 image = class_1011.method_4309(is);
            this.field_22787.execute(() -> {
                class_1043 tex = new class_1043(() -> "bkups_icon", image);
                iconDynTex = tex;
                // The id is derived from the file name's hashCode, so reopening the same backup
                // registers under the same id.
                iconTexture = class_2960.method_60654("bkupsdetail/" + backupFile.getName().hashCode());
                this.field_22787.method_1531().method_4616(iconTexture, tex);
            });
        } catch (Exception ignored) {}
    }

    /**
     * Copies values from the Data compound into the display strings. An exception stops parsing
     * where it occurs; fields already set keep their new values and the rest stay "...".
     */
    private void loadLevelDat(ZipFile zip) {
        ZipEntry entry = zip.getEntry("level.dat");
        if (entry == null) return;
        try (InputStream is = zip.getInputStream(entry)) {
            class_2487 root = class_2507.method_10629(is, class_2505.method_53898());
            class_2487 data = root.method_68568("Data");

            String levelName = data.method_68564("LevelName", "");
            if (!levelName.isEmpty()) worldName = levelName;

            long lastPlayed = data.method_68080("LastPlayed", 0L);
            if (lastPlayed > 0)
                lastPlayedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(lastPlayed));
            // The backup date is the zip file's modification time, not a value from level.dat, so
            // moving or rewriting the zip (such as saving a description) can change it.
            backupDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(backupFile.lastModified()));

            if (data.method_10545("WorldGenSettings")) {
                class_2487 wgs = data.method_68568("WorldGenSettings");
                if (wgs.method_10545("seed")) seed = String.valueOf(wgs.method_68080("seed", 0L));
            }

            if (data.method_10545("Version")) {
                mcVersion = data.method_68568("Version").method_68564("Name", "...");
            }

            // Time is read as ticks and divided by 20 per second. Example: 1,234,560 ticks gives
            // 61,728 s, which formats as "17h 08m 48s".
            long totalSec = data.method_68080("Time", 0L) / 20L;
            playTime = String.format("%dh %02dm %02ds", totalSec / 3600, (totalSec % 3600) / 60, totalSec % 60);

            // Difficulty
            boolean hardcore = data.method_68566("hardcore", false);
            // Hardcore takes precedence over the stored Difficulty byte. A missing byte defaults
            // to 0 and shows the peaceful label, and values outside 0..3 are shown as the raw
            // number.
            if (hardcore) {
                difficulty = class_2561.method_43471("text.bkups.detail.difficulty.hardcore").getString();
            } else {
                byte diff = data.method_10571("Difficulty").orElse((byte) 0);
                difficulty = switch (diff) {
                    case 0 -> class_2561.method_43471("text.bkups.detail.difficulty.peaceful").getString();
                    case 1 -> class_2561.method_43471("text.bkups.detail.difficulty.easy").getString();
                    case 2 -> class_2561.method_43471("text.bkups.detail.difficulty.normal").getString();
                    case 3 -> class_2561.method_43471("text.bkups.detail.difficulty.hard").getString();
                    default -> String.valueOf(diff);
                };
            }
        } catch (Exception e) {
            BkupsMod.LOGGER.warn("[Bkups] Could not parse level.dat: " + e.getMessage());
        }
    }

    /**
     * Sums compressed entry sizes per dimension by path prefix: region, entities and poi at the
     * root count as the overworld, DIM-1 and DIM1 as nether and end, and dimensions/<ns>/<name>/
     * as "<ns>:<name>".
     */
    private void loadDimensions(ZipFile zip) {
        Map<String, Long> dimSizes = new LinkedHashMap<>();
        // Seeding the overworld first keeps it at the top of the ordered map and keeps it listed
        // even when its total is 0.
        dimSizes.put("minecraft:overworld", 0L);
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // getCompressedSize returns -1 when the size is unknown; clamping to 0 keeps such
            // entries from lowering a total.
            long size = Math.max(0, entry.getCompressedSize());
            if (name.startsWith("region/") || name.startsWith("entities/") || name.startsWith("poi/")) {
                dimSizes.merge("minecraft:overworld", size, Long::sum);
            } else if (name.startsWith("DIM-1/")) {
                dimSizes.merge("minecraft:the_nether", size, Long::sum);
            } else if (name.startsWith("DIM1/")) {
                dimSizes.merge("minecraft:the_end", size, Long::sum);
            } else if (name.startsWith("dimensions/")) {
                String[] parts = name.split("/");
                // Example: "dimensions/mymod/sky/region/r.0.0.mca" splits into at least three
                // parts and adds to "mymod:sky", while a bare "dimensions/mymod" entry has two
                // parts and is skipped.
                if (parts.length >= 3) {
                    dimSizes.merge(parts[1] + ":" + parts[2], size, Long::sum);
                }
            }
        }
        dimensionLines.clear();
        for (Map.Entry<String, Long> e : dimSizes.entrySet()) {
            // Dimensions other than the overworld appear only when their compressed total is above
            // 0. The size is wrapped in section-sign format codes and reset afterwards.
            if (e.getKey().equals("minecraft:overworld") || e.getValue() > 0) {
                dimensionLines.add(e.getKey() + "  \u00A77(" + formatSize(e.getValue()) + ")\u00A7r");
            }
        }
    }

    /**
     * Same thresholds and formats as the total-size calculation in loadDataAsync, but applied to
     * compressed per-dimension sums.
     */
    private String formatSize(long bytes) {
        if (bytes >= 1073741824L) return String.format("%.2f GB", bytes / 1073741824.0);
        if (bytes >= 1048576L)   return String.format("%.1f MB", bytes / 1048576.0);
        return String.format("%d KB", bytes / 1024);
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Background is drawn in method_25394
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // An opaque fill over the whole area is drawn before super.method_25394 so the widgets end
        // up on top of it.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF1A1A1A);
        super.method_25394(g, mouseX, mouseY, partialTick);

        int cx      = this.field_22789 / 2;
        int iconSize = 32;
        int iconX   = cx - iconSize / 2;
        int iconY   = 8;
        int leftCol = cx - 155;
        int rightCol = cx + 10;

        // --- Icon ---
        class_2960 texToDraw = (iconTexture != null) ? iconTexture : DEFAULT_ICON;
        // DEFAULT_ICON stays in use until the icon callback has set iconTexture, and for the whole
        // session when the zip has no icon.
        g.method_25290(class_10799.field_56883, texToDraw, iconX, iconY, 0f, 0f, iconSize, iconSize, iconSize, iconSize);

        // --- Title ---
        g.method_27534(this.field_22793, this.field_22785, cx, iconY + iconSize + 3, 0xFFFFFFFF);

        if (!dataLoaded) {
            g.method_27534(this.field_22793, class_2561.method_43471("text.bkups.detail.loading"), cx, iconY + iconSize + 16, 0xFFAAAAAA);
            // While loading, nothing below this line runs, including the description box, seed
            // bounds and restoring overlay.
            return; // stop here while loading
        }

        // --- LEFT COLUMN: metadata ---
        int startY = iconY + iconSize + 14;
        int lineH  = 9;
        int gap    = 2;

        int y = startY;
        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.world_name").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, y, 0xFFFFFFFF);
        y += lineH;
        g.method_25303(this.field_22793, worldName, leftCol, y, 0xFFFFFFFF);
        y += lineH + gap;

        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.backup_date").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, y, 0xFFFFFFFF);
        y += lineH;
        g.method_25303(this.field_22793, backupDate, leftCol, y, 0xFFFFFFFF);
        y += lineH + gap;

        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.last_played").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, y, 0xFFFFFFFF);
        y += lineH;
        g.method_25303(this.field_22793, lastPlayedDate, leftCol, y, 0xFFFFFFFF);
        y += lineH + gap;

        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.play_time").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, y, 0xFFFFFFFF);
        y += lineH;
        g.method_25303(this.field_22793, playTime, leftCol, y, 0xFFFFFFFF);
        y += lineH + gap;

        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.difficulty").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, y, 0xFFFFFFFF);
        y += lineH;
        g.method_25303(this.field_22793, difficulty, leftCol, y, 0xFFFFFFFF);
        y += lineH + gap;

        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.mc_version").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, y, 0xFFFFFFFF);
        y += lineH;
        g.method_25303(this.field_22793, mcVersion, leftCol, y, 0xFFFFFFFF);
        y += lineH + gap;

        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.size").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, y, 0xFFFFFFFF);
        y += lineH;
        g.method_25303(this.field_22793, totalSize, leftCol, y, 0xFFFFFFFF);

        // --- Description ---
        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.description").method_27694(s -> s.method_36139(0xFFFFAA)), leftCol, DESC_LABEL_Y, 0xFFFFFFFF);

        if (editingDescription) {
            // Draw the text box background
            g.method_25294(leftCol - 1, DESC_BOX_Y - 2, leftCol + DESC_W, DESC_BOX_Y + DESC_H + 2, 0xFF1A1A1A);
            // Highlight border to indicate editing
            g.method_73198(leftCol - 1, DESC_BOX_Y - 2, DESC_W + 1, DESC_H + 4, 0xFF555555);
        } else {
            // View mode — show text, click to edit
            boolean hovered = mouseX >= leftCol && mouseX <= leftCol + DESC_W
                    && mouseY >= DESC_BOX_Y - 2 && mouseY <= DESC_BOX_Y + DESC_H + 2;
            // The hover test uses the same rectangle that method_25402 treats as the click-to-edit
            // target, so the highlight marks exactly the clickable area.
            int bg = hovered ? 0xFF222222 : 0xFF111111;
            g.method_25294(leftCol - 1, DESC_BOX_Y - 2, leftCol + DESC_W, DESC_BOX_Y + DESC_H + 2, bg);
            g.method_73198(leftCol - 1, DESC_BOX_Y - 2, DESC_W + 1, DESC_H + 4, 0xFF444444);
            if (description.isEmpty()) {
                String hint = class_2561.method_43471("text.bkups.detail.desc_hint").getString();
                g.method_25303(this.field_22793, hint, leftCol + 2, DESC_BOX_Y, 0xFF777777);
            } else {
                // The text is passed with a width of DESC_W - 4 = 306 pixels to method_27523, and
                // the returned string is drawn 2 pixels in from the box edge.
                String truncated = this.field_22793.method_27523(description, DESC_W - 4);
                g.method_25303(this.field_22793, truncated, leftCol + 2, DESC_BOX_Y, 0xFFFFFFFF);
            }
        }

        // --- RIGHT COLUMN: seed + dimensions ---
        int seedY = startY;
        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.seed").method_27694(s -> s.method_36139(0xFFFFAA)), rightCol, seedY, 0xFFFFFFFF);
        seedY += lineH;

        // These bounds are recomputed every frame from the text actually drawn, and method_25402
        // reads them. Their width changes as the row switches between the hint text and the seed
        // itself.
        seedValueX = rightCol;
        seedValueY = seedY;
        String seedDisplay;
        int seedColor;
        if (seed == null) {
            seedDisplay = "...";
            seedColor   = 0xFFAAAAAA;
            seedClickableWidth = this.field_22793.method_1727(seedDisplay);
        } else if (!seedVisible) {
            seedDisplay = class_2561.method_43471("text.bkups.detail.seed_click").getString();
            seedColor   = 0xFF55FFFF;
            seedClickableWidth = this.field_22793.method_1727(seedDisplay);
        } else {
            seedDisplay = seed;
            seedColor   = 0xFF55FF55;
            seedClickableWidth = this.field_22793.method_1727(seedDisplay);
        }
        seedClickableHeight = lineH;

        // Hover, the highlight and the copy hint need a non-null seed. The hint appears only after
        // the first click has revealed the value.
        boolean seedHovered = seed != null
                && mouseX >= seedValueX && mouseX <= seedValueX + seedClickableWidth
                && mouseY >= seedValueY && mouseY <= seedValueY + seedClickableHeight;
        if (seedHovered) {
            g.method_25294(seedValueX - 1, seedValueY - 1,
                    seedValueX + seedClickableWidth + 1, seedValueY + seedClickableHeight + 1,
                    0x33FFFFFF);
            if (seedVisible) {
                g.method_51438(this.field_22793,
                        class_2561.method_43471("text.bkups.detail.seed_copy_hint"), mouseX, mouseY);
            }
        }
        g.method_25303(this.field_22793, seedDisplay, seedValueX, seedValueY, seedColor);
        seedY += lineH + gap;

        g.method_27535(this.field_22793, class_2561.method_43471("text.bkups.detail.dimensions").method_27694(s -> s.method_36139(0xFFFFAA)), rightCol, seedY, 0xFFFFFFFF);
        seedY += lineH;
        // Dimension lines follow each other at lineH spacing with no gap and no limit, so many
        // dimensions run further down the screen.
        for (int i = 0; i < dimensionLines.size(); i++) {
            g.method_25303(this.field_22793, dimensionLines.get(i), rightCol, seedY + lineH * i, 0xFFCCCCCC);
        }

        if (isRestoring) {
            g.method_27534(this.field_22793, class_2561.method_43471("text.bkups.gui.restoring_overlay"), cx, this.field_22790 / 2, 0xFFFFFF55);
        }
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        // leftCol must match the value computed in method_25426 and method_25394, or clicks and
        // the drawn box drift apart.
        int leftCol = this.field_22789 / 2 - 155;
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();

        // Click to edit description
        if (!editingDescription && dataLoaded
                && mouseX >= leftCol && mouseX <= leftCol + DESC_W
                && mouseY >= DESC_BOX_Y - 2 && mouseY <= DESC_BOX_Y + DESC_H + 2) {
            editingDescription = true;
            this.method_41843(); // re-init widgets
            // The box exists only after method_41843 has rebuilt the widgets in edit mode, which
            // is why focus is set after that call.
            if (descriptionBox != null) descriptionBox.method_25365(true);
            return true;
        }

        // Click seed to toggle / copy
        if (seed != null && mouseX >= seedValueX && mouseX <= seedValueX + seedClickableWidth
                && mouseY >= seedValueY && mouseY <= seedValueY + seedClickableHeight) {
            // The first click only reveals the seed; later clicks pass it to
            // field_22787.field_1774.method_1455. Bounds come from the last frame, and the seed !=
            // null check prevents acting on the zero-initialised fields.
            if (!seedVisible) {
                seedVisible = true;
            } else {
                this.field_22787.field_1774.method_1455(seed);
            }
            return true;
        }

        return super.method_25402(event, doubled);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Enter confirms the description edit (Escape cancels it)
        if (editingDescription && event.comp_4795() == GLFW.GLFW_KEY_ENTER) {
            saveAndExitEdit();
            return true;
        }
        // Escape while editing leaves description unchanged and writes nothing, so the typed text
        // is dropped. Escape outside edit mode falls through to super.
        if (editingDescription && event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            editingDescription = false;
            this.method_41843();
            return true;
        }
        return super.method_25404(event);
    }

    /**
     * Marks the screen as restoring and changes the button before the worker starts. Both the
     * success path and the failure path reset isRestoring and the button inside
     * field_22787.execute.
     */
    private void startRestore(class_4185 button) {
        isRestoring = true;
        button.field_22763 = false;
        button.method_25355(class_2561.method_43471("text.bkups.gui.restoring_btn"));

        Thread t = new Thread(() -> {
            try {
                performRestore();
                this.field_22787.execute(() -> {
                    isRestoring = false;
                    button.field_22763 = true;
                    button.method_25355(class_2561.method_43471("text.bkups.gui.restore"));
                });
            } catch (Exception e) {
                // Some exceptions carry no message, so the class name is used instead to keep the
                // error text from being empty.
                String msg = (e.getMessage() != null) ? e.getMessage() : e.getClass().getSimpleName();
                this.field_22787.execute(() -> {
                    isRestoring = false;
                    button.field_22763 = true;
                    button.method_25355(class_2561.method_43471("text.bkups.gui.restore"));
                    // The error dialog's callback reopens this screen whichever choice is made.
                    this.field_22787.method_1507(new class_410(b -> this.field_22787.method_1507(this),
                            class_2561.method_43471("text.bkups.gui.error_title"),
                            class_2561.method_43469("text.bkups.gui.error_restore", msg),
                            class_5244.field_44914, class_5244.field_44914));
                });
            }
        }, "bkups-detail-restore");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Builds a new saves folder name from the backup file name and extracts into it. Example:
     * "bk_MyWorld_Auto.zip" has no [R] prefix, so targetR is 1, suffix is _Auto, and baseName
     * becomes "MyWorld", giving "[R1]_MyWorld_Auto".
     */
    private void performRestore() throws Exception {
        String filename = backupFile.getName()
                .replace(".zip", "")
                .replace("[Fav]", "");
        int rLevelInZip = 0;
        Matcher m = Pattern.compile("^\\[R(\\d+)\\]_").matcher(filename);
        if (m.find()) rLevelInZip = Integer.parseInt(m.group(1));

        int targetR = (rLevelInZip == 0) ? 1 : rLevelInZip;
        // Removes a trailing _YYYY-MM-DD_hh-mm-ss shaped stamp, matched only by its digit layout,
        // so the suffix checks below can test endsWith.
        String baseName = filename.replaceAll("_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}$", "");
        String suffix = "_Restored";
        // The endsWith checks win over contains; when none of the three words appears at all, the
        // default _Restored is kept. Example: "[R3]_MyWorld_Restored" keeps _Restored and ends as
        // "[R3]_MyWorld_Restored".
        if      (baseName.endsWith("_Manual"))   suffix = "_Manual";
        else if (baseName.endsWith("_Auto"))     suffix = "_Auto";
        else if (baseName.endsWith("_Exit"))     suffix = "_Exit";
        else if (filename.contains("_Manual"))   suffix = "_Manual";
        else if (filename.contains("_Auto"))     suffix = "_Auto";
        else if (filename.contains("_Exit"))     suffix = "_Exit";

        // The suffix, any _number after it, and the [R] prefix are stripped so they are not
        // doubled when the folder name is rebuilt.
        baseName = baseName.replaceAll("_(Manual|Auto|Exit|Restored)(_\\d+)?$", "");
        baseName = baseName.replaceAll("^\\[R\\d+\\]_", "");
        if (baseName.startsWith("bk_")) baseName = baseName.substring(3);

        File savesDir = new File(this.field_22787.field_1697, "saves");
        File targetDir;
        // If the folder already exists, the R number is raised until a free name is found, so an
        // existing world is never extracted over. Example: with [R1]_MyWorld_Auto present, the
        // result is [R2]_MyWorld_Auto.
        do {
            String folderName = String.format("[R%d]_%s%s", targetR, baseName, suffix);
            targetDir = new File(savesDir, folderName);
            if (targetDir.exists()) targetR++;
        } while (targetDir.exists());

        ZipUtils.unzip(backupFile.toPath(), targetDir.toPath());
        ZipUtils.fixWorldFolderStructure(targetDir.toPath());
        // session.lock is removed from the extracted folder after unzip and
        // fixWorldFolderStructure have run.
        new File(targetDir, "session.lock").delete();
    }

    private void confirmDelete() {
        boolean trashEnabled = BkupsMod.config != null && BkupsMod.config.trashEnabled;
        // A file whose parent folder is named "trash" is deleted outright even when trash is
        // enabled, so deleting from the trash view is final.
        boolean isInTrash    = backupFile.getParentFile().getName().equals("trash");

        class_2561 msg = (trashEnabled && !isInTrash)
                ? class_2561.method_43469("text.bkups.gui.confirm_delete_trash_desc", backupFile.getName())
                : class_2561.method_43469("text.bkups.gui.confirm_delete_desc", backupFile.getName());

        this.field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed) {
                if (trashEnabled && !isInTrash) {
                    // The trash folder is a sibling of the backup's folder (parent of parent), not
                    // a subfolder of it.
                    File trashDir = new File(backupFile.getParentFile().getParentFile(), "trash");
                    if (!trashDir.exists()) trashDir.mkdirs();
                    File dest = new File(trashDir, backupFile.getName());
                    // A trashed file with the same name is replaced, and only by a move that succeeds.
                    try {
                        // On failure the error dialog replaces the confirm screen and the return
                        // skips method_25419, so the dialog's callback brings the user back to
                        // this screen.
                        Files.move(backupFile.toPath(), dest.toPath(), StandardCopyOption.ATOMIC_MOVE);
                    } catch (Exception e) {
                        this.field_22787.method_1507(new class_410(b -> this.field_22787.method_1507(this),
                                class_2561.method_43471("text.bkups.gui.error_title"),
                                class_2561.method_43469("text.bkups.gui.error_delete", e.toString()),
                                class_5244.field_44914, class_5244.field_44914));
                        return;
                    }
                } else {
                    backupFile.delete();
                }
                // Leaving through method_25419 also closes the icon texture before showing parent.
                this.method_25419();
            } else {
                // Cancelling reopens this screen; confirming goes to parent unless the move fails.
                this.field_22787.method_1507(this);
            }
        }, class_2561.method_43471("text.bkups.gui.confirm_delete_title"), msg, class_5244.field_24336, class_5244.field_24337));
    }

    @Override
    public void method_25419() {
        // The texture is closed and the field cleared before switching screens, so a second call
        // does not close it again.
        if (iconDynTex != null) {
            iconDynTex.close();
            iconDynTex = null;
        }
        this.field_22787.method_1507(parent);
    }
}
