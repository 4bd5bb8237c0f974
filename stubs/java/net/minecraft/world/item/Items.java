/* Stand-in for the host client. */
package net.minecraft.world.item;

public final class Items {
  public static final Item AIR = new Item(), STICK = new Item(), CROSSBOW = new CrossbowItem();
}
