/* Stand-in for the host client. */
package net.minecraft.util;

public final class Mth {
  public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }

  /** From a towards b by delta, the short way round the circle of degrees. */
  public static float rotLerp(float delta, float a, float b) {
    float d = (b - a) % 360;
    if (d >= 180) d -= 360;
    if (d < -180) d += 360;
    return a + delta * d;
  }
}
