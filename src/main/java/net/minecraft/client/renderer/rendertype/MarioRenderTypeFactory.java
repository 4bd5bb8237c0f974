package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Builds the mod's render types. It lives in the client's render-type package to reach the render
 * type's package-private constructor.
 */
public final class MarioRenderTypeFactory {
  /** A render type that draws with the pipeline and binds the texture as Sampler0. */
  public static RenderType create(RenderPipeline pipeline, Identifier texture) {
    return new RenderType(pipeline.location + "/" + texture.path(), pipeline, Map.of("Sampler0", texture));
  }
}
