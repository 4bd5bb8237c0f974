/* Stand-in for the host client. */
package net.minecraft.world.item;

public class CrossbowItem extends Item {
  /** How long a crossbow is drawn before it is charged. */
  public static final int CHARGE_TICKS = 25;

  public static boolean isCharged(ItemStack stack) { return stack.charged; }
}
