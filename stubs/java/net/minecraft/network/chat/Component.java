/* Stand-in for the host client. */
package net.minecraft.network.chat;

public record Component(String getString) {
  public static Component literal(String text) { return new Component(text); }
  /** Left-to-right text is already in visual order. */
  public String getVisualOrderText() { return getString; }
}
