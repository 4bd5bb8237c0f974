/* Stand-in for the host client. */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AbstractClientPlayer extends Entity {
  private final GameProfile profile;
  private final Abilities abilities = new Abilities();
  private ItemStack mainHand = ItemStack.EMPTY;
  private int useTicks = -1;
  public boolean spectator;
  public float health = 20;
  public int swings;

  public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
    super(level, profile.id());
    this.profile = profile;
  }

  public GameProfile getGameProfile() { return profile; }
  public Abilities getAbilities() { return abilities; }
  public boolean isSpectator() { return spectator; }
  public float getHealth() { return health; }
  public ItemStack getMainHandItem() { return mainHand; }
  public boolean isUsingItem() { return useTicks >= 0; }
  public void swing(InteractionHand hand) { swings++; }

  /** A new item in the hand ends any use of the old one. */
  public void setMainHandItem(ItemStack item) {
    mainHand = item;
    useTicks = -1;
  }

  public void startUsingItem() { useTicks = 0; }
  public void stopUsingItem() { useTicks = -1; }

  /** Within 3 blocks, plus the extra range, of the target's position. */
  public boolean isWithinEntityInteractionRange(Entity target, double extra) {
    double dx = target.getX() - getX(), dy = target.getY() - getY(), dz = target.getZ() - getZ();
    return dx * dx + dy * dy + dz * dz <= (3 + extra) * (3 + extra);
  }

  /** A crossbow held in use is charged once it has been drawn for its charge time. */
  @Override public void tick() {
    super.tick();
    if (useTicks >= 0 && ++useTicks >= CrossbowItem.CHARGE_TICKS && mainHand.is(Items.CROSSBOW)) {
      mainHand.charged = true;
    }
  }

  public static final class Abilities {
    public boolean flying;
  }
}
