/* Stand-in for the host client. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
