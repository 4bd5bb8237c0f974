/*
 * Checks the HUD and music hooks, which work only while Mario is active. With no match health, the
 * wedges follow vanilla health, and active match health takes priority. Music is held at CONSTANT
 * and given back once Mario is switched off or reset.
 */
package seldezo;

import static org.junit.Assert.*;
import static seldezo.TestClient.*;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager.MusicFrequency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.teavm.junit.AttachJavaScript;
import org.teavm.junit.SkipJVM;
import org.teavm.junit.TeaVMTestRunner;

import seldezo.example.Example;

@RunWith(TeaVMTestRunner.class)
@SkipJVM
public class MarioHudTest {
  /**
   * Draws the health HUD into a fresh recorder, requires that it drew, and counts the lit wedges.
   */
  private static int wedges() {
    GuiGraphicsExtractor g = new GuiGraphicsExtractor();
    assertTrue(MarioHud.health(g, 0, 0));
    return (int) Example.litWedges(g);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void theHudDrawsWedgesWhileMarioIsActive() {
    fresh();
    MarioHealth.clear();
    Example.tick();
    assertTrue(MarioHud.active() && MarioHud.thirdPerson());
    assertEquals(8, wedges());
    assertEquals("8", js("seldezo.diagnostics().warning"));
    MarioBridge.toggle();
    Example.tick();
    // Once toggled off, the health call draws nothing, and both active and third-person report
    // false.
    assertFalse(MarioHud.health(new GuiGraphicsExtractor(), 0, 0) || MarioHud.active() || MarioHud.thirdPerson());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void vanillaHealthMapsToWedgesAndMatchHealthWins() {
    LocalPlayer p = fresh();
    MarioHealth.clear();
    Example.tick();
    // Health 11 maps to 5 wedges, 30 is capped at 8, and -4 is floored at 0.
    p.health = 11;
    assertEquals(5, wedges());
    p.health = 30;
    assertEquals(8, wedges());
    p.health = -4;
    assertEquals(0, wedges());
    // Active match health of 2 wedges wins over full vanilla health.
    MarioHealth.receive(1, true, 2);
    p.health = 20;
    assertEquals(2, wedges());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void musicIsConstantWhileMarioIsActive() {
    fresh();
    // The user's setting is FREQUENT before the takeover.
    mc.options.musicFrequency().set(MusicFrequency.FREQUENT);
    Example.tick();
    assertEquals(MusicFrequency.CONSTANT, mc.getMusicManager().frequency);
    MarioBridge.toggle();
    Example.tick();
    assertEquals(MusicFrequency.FREQUENT, mc.getMusicManager().frequency);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aChangedSettingIsHeldConstantAndResetGivesItBack() {
    fresh();
    mc.options.musicFrequency().set(MusicFrequency.FREQUENT);
    Example.tick();
    // A setting changed while Mario is active is overridden to CONSTANT again on the next tick.
    mc.options.musicFrequency().set(MusicFrequency.DEFAULT);
    mc.getMusicManager().setMinutesBetweenSongs(MusicFrequency.DEFAULT);
    Example.tick();
    assertEquals(MusicFrequency.CONSTANT, mc.getMusicManager().frequency);
    // reset gives back the setting current at that moment, DEFAULT, not the FREQUENT from before
    // the takeover.
    MarioAudio.reset();
    assertEquals(MusicFrequency.DEFAULT, mc.getMusicManager().frequency);
  }
}
