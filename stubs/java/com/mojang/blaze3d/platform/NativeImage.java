/* Stand-in for the host client. It keeps its pixels, row by row. */
package com.mojang.blaze3d.platform;

public class NativeImage {
  public final int width, height;
  public final int[] pixels;

  public NativeImage(int width, int height, boolean clear) {
    this.width = width;
    this.height = height;
    pixels = new int[width * height];
  }

  public void setPixelABGR(int x, int y, int abgr) { pixels[y * width + x] = abgr; }
}
