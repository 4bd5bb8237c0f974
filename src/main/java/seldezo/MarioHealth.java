/*
 * Tells a remote server the controller state, relays death reports from the page and lets the
 * simulation's punch hit the targeted entity. tick does nothing on an integrated server. On each
 * new connection it sends a register payload, and it sends a ready payload whenever the enabled
 * flag or the selected skin changes. While enabled, it forwards any pending death. receive passes
 * server health to the page, and clear forgets the connection and clears health on the page.
 */
package seldezo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.EntityHitResult;

import org.teavm.jso.JSBody;

public final class MarioHealth {
  private static ClientPacketListener connection;
  private static boolean enabled;
  private static int skin = -1;

  public static void clear() {
    connection = null;
    clearNative();
  }

  public static void tick(LocalPlayer p) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.isLocalServer()) return;
    boolean on = MarioBridge.enabled();
    int choice = MarioSkins.selected();
    if (p.connection != connection) {
      connection = p.connection;
      // Setting enabled opposite to on forces the ready payload below on the first tick of each
      // connection.
      enabled = !on;
      skin = -1;
      connection.send(new ServerboundCustomPayloadPacket(new MarioRegisterPayload()));
    }
    if (on != enabled || choice != skin) {
      enabled = on;
      skin = choice;
      connection.send(new ServerboundCustomPayloadPacket(new MarioReadyPayload(on, choice)));
    }
    if (on) {
      // A result of 0 means no death is pending; health and cause are then read from the death
      // report.
      int action = consumeNativeDeath();
      if (action != 0) {
        connection.send(
            new ServerboundCustomPayloadPacket(
                new MarioDeathPayload(action, nativeDeathHealth(), nativeDeathCause())));
      }
    }
  }

  public static void punch(LocalPlayer p) {
    Minecraft mc = Minecraft.getInstance();
    // Attacks only when the page reports a new punch, no screen is open and the crosshair entity
    // is within interaction range.
    if (punchStarted() && mc.gui.screen() == null
        && mc.hitResult instanceof EntityHitResult hit
        && p.isWithinEntityInteractionRange(hit.getEntity(), 0)) {
      mc.gameMode.attack(p, hit.getEntity());
      p.swing(InteractionHand.MAIN_HAND);
    }
  }

  @JSBody(script = "return window.seldezo.consumePunch();")
  private static native boolean punchStarted();

  @JSBody(script = "return window.seldezo.consumeDeath();")
  private static native int consumeNativeDeath();

  @JSBody(script = "return window.seldezo.deathReport().health;")
  private static native int nativeDeathHealth();

  @JSBody(script = "return window.seldezo.deathReport().cause;")
  private static native int nativeDeathCause();

  @JSBody(script = "if(window.seldezo)window.seldezo.clearHealth();")
  private static native void clearNative();

  @JSBody(params = {"epoch", "active", "wedges"}, script = "window.seldezo.setHealth(epoch,active,wedges);")
  public static native void receive(int epoch, boolean active, int wedges);
}
