/*
 * Holds the game's music at constant play while the simulation drives the player and the page
 * config allows it, and otherwise puts back the player's chosen music frequency. tick changes the
 * music manager only when the wanted state or that chosen frequency differs from what it last
 * applied, and reset undoes any applied override and clears both fields.
 */
package seldezo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;

import org.teavm.jso.JSBody;

public final class MarioAudio {
  /**
   * True while tick has set the music manager to constant play.
   */
  private static boolean continuous;
  /**
   * Music frequency option as seen when the override was last applied; null after reset.
   */
  private static MusicManager.MusicFrequency vanillaPreference;

  @JSBody(script = "return window.seldezoConfig.continuousMarioMusic !== false;")
  private static native boolean configured();

  public static void tick(LocalPlayer player) {
    Minecraft mc = Minecraft.getInstance();
    boolean on = configured() && MarioBridge.active(player);
    MusicManager.MusicFrequency preference = mc.options.musicFrequency().get();
    // Re-apply when the music setting changes while music is held constant.
    if (on != continuous || (continuous && preference != vanillaPreference)) {
      continuous = on;
      vanillaPreference = preference;
      mc.getMusicManager().setMinutesBetweenSongs(on ? MusicManager.MusicFrequency.CONSTANT : preference);
    }
  }

  public static void reset() {
    if (continuous) {
      Minecraft mc = Minecraft.getInstance();
      if (mc.getMusicManager() != null) {
        mc.getMusicManager().setMinutesBetweenSongs(mc.options.musicFrequency().get());
      }
    }
    continuous = false;
    vanillaPreference = null;
  }
}
