/*
 * Sends the attack tap to the crossbow while MarioBridge drives the local player. A charged
 * crossbow fires at once, and an uncharged one starts loading, which tick then finishes or
 * cancels. Timing uses the page clock, a cooldown from page config and a 2500 ms load deadline.
 * Each outcome is reported to the page as a named combat event.
 */
package seldezo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.teavm.jso.JSBody;

public final class MarioCombat {
  private static LocalPlayer loading;
  private static double deadline;
  private static double nextShot;

  /**
   * Falls back to 800 ms when the configured value is missing, not finite or negative.
   */
  @JSBody(
      script =
          "const n=Number(window.seldezoConfig.crossbowCooldownMs); return Number.isFinite(n) && n>=0 ? n : 800;")
  private static native double cooldown();

  @JSBody(params = "kind", script = "if(window.seldezo.combatEvent)window.seldezo.combatEvent(kind);")
  private static native void event(String kind);

  public static boolean tap() {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null || !MarioBridge.owns(mc.player)) return false;
    double now = MarioBridge.now();
    // A tap during cooldown or during a load is consumed and reported as blocked.
    if (now < nextShot || loading != null) {
      event("blocked");
      return true;
    }
    ItemStack item = mc.player.getMainHandItem();
    // Returns true without arming the cooldown when no crossbow is held or a screen is open.
    if (!item.is(Items.CROSSBOW) || mc.gui.screen() != null) return true;
    nextShot = now + cooldown();
    if (CrossbowItem.isCharged(item)) {
      mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
      event("fire");
    } else {
      mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
      loading = mc.player;
      deadline = now + 2500;
      event("load");
    }
    return true;
  }

  public static boolean loading(LocalPlayer p) {
    return loading == p;
  }

  public static void tick() {
    Minecraft mc = Minecraft.getInstance();
    if (loading == null) return;
    // Cancels when the player changed, control ended, a screen opened, the crossbow left the main
    // hand or the deadline passed.
    if (mc.player != loading
        || !MarioBridge.owns(loading)
        || mc.gui.screen() != null
        || !loading.getMainHandItem().is(Items.CROSSBOW)
        || MarioBridge.now() > deadline) {
      if (mc.player == loading && loading.isUsingItem()) mc.gameMode.releaseUsingItem(loading);
      loading = null;
      event("cancel");
      return;
    }
    // Once the crossbow reports charged, stop using it and use it again to shoot.
    if (CrossbowItem.isCharged(loading.getMainHandItem())) {
      mc.gameMode.releaseUsingItem(loading);
      mc.gameMode.useItem(loading, InteractionHand.MAIN_HAND);
      loading = null;
      event("fire");
    }
  }
}
