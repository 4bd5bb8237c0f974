/*
 * Draws an eight-wedge health row while MarioBridge drives the local player. The wedge count comes
 * from the page's match health when that is active, and otherwise from vanilla health scaled to
 * eight; the count is then reported back to the page.
 */
package seldezo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.teavm.jso.JSBody;

public final class MarioHud {
  public static boolean active() {
    Minecraft mc = Minecraft.getInstance();
    return mc.player != null && MarioBridge.owns(mc.player);
  }

  public static boolean thirdPerson() {
    return active() && !Minecraft.getInstance().options.getCameraType().isFirstPerson();
  }

  @JSBody(script = "const h=window.seldezo.diagnostics().matchHealth;return h.active?h.wedges:-1;")
  private static native int wedges();

  @JSBody(params = "wedges", script = "window.seldezo.warning(wedges);")
  private static native void warning(int wedges);

  public static boolean health(GuiGraphicsExtractor g, int x, int y) {
    if (!active()) return false;
    int n = wedges();
    // Maps 20 health to 8 wedges, rounding up and clamped to 0..8; for example 7 health gives
    // ceil(2.8) = 3.
    if (n < 0) n = Math.max(0, Math.min(8, (int) Math.ceil(Minecraft.getInstance().player.getHealth() * 8f / 20f)));
    warning(n);
    // Each wedge is a radius-9 quarter disc drawn row by row, with a radius-7 inner quarter disc
    // whose colour depends on whether its index is below n; wedges sit 11 pixels apart.
    for (int i = 0; i < 8; i++) {
      int cx = x + 2 + i * 11, cy = y + 8;
      for (int dy = -9; dy <= 0; dy++) {
        int width = (int) Math.floor(Math.sqrt(81 - dy * dy));
        if (width > 0)
          g.fill(cx, cy + dy, cx + width, cy + dy + 1, 0xFF121B28);
      }
      for (int dy = -7; dy <= -1; dy++) {
        int width = (int) Math.floor(Math.sqrt(49 - dy * dy));
        if (width > 1)
          g.fill(cx + 1, cy + dy, cx + width, cy + dy + 1, i < n ? 0xFFFFCC32 : 0xFF54606E);
      }
    }
    return true;
  }
}
