/* Stand-in for the host client. */
package com.mojang.blaze3d.systems;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.ShaderType;

import net.minecraft.resources.Identifier;

public final class RenderSystem {
  private static final Device DEVICE = new Device();

  public static Device getDevice() { return DEVICE; }

  /** The GPU device: it keeps the shader sources of each pipeline it compiled, vertex then fragment. */
  public static final class Device {
    public final Map<RenderPipeline, String[]> compiled = new LinkedHashMap<>();

    public void precompilePipeline(RenderPipeline pipeline, BiFunction<Identifier, ShaderType, String> sources) {
      compiled.put(pipeline, new String[] {
        sources.apply(pipeline.vertexShader, ShaderType.VERTEX), sources.apply(pipeline.fragmentShader, ShaderType.FRAGMENT)
      });
    }
  }
}
