/* Stand-in for the host client. Formats are named by their elements. */
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
  public static final String ENTITY = "position color uv0 uv1 uv2 normal";
}
