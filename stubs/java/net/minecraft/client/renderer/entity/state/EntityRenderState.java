/* Stand-in for the host client. */
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
  public double x, y, z, distanceToCameraSq;
  public float ageInTicks;
  public boolean isInvisible;
  public int lightCoords = 0xf000f0;
}
