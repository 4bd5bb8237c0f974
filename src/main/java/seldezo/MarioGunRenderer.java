/*
 * Draws a blaster built from five coloured boxes at an avatar's hand when that avatar holds a
 * crossbow. The pipeline and render type are built from inline GLSL on first use. The hand
 * position comes from MarioSkins when a skin is rendered for that avatar. Otherwise it is the
 * centroid of simulation mesh vertices chosen by position and colour, and their indices are cached
 * per avatar id. The model is then turned by yaw and pitch and submitted as custom geometry.
 */
package seldezo;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.ShaderType;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.MarioRenderTypeFactory;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

import org.teavm.jso.typedarrays.Float32Array;

public final class MarioGunRenderer {
  /**
   * Null until init runs; submit checks it so the pipeline is built once.
   */
  private static RenderType type;
  /**
   * Per avatar id, slot 0 holds the vertex count the scan ran on and the remaining slots hold the
   * chosen vertex indices; a different count triggers a rescan, and entries are never removed.
   */
  private static final HashMap<Integer, int[]> gloves = new HashMap<>();
  /**
   * Each row is min x, y, z, then max x, y, z, then red, green, blue, in model units before the
   * hand transform.
   */
  private static final float[][] BOXES = {
    {-0.1f, -0.04f, -0.12f, 0.1f, 0.12f, 0.26f, 0.85f, 0.06f, 0.04f},
    {-0.065f, 0.005f, 0.26f, 0.065f, 0.095f, 0.61f, 0.16f, 0.18f, 0.23f},
    {-0.07f, -0.2f, -0.08f, 0.07f, -0.02f, 0.04f, 0.04f, 0.16f, 0.8f},
    {-0.115f, 0.06f, -0.02f, -0.101f, 0.11f, 0.1f, 1f, 1f, 1f},
    {0.101f, 0.06f, -0.02f, 0.115f, 0.11f, 0.1f, 1f, 1f, 1f}
  };
  /**
   * Corner indices of the six box faces, in the corner order built in submit; each quad becomes
   * triangles 0,1,2 and 0,2,3.
   */
  private static final int[][] FACES = {
    {0, 1, 2, 3}, {4, 7, 6, 5}, {0, 4, 5, 1}, {3, 2, 6, 7}, {0, 3, 7, 4}, {1, 5, 6, 2}
  };

  private static void init() {
    String vertex =
        "#version 330\n"
            + "layout(std140) uniform DynamicTransforms {mat4 ModelViewMat;vec4 ColorModulator;vec3 ModelOffset;mat4 TextureMat;};\n"
            + "layout(std140) uniform Projection {mat4 ProjMat;};\n"
            + "in vec3 Position;in vec4 Color;out vec4 gunColor;\n"
            + "void main(){gl_Position=ProjMat*ModelViewMat*vec4(Position,1.);gunColor=Color;}\n";
    String fragment =
        "#version 330\n"
            + "in vec4 gunColor;out vec4 fragColor;void main(){fragColor=gunColor;}\n";
    RenderPipeline pipeline =
        RenderPipeline.builder()
            .withLocation(Identifier.fromNamespaceAndPath("seldezo", "pipeline/blaster"))
            .withVertexShader(Identifier.fromNamespaceAndPath("seldezo", "blaster"))
            .withFragmentShader(Identifier.fromNamespaceAndPath("seldezo", "blaster"))
            .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
            .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
            .withVertexBinding(0, DefaultVertexFormat.ENTITY)
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
            .withDepthStencilState(DepthStencilState.DEFAULT)
            .withCull(false)
            .build();
    // Shader text is handed straight to precompilation, the vertex source for vertex stages and
    // the fragment source otherwise.
    RenderSystem.getDevice()
        .precompilePipeline(pipeline, (id, shader) -> shader == ShaderType.VERTEX ? vertex : fragment);
    type = MarioRenderTypeFactory.create(pipeline, Identifier.fromNamespaceAndPath("seldezo", "atlas"));
  }

  public static void submit(
      AvatarRenderState avatar,
      PoseStack stack,
      SubmitNodeCollector out,
      double cx,
      double cy,
      double cz,
      Float32Array vertices,
      Float32Array colors,
      int count,
      double ox,
      double oy,
      double oz) {
    if (!avatar.getMainHandItemStack().is(Items.CROSSBOW)) return;
    if (type == null) init();
    boolean local =
        Minecraft.getInstance().player != null && avatar.id == Minecraft.getInstance().player.getId();
    double x = local ? MarioBridge.renderPosition(0) : avatar.x;
    double y = local ? MarioBridge.renderPosition(1) : avatar.y;
    double z = local ? MarioBridge.renderPosition(2) : avatar.z;
    double yaw = local ? MarioBridge.renderYaw() : Math.toRadians(-avatar.bodyRot);
    double cos = Math.cos(yaw), sin = Math.sin(yaw);
    double gx, gy, gz;
    // The local avatar is looked up in MarioSkins as -1, and other avatars by entity id.
    int renderId = local ? -1 : avatar.id;
    if (MarioSkins.rendered(renderId) != 0) {
      gx = MarioSkins.hand(renderId, 0);
      gy = MarioSkins.hand(renderId, 1);
      gz = MarioSkins.hand(renderId, 2);
      // A non-finite hand coordinate skips drawing for this frame.
      if (!Double.isFinite(gx) || !Double.isFinite(gy) || !Double.isFinite(gz)) return;
    } else {
      int[] cached = gloves.get(avatar.id);
      // Vertices are scaled by 0.01 and shifted by ox, oy, oz, then taken relative to the avatar.
      // A vertex is kept when its lateral offset along yaw is below -0.2, its height is between
      // 0.35 and 1.3, and all colour channels exceed 0.8. With yaw 0, dx -0.3, dy 0.8 and colour
      // 0.9 everywhere, for example, it is kept.
      if (cached == null || cached[0] != count) {
        int[] found = new int[count + 1];
        found[0] = count;
        int n = 1;
        for (int i = 0; i < count; i++) {
          double dx = vertices.get(i * 3) * 0.01 + ox - x;
          double dz = vertices.get(i * 3 + 2) * 0.01 + oz - z;
          double dy = vertices.get(i * 3 + 1) * 0.01 + oy - y;
          if (cos * dx - sin * dz < -0.2
              && dy > 0.35
              && dy < 1.3
              && colors.get(i * 3) > 0.8
              && colors.get(i * 3 + 1) > 0.8
              && colors.get(i * 3 + 2) > 0.8) {
            found[n++] = i;
          }
        }
        cached = Arrays.copyOf(found, n);
        gloves.put(avatar.id, cached);
      }
      // A length below 2 means no vertex matched; nothing is drawn, and the empty list stays
      // cached until the count changes.
      if (cached.length < 2) return;
      gx = 0;
      gy = 0;
      gz = 0;
      for (int i = 1; i < cached.length; i++) {
        int source = cached[i] * 3;
        gx += vertices.get(source) * 0.01 + ox;
        gy += vertices.get(source + 1) * 0.01 + oy;
        gz += vertices.get(source + 2) * 0.01 + oz;
      }
      // Divides by the number of matched vertices, leaving out slot 0.
      gx /= cached.length - 1;
      gy /= cached.length - 1;
      gz /= cached.length - 1;
    }

    stack.pushPose();
    // Place the blaster at the hand, slightly raised.
    stack.translate(gx - cx, gy - cy + 0.11, gz - cz);
    // yaw is in radians, so it is converted to degrees here; pitch uses xRot as given.
    stack.mulPose(Axis.YP.rotationDegrees((float) Math.toDegrees(yaw)));
    stack.mulPose(Axis.XP.rotationDegrees(avatar.xRot));
    out.submitCustomGeometry(
        stack,
        type,
        (pose, c) -> {
          // Each box becomes eight corners and 36 vertices, with an upward normal, zero texture
          // coordinates and light coordinates 240, 240.
          for (float[] box : BOXES) {
            float[][] v = {
              {box[0], box[1], box[2]},
              {box[3], box[1], box[2]},
              {box[3], box[4], box[2]},
              {box[0], box[4], box[2]},
              {box[0], box[1], box[5]},
              {box[3], box[1], box[5]},
              {box[3], box[4], box[5]},
              {box[0], box[4], box[5]}
            };
            for (int[] f : FACES) {
              for (int i : new int[] {0, 1, 2, 0, 2, 3}) {
                float[] p = v[f[i]];
                c.addVertex(pose, p[0], p[1], p[2])
                    .setColor(box[6], box[7], box[8], 1f)
                    .setUv(0, 0)
                    .setUv1(0, 0)
                    .setUv2(240, 240)
                    .setNormal(0, 1, 0);
              }
            }
          }
        });
    stack.popPose();
  }
}
