package com.bk.bkups;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Sent by the server on join: whether the player may use the mod's backup keys. */
public record AdminSyncPayload(boolean isAdmin) implements class_8710 {

    public static final class_9139<class_9129, AdminSyncPayload> CODEC =
            class_9139.method_56434(class_9135.field_48547, AdminSyncPayload::isAdmin, AdminSyncPayload::new);

    @Override
    public class_8710.class_9154<AdminSyncPayload> method_56479() {
        return BkupsMod.ADMIN_SYNC_TYPE;
    }
}
