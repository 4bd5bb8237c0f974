/* Stand-in for the host client. It keeps what it is given; builder() hands out the pipeline that build() returns. */
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.PrimitiveTopology;

import net.minecraft.resources.Identifier;

public class RenderPipeline {
  public Identifier location, vertexShader, fragmentShader;
  public final List<String> bindGroupLayouts = new ArrayList<>();
  public String vertexFormat;
  public PrimitiveTopology topology;
  public DepthStencilState depthStencil;
  public boolean cull = true;

  public static RenderPipeline builder() { return new RenderPipeline(); }

  public RenderPipeline withLocation(Identifier id) { location = id; return this; }
  public RenderPipeline withVertexShader(Identifier id) { vertexShader = id; return this; }
  public RenderPipeline withFragmentShader(Identifier id) { fragmentShader = id; return this; }
  public RenderPipeline withBindGroupLayout(String layout) { bindGroupLayouts.add(layout); return this; }
  public RenderPipeline withVertexBinding(int slot, String format) { vertexFormat = format; return this; }
  public RenderPipeline withPrimitiveTopology(PrimitiveTopology t) { topology = t; return this; }
  public RenderPipeline withDepthStencilState(DepthStencilState s) { depthStencil = s; return this; }
  public RenderPipeline withCull(boolean cull) { this.cull = cull; return this; }
  /**
   * Returns the builder itself, so a built pipeline can still be changed; Minecraft's builder
   * makes a separate, immutable RenderPipeline.
   */
  public RenderPipeline build() { return this; }
}
