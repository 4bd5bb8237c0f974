/* Stand-in for the host client's relay settings: a relay entry and the address it connects to. */
package net.lax1dude.eaglercraft.v1_8.sp.relay;

public final class RelaySettings {
  public enum Capability { MULTIPLAYER }

  public record Profile(String name, String uri, boolean primary, String comment, Capability capability) {
    /** The relay's address with the target's name as its path. */
    public String connectionURI(String target) { return uri + (uri.endsWith("/") ? "" : "/") + target; }
  }
}
