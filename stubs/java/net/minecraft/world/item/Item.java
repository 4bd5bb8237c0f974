/* Stand-in for the host client. */
package net.minecraft.world.item;

public class Item {}
