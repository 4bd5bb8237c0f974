/* Stand-in for the host client. */
package net.minecraft.client.multiplayer;

public class ServerData {
  public final String name;
  public String ip;
  public final Type type;
  public ConnectionMode connectionMode = ConnectionMode.DIRECT;

  public ServerData(String name, String ip, Type type) {
    this.name = name;
    this.ip = ip;
    this.type = type;
  }

  public void setConnectionMode(ConnectionMode mode) { connectionMode = mode; }

  public enum Type { OTHER }

  public enum ConnectionMode { DIRECT, RELAY }
}
