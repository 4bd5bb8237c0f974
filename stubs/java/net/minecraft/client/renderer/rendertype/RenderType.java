/* Stand-in for the host client. A pipeline and the textures bound to its samplers. */
package net.minecraft.client.renderer.rendertype;

import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class RenderType {
  public final String name;
  public final RenderPipeline pipeline;
  public final Map<String, Identifier> samplers;

  RenderType(String name, RenderPipeline pipeline, Map<String, Identifier> samplers) {
    this.name = name;
    this.pipeline = pipeline;
    this.samplers = samplers;
  }
}
