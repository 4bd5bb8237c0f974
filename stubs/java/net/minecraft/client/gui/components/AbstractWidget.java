/* Stand-in for the host client. */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
  public int x, y, width, height;
  public boolean active = true;
  protected Component message;

  protected AbstractWidget(int x, int y, int width, int height, Component message) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
  }

  public Component getMessage() { return message; }

  /** What a click does; an inactive widget ignores it. */
  public abstract void onPress();

  public void extractRenderState(GuiGraphicsExtractor graphics) {
    // Draws a flat box, darker when inactive, where Minecraft draws button sprites.
    graphics.fill(x, y, x + width, y + height, active ? 0xff404040 : 0xff202020);
    graphics.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, -1);
  }
}
