/* Stand-in for the host client. It keeps what is drawn. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
  /** x1, y1, x2, y2, colour of each filled rectangle. */
  public final List<int[]> fills = new ArrayList<>();
  public final List<String> texts = new ArrayList<>();

  public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }
  public void centeredText(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }
}
