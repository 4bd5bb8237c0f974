/* Stand-in for the host client. Layouts are named by what they bind. */
package net.minecraft.client.renderer;

public final class BindGroupLayouts {
  public static final String MATRICES_PROJECTION = "DynamicTransforms Projection", SAMPLER0 = "Sampler0";
}
