/* Stand-in for the host client. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import com.mojang.math.Axis;

/**
 * Keeps each pose as a 3x4 double matrix with no normal matrix, where Minecraft keeps float pose
 * and normal matrices and rotates by quaternion.
 */
public class PoseStack {
  private final ArrayDeque<Pose> poses = new ArrayDeque<>();

  public PoseStack() { poses.push(new Pose(new double[] {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0})); }

  public Pose last() { return poses.peek(); }
  public void pushPose() { poses.push(new Pose(last().m.clone())); }
  public void popPose() { poses.pop(); }

  public void translate(double x, double y, double z) {
    double[] m = last().m;
    for (int i = 0; i < 3; i++) m[9 + i] += m[i] * x + m[3 + i] * y + m[6 + i] * z;
  }

  public void scale(float x, float y, float z) {
    double[] m = last().m;
    for (int i = 0; i < 3; i++) {
      m[i] *= x;
      m[3 + i] *= y;
      m[6 + i] *= z;
    }
  }

  public void mulPose(Axis.Rotation r) {
    double x = r.axis().x(), y = r.axis().y(), z = r.axis().z();
    double c = Math.cos(r.radians()), s = Math.sin(r.radians()), t = 1 - c;
    double[] rot = {
      t * x * x + c, t * x * y + s * z, t * x * z - s * y,
      t * x * y - s * z, t * y * y + c, t * y * z + s * x,
      t * x * z + s * y, t * y * z - s * x, t * z * z + c
    };
    double[] m = last().m, old = m.clone();
    for (int col = 0; col < 3; col++) for (int i = 0; i < 3; i++) {
      m[col * 3 + i] = old[i] * rot[col * 3] + old[3 + i] * rot[col * 3 + 1] + old[6 + i] * rot[col * 3 + 2];
    }
  }

  /** Columns of the x, y and z axes, then the translation. */
  public static final class Pose {
    public final double[] m;

    Pose(double[] m) { this.m = m; }

    public double[] origin() { return new double[] {m[9], m[10], m[11]}; }
  }
}
