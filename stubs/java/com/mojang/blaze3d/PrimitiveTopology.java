/* Stand-in for the host client. */
package com.mojang.blaze3d;

public enum PrimitiveTopology { TRIANGLES }
