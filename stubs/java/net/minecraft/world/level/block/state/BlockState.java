/* Stand-in for the host client. */
package net.minecraft.world.level.block.state;

public record BlockState(boolean blocksMotion) {
  public static final BlockState AIR = new BlockState(false), STONE = new BlockState(true);
}
