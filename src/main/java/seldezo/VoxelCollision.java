package seldezo;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

import org.teavm.jso.typedarrays.Int32Array;

/**
 * Hands the exposed faces of the solid blocks around the player to Mario's runtime as triangles.
 */
final class VoxelCollision {
  private static final int RADIUS = 8, SIZE = RADIUS * 2 + 1;
  /**
   * For each face: the direction of its neighbour, then its four corners within the block,
   * counter-clockwise seen from outside, so the right-hand normal points out of the block.
   */
  private static final int[][] FACES = {
    {0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
    {0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
    {0, 0, -1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0},
    {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
    {-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
    {1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1}
  };
  /** Each face is split into the corners 0, 1, 2 and 0, 2, 3. */
  private static final int[] CORNERS = {0, 1, 2, 0, 2, 3};
  private final boolean[] solid = new boolean[SIZE * SIZE * SIZE];
  private Int32Array data = Int32Array.create(9 * 256);

  /** Scans the cube of blocks within RADIUS of the player and hands on its faces around the origin. */
  void load(LocalPlayer p, double ox, double oy, double oz) {
    double start = MarioBridge.now();
    ClientLevel level = p.level();
    int bx = (int) Math.floor(p.getX()) - RADIUS;
    int by = (int) Math.floor(p.getY()) - RADIUS;
    int bz = (int) Math.floor(p.getZ()) - RADIUS;
    for (int x = 0; x < SIZE; x++) for (int y = 0; y < SIZE; y++) for (int z = 0; z < SIZE; z++) {
      solid[(x * SIZE + y) * SIZE + z] = level.getBlockState(new BlockPos(bx + x, by + y, bz + z)).blocksMotion();
    }
    double scanned = MarioBridge.now();
    int count = 0;
    for (int x = 0; x < SIZE; x++) for (int y = 0; y < SIZE; y++) for (int z = 0; z < SIZE; z++) {
      if (!solid(x, y, z)) continue;
      for (int[] face : FACES) {
        if (solid(x + face[0], y + face[1], z + face[2])) continue;
        if ((count + 2) * 9 > data.getLength()) {
          Int32Array grown = Int32Array.create(data.getLength() * 2);
          for (int i = 0; i < count * 9; i++) grown.set(i, data.get(i));
          data = grown;
        }
        for (int i = 0; i < CORNERS.length; i++) {
          int c = 3 + CORNERS[i] * 3, at = (count + i / 3) * 9 + i % 3 * 3;
          data.set(at, (int) Math.round((bx + x + face[c] - ox) * 100));
          data.set(at + 1, (int) Math.round((by + y + face[c + 1] - oy) * 100));
          data.set(at + 2, (int) Math.round((bz + z + face[c + 2] - oz) * 100));
        }
        count += 2;
      }
    }
    MarioBridge.surfaces(data, count, scanned - start, MarioBridge.now() - scanned);
  }

  /** Outside the scanned cube counts as not solid. */
  private boolean solid(int x, int y, int z) {
    return x >= 0 && y >= 0 && z >= 0 && x < SIZE && y < SIZE && z < SIZE && solid[(x * SIZE + y) * SIZE + z];
  }
}
