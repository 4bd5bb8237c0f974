/* Stand-in for the host client. */
package net.minecraft.world.phys;

public class HitResult {}
