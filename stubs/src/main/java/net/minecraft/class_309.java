// Stand-in for the game's keyboard: the clipboard is printed.
package net.minecraft;

import standin.Game;

public class class_309 {
    public void method_1455(String text) { Game.out.println("clipboard: " + text); }
}
