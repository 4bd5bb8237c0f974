/* Stand-in for the host client. It keeps what is submitted and where it went. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
  public final List<Geometry> geometry = new ArrayList<>();
  public final List<Text> texts = new ArrayList<>();

  /** The geometry is built at once, counting its vertices. */
  public void submitCustomGeometry(PoseStack stack, RenderType type, BiConsumer<PoseStack.Pose, Vertices> build) {
    Vertices vertices = new Vertices();
    build.accept(stack.last(), vertices);
    geometry.add(new Geometry(type, stack.last().origin(), vertices.count));
  }

  public void submitText(PoseStack stack, float x, float y, String text, boolean shadow, Font.DisplayMode mode,
      int light, int color, int background, int outline) {
    texts.add(new Text(text, stack.last().origin()));
  }

  public record Geometry(RenderType type, double[] origin, int vertices) {}

  public record Text(String text, double[] origin) {}

  public static final class Vertices {
    public int count;

    /**
     * Only counts the vertex; the pose, the position and every attribute set afterwards are
     * dropped, where Minecraft writes them to a vertex buffer.
     */
    public Vertices addVertex(PoseStack.Pose pose, float x, float y, float z) { count++; return this; }
    public Vertices setColor(float r, float g, float b, float a) { return this; }
    public Vertices setUv(float u, float v) { return this; }
    public Vertices setUv1(int u, int v) { return this; }
    public Vertices setUv2(int u, int v) { return this; }
    public Vertices setNormal(float x, float y, float z) { return this; }
  }
}
