/* Stand-in for the host client. */
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
