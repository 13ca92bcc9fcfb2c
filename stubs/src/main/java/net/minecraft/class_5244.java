// Stand-in for the game's common screen texts (the game's own language file is not loaded here).
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_24336 = class_2561.method_43470("Yes");
    public static final class_2561 field_24337 = class_2561.method_43470("No");
    public static final class_2561 field_44914 = class_2561.method_43470("OK");
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
    public static final class_2561 field_24332 = class_2561.method_43470("ON");
    public static final class_2561 field_24333 = class_2561.method_43470("OFF");

    public static class_2561 method_36134(boolean on) { return on ? field_24332 : field_24333; }
}
