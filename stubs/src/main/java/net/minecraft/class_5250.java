// Stand-in for the game's mutable text.
package net.minecraft;

import java.util.Arrays;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal, key;
    private final Object[] args;
    private class_2583 style = new class_2583(-1);

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray();
        // Uses full String.format, where the game's translations accept only %s and numbered %1$s
        // markers.
        return String.format(LANG.getOrDefault(key, key), shown);
    }
}
