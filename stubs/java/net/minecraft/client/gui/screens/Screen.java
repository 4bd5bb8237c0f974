/* Stand-in for the host client. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * One widget list serves drawing and input, where Minecraft keeps separate renderable, child and
 * narratable lists.
 */
public class Screen {
  public final Component title;
  public int width, height;
  protected Font font;
  protected Minecraft minecraft;
  public final List<AbstractWidget> widgets = new ArrayList<>();
  public AbstractWidget focused;

  protected Screen(Component title) { this.title = title; }

  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.width = width;
    this.height = height;
    widgets.clear();
    init();
  }

  protected void init() {}

  protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
    widgets.add(widget);
    return widget;
  }

  protected void setInitialFocus(AbstractWidget widget) { focused = widget; }

  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
    for (AbstractWidget widget : widgets) widget.extractRenderState(graphics);
  }

  public boolean shouldCloseOnEsc() { return true; }
}
