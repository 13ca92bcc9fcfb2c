/*
 * Registers client-side handlers that track whether the server marked this player as admin, and
 * turns two key bindings into actions. The network receiver sets isAdmin from each admin-sync
 * payload, and a disconnect resets it, so the flag reflects only the current connection. At the
 * end of every client tick, both bindings are polled. A press either sends the "bk" command or
 * opens a ConfigScreen, and either action happens only when method_1496 is true or isAdmin is set.
 */
package com.bk.bkups;

import com.bk.bkups.client.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class BkupsModClient implements ClientModInitializer {

    /**
     * Written by the sync receiver and cleared on disconnect, then read by the tick handler to
     * gate both keys.
     */
    public static boolean isAdmin = false;
    private static class_304 quickBackupKey;
    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {

        ClientPlayNetworking.registerGlobalReceiver(BkupsMod.ADMIN_SYNC_TYPE, (payload, context) -> {
            // Applying the value inside execute moves the write onto the client thread, where the
            // tick handler reads it.
            context.client().execute(() -> {
                isAdmin = payload.isAdmin();
            });
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            isAdmin = false;
        });

        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655("bkups", "key.categories.bkups")
        );

        quickBackupKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.bkups.quick_backup",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                category
        ));

        // Both bindings use the same default key code and category.
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.bkups.open_config",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                category
        ));

        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            // Looping until method_1436 returns false handles every pending press in one tick.
            // Presses made while the gate fails are consumed and do nothing.
            while (quickBackupKey.method_1436()) {
                if (client.field_1724 != null && (client.method_1496() || isAdmin)) {
                    client.field_1724.field_3944.method_45730("bk");
                }
            }
            while (openConfigKey.method_1436()) {
                // The screen opens only when field_1755 is null, and it is scheduled through
                // execute rather than set directly.
                if (client.field_1755 == null && (client.method_1496() || isAdmin)) {
                    client.execute(() -> {
                        client.method_1507(new ConfigScreen(null));
                    });
                }
            }
        });

    }

}
