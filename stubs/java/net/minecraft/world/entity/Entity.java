/* Stand-in for the host client. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public class Entity {
  private static int nextId = 1;
  private final int id = nextId++;
  private final UUID uuid;
  private final ClientLevel level;
  private double x, y, z;
  private float yRot;
  public float yRotO;
  public int tickCount;
  public double fallDistance;
  public boolean passenger;
  private Vec3 deltaMovement = Vec3.ZERO;
  private boolean onGround;

  public Entity(ClientLevel level, UUID uuid) {
    this.level = level;
    this.uuid = uuid;
  }

  public int getId() { return id; }
  public UUID getUUID() { return uuid; }
  public ClientLevel level() { return level; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  public float getYRot() { return yRot; }
  public void setYRot(float yRot) { this.yRot = yRot; }
  public Vec3 getDeltaMovement() { return deltaMovement; }
  public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
  public boolean onGround() { return onGround; }
  public void setOnGround(boolean onGround) { this.onGround = onGround; }
  /**
   * A plain flag in this stub, unlike the client, which is true while the entity has a vehicle.
   */
  public boolean isPassenger() { return passenger; }

  public void setPos(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /** One game tick: the last rotation is kept for interpolation. */
  public void tick() {
    // Tick here only keeps the rotation and counts ticks, unlike the client's full per-tick entity
    // update.
    yRotO = yRot;
    tickCount++;
  }
}
