/* Stand-in for the host client. */
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
  /** "host:port"; without a numeric port after the last colon the whole text is the host, on 25565. */
  public static ServerAddress parseString(String text) {
    int colon = text.lastIndexOf(':');
    if (colon < 0 || !text.substring(colon + 1).matches("[0-9]+")) return new ServerAddress(text, 25565);
    return new ServerAddress(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
  }
}
