/* Stand-in for the host client's profile: the player's name, kept in localStorage. */
package net.lax1dude.eaglercraft.v1_8.profile;

import org.teavm.jso.JSBody;

public final class EaglerProfile {
  private static String name;

  @JSBody(script = "return localStorage.getItem('profile.name') || 'Player';")
  private static native String stored();
  @JSBody(params = "name", script = "localStorage.setItem('profile.name',name);")
  private static native void store(String name);

  public static void readIfNeeded() { if (name == null) name = stored(); }
  public static String getName() { readIfNeeded(); return name; }
  public static void setName(String name) { EaglerProfile.name = name; }
  public static void save() { store(getName()); }
}
