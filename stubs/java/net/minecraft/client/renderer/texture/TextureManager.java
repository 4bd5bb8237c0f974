/* Stand-in for the host client. It keeps textures by id, in the order registered. */
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
  public final Map<Identifier, DynamicTexture> textures = new LinkedHashMap<>();

  public void register(Identifier id, DynamicTexture texture) { textures.put(id, texture); }
}
