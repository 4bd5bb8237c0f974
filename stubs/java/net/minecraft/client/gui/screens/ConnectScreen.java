/* Stand-in for the host client. It keeps the address and connects nowhere. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public class ConnectScreen extends Screen {
  public final Screen parent;
  public final ServerAddress address;
  public final ServerData server;

  private ConnectScreen(Screen parent, ServerAddress address, ServerData server) {
    super(Component.literal("Connecting"));
    this.parent = parent;
    this.address = address;
    this.server = server;
  }

  /**
   * quickPlay and transfer are ignored; Minecraft hands both on to the connection it starts.
   */
  public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData server,
      boolean quickPlay, Object transfer) {
    minecraft.gui.setScreen(new ConnectScreen(parent, address, server));
  }
}
