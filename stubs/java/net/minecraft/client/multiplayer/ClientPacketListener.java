/* Stand-in for the host client. It keeps every packet sent. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;

public class ClientPacketListener {
  public final List<ServerboundCustomPayloadPacket> sent = new ArrayList<>();
  private final Map<UUID, PlayerInfo> players = new HashMap<>();

  /**
   * The stub only records the packet; the real listener sends it over its connection.
   */
  public void send(ServerboundCustomPayloadPacket packet) { sent.add(packet); }
  public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
  public void addPlayer(GameProfile profile) { players.put(profile.id(), new PlayerInfo(profile)); }
}
