/* Stand-in for the host client. */
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
  public final Supplier<String> label;
  public final NativeImage pixels;

  /**
   * Only keeps the image in this stub, unlike the client, which also uploads it to the GPU.
   */
  public DynamicTexture(Supplier<String> label, NativeImage pixels) {
    this.label = label;
    this.pixels = pixels;
  }
}
