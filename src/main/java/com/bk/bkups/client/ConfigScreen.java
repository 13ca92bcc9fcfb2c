/*
 * Client screen with three kinds of buttons: a trashEnabled toggle, one button per zip found in
 * the subfolders of bkups/ under the game folder, and Done. The backups are listed newest first by
 * modification time, as many as fit. method_25426 rebuilds every button, so labels and the list
 * follow the current config and files each time it runs. A backup button opens BackupDetailScreen
 * with this screen as its parent, and closing returns to whatever screen opened this one.
 */
package com.bk.bkups.client;

import com.bk.bkups.BkupsMod;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/** The mod's settings and its backups: each backup zip in a folder of bkups/, newest first, opens its details. */
@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {

    private final class_437 parent;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43471("text.bkups.config.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Centres a column 310 wide: half the width minus 155. For example, a width of 480 gives
        // 85, the x the tests expect.
        int left = this.field_22789 / 2 - 155;
        // Done sits 28 px above the bottom edge, and the backup rows stop 4 px above Done.
        int doneY = this.field_22790 - 28;

        this.method_37063(class_4185.method_46430(trashLabel(), button -> {
            // Flips the flag, writes it to disk at once, then relabels this button in place so the
            // screen needs no rebuild.
            BkupsMod.config.trashEnabled = !BkupsMod.config.trashEnabled;
            BkupsMod.config.save();
            button.method_25355(trashLabel());
        }).method_46434(left, 28, 310, 20).method_46431());

        // As many backups as fit between the trash button and Done.
        int y = 54;
        for (File backup : listBackups()) {
            // Rows are 20 tall with a 2 px gap. With a height of 240, doneY is 212, and a row at y
            // fits only if y + 20 <= 208, so rows land at 54, 76 and so on up to 186: seven rows.
            if (y + 20 > doneY - 4) break;
            // The label is folder/file, for example MyWorld/bk_MyWorld_Manual_... .zip, so zips of
            // the same name in different world folders stay apart.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(backup.getParentFile().getName() + "/" + backup.getName()),
                    button -> this.field_22787.method_1507(new BackupDetailScreen(this, backup))).method_46434(left, y, 310, 20).method_46431());
            y += 22;
        }

        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(left, doneY, 310, 20).method_46431());
    }

    private static class_2561 trashLabel() {
        return class_2561.method_43469("text.bkups.config.trash", class_5244.method_36134(BkupsMod.config.trashEnabled));
    }

    private List<File> listBackups() {
        List<File> backups = new ArrayList<>();
        // listFiles gives null when bkups/ is missing or unreadable, and the next line treats that
        // as no folders. Every subfolder is scanned, trash/ included, so zips moved there are
        // listed too.
        File[] folders = new File(this.field_22787.field_1697, "bkups").listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            // Only direct children are taken, matched by name alone, so a file that ends in .zip
            // but is not a valid zip is still listed.
            File[] zips = folder.listFiles((dir, name) -> name.endsWith(".zip"));
            if (zips != null) backups.addAll(Arrays.asList(zips));
        }
        // Newest first. List.sort is stable, so zips with equal times keep their listing order.
        backups.sort(Comparator.comparingLong(File::lastModified).reversed());
        return backups;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        // The title is drawn centred at y 10 in opaque white, after super has drawn the buttons.
        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Done and Escape both land here. When the parent is null, no screen is left open, which
        // the tests see as "screen: none".
        this.field_22787.method_1507(parent);
    }
}
