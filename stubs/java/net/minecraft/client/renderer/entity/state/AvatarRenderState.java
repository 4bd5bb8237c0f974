/* Stand-in for the host client. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.item.ItemStack;

public class AvatarRenderState extends EntityRenderState {
  public int id;
  public float bodyRot, xRot;
  private ItemStack mainHand = ItemStack.EMPTY;

  /** What the client reads off a player to draw it, seen from the camera at cx, cy, cz. */
  public AvatarRenderState(AbstractClientPlayer p, double cx, double cy, double cz, float partialTick) {
    id = p.getId();
    x = p.getX();
    y = p.getY();
    z = p.getZ();
    distanceToCameraSq = (x - cx) * (x - cx) + (y - cy) * (y - cy) + (z - cz) * (z - cz);
    ageInTicks = p.tickCount + partialTick;
    bodyRot = p.getYRot();
    mainHand = p.getMainHandItem();
  }

  public ItemStack getMainHandItemStack() { return mainHand; }
}
