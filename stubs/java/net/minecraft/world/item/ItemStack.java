/* Stand-in for the host client. */
package net.minecraft.world.item;

public class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(Items.AIR);
  private final Item item;
  /**
   * A plain flag in this stub, unlike the client, which keeps the loaded projectiles as item data.
   */
  public boolean charged;

  public ItemStack(Item item) { this.item = item; }

  public boolean is(Item item) { return this.item == item; }
}
