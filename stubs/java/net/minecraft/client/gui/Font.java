/* Stand-in for the host client. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
  /** Every glyph is 6 pixels wide here. */
  public int width(Component text) { return text.getString().length() * 6; }

  public enum DisplayMode { NORMAL }
}
