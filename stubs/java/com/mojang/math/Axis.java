/* Stand-in for the host client. */
package com.mojang.math;

public record Axis(double x, double y, double z) {
  public static final Axis XP = new Axis(1, 0, 0), YP = new Axis(0, 1, 0);

  public Rotation rotationDegrees(float degrees) { return new Rotation(this, Math.toRadians(degrees)); }

  /** A turn about a unit axis, right-handed. */
  public record Rotation(Axis axis, double radians) {}
}
