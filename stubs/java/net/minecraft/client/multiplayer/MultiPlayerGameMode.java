/* Stand-in for the host client. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MultiPlayerGameMode {
  public final List<Entity> attacked = new ArrayList<>();
  public int shots;

  /**
   * The stub only records the target; the real client also sends an attack packet and makes the
   * player attack.
   */
  public void attack(AbstractClientPlayer player, Entity target) { attacked.add(target); }

  /** A charged crossbow fires and is emptied; an empty one starts being drawn. */
  public void useItem(AbstractClientPlayer player, InteractionHand hand) {
    ItemStack item = player.getMainHandItem();
    if (!item.is(Items.CROSSBOW)) return;
    if (CrossbowItem.isCharged(item)) {
      item.charged = false;
      shots++;
    } else {
      player.startUsingItem();
    }
  }

  public void releaseUsingItem(AbstractClientPlayer player) { player.stopUsingItem(); }
}
