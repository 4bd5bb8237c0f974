/* Stand-in for the host client. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import seldezo.MarioMenu;

public class Gui {
  public static final int WIDTH = 427, HEIGHT = 240;
  private Screen screen;

  public Screen screen() { return screen; }

  /** A title screen goes first to the mod, which may show its menu in its place. */
  public void setScreen(Screen s) {
    if (s instanceof TitleScreen title && MarioMenu.replace(title)) return;
    screen = s;
    if (s != null) s.init(Minecraft.getInstance(), WIDTH, HEIGHT);
  }
}
