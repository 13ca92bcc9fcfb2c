// Stand-in for Fabric API's payload type registry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    public final Map<class_8710.class_9154<?>, class_8710.class_9155<B, ?>> types = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    public <T extends class_8710> class_8710.class_9155<B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        class_8710.class_9155<B, T> type = new class_8710.class_9155<>(id, codec);
        // Registering an id again overwrites it here; Fabric API throws for an already registered
        // type.
        types.put(id, type);
        return type;
    }
}
