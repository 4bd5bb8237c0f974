/* Stand-in for the host client. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
  private String value = "";
  private int maxLength = 32;
  private Consumer<String> responder;

  public EditBox(Font font, int x, int y, int width, int height, Component message) {
    super(x, y, width, height, message);
  }

  /**
   * Leaves longer text uncut until the next setValue; Minecraft cuts it as soon as the limit
   * drops.
   */
  public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
  public void setResponder(Consumer<String> responder) { this.responder = responder; }
  public String getValue() { return value; }

  /** Text longer than the limit is cut; the responder hears every change. */
  public void setValue(String text) {
    value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    if (responder != null) responder.accept(value);
  }

  @Override public void onPress() {}
}
