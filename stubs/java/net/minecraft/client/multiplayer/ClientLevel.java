/* Stand-in for the host client. Blocks are air unless placed. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
  private final List<AbstractClientPlayer> players = new ArrayList<>();
  private final Map<Integer, Entity> entities = new HashMap<>();
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();

  public List<AbstractClientPlayer> players() { return players; }
  public Entity getEntity(int id) { return entities.get(id); }

  public void addEntity(Entity entity) {
    entities.put(entity.getId(), entity);
    if (entity instanceof AbstractClientPlayer player) players.add(player);
  }

  public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
  public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
}
