/*
 * Checks how the combat hook handles crossbow taps, with the page clock frozen through
 * performance.now so each test sets the time. An empty crossbow loads on a tap and fires when the
 * load ends, and a charged one fires only once 800 ms have passed. Taps during a cooldown or a
 * load are blocked, and a load is cancelled after 2500 ms or when the held item changes. Test
 * start times lie 1e7 ms apart, far beyond any cooldown or load limit.
 */
package seldezo;

import static org.junit.Assert.*;
import static seldezo.TestClient.*;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.teavm.junit.AttachJavaScript;
import org.teavm.junit.SkipJVM;
import org.teavm.junit.TeaVMTestRunner;

import seldezo.example.Example;

@RunWith(TeaVMTestRunner.class)
@SkipJVM
public class MarioCombatTest {
  /**
   * The crossbow last handed out by holding, kept so a test can mark it charged or put it back in
   * hand.
   */
  private static ItemStack bow;

  /** A fresh world at the given page time, the player holding an empty crossbow. */
  private static LocalPlayer holding(double time) {
    LocalPlayer p = fresh();
    at(time);
    p.setMainHandItem(bow = new ItemStack(Items.CROSSBOW));
    Example.tick();
    return p;
  }

  /**
   * Replaces the page's performance.now with a constant, freezing the page clock at the given
   * milliseconds.
   */
  private static void at(double time) { js("performance.now = () => " + time); }

  /**
   * The last entry of the runtime's combat event list as JSON, such as "fire" with its quotes.
   */
  private static String last() { return js("seldezo.diagnostics().combat.at(-1)"); }

  @Test @AttachJavaScript("seldezo.js")
  public void anEmptyCrossbowLoadsThenFiresAndAChargedOneFiresAfterTheCooldown() {
    LocalPlayer p = holding(1e7);
    int shots = mc.gameMode.shots;
    // tap returns true when the combat hook takes the tap; with an empty crossbow it starts a
    // load.
    assertTrue(MarioCombat.tap());
    assertTrue(MarioCombat.loading(p));
    // Thirty ticks finish the load, which ends the loading state and fires exactly one shot.
    for (int i = 0; i < 30; i++) Example.tick();
    assertFalse(MarioCombat.loading(p));
    assertEquals(shots + 1, mc.gameMode.shots);
    bow.charged = true;
    // 801 ms after the first shot is past the 800 ms cooldown, so the charged bow fires at once.
    at(1e7 + 801);
    MarioCombat.tap();
    assertEquals(shots + 2, mc.gameMode.shots);
    assertEquals("\"fire\"", last());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aTapInCooldownOrDuringALoadIsBlocked() {
    LocalPlayer p = holding(2e7);
    MarioCombat.tap();
    // A second tap while loading is still consumed but recorded as blocked.
    assertTrue(MarioCombat.tap());
    assertEquals("\"blocked\"", last());
    assertTrue(MarioCombat.loading(p));
    for (int i = 0; i < 30; i++) Example.tick();
    bow.charged = true;
    int shots = mc.gameMode.shots;
    // 799 ms after the shot that ended the load is still inside the 800 ms cooldown, so no shot is
    // fired.
    at(2e7 + 799);
    MarioCombat.tap();
    assertEquals(shots, mc.gameMode.shots);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void withoutACrossbowATapIsConsumedAndStartsNoCooldown() {
    LocalPlayer p = holding(3e7);
    p.setMainHandItem(new ItemStack(Items.STICK));
    String before = last();
    // Holding a stick, the tap is consumed but logs no event; the crossbow tap after it loads, so
    // the stick tap started no cooldown.
    assertTrue(MarioCombat.tap());
    assertEquals(before, last());
    p.setMainHandItem(bow);
    MarioCombat.tap();
    assertEquals("\"load\"", last());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aLoadIsCancelledAfter2500MsAndWhenTheItemChanges() {
    LocalPlayer p = holding(4e7);
    MarioCombat.tap();
    // 2501 ms after the tap is past the 2500 ms load limit, so the next tick cancels the load and
    // stops item use.
    at(4e7 + 2501);
    Example.tick();
    assertEquals("\"cancel\"", last());
    assertFalse(MarioCombat.loading(p) || p.isUsingItem());
    at(4e7 + 5000);
    MarioCombat.tap();
    // A load started later is cancelled instead by swapping the held item.
    p.setMainHandItem(new ItemStack(Items.STICK));
    Example.tick();
    assertEquals("\"cancel\"", last());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aNegativeCooldownSettingFallsBackTo800Ms() {
    holding(5e7);
    // -1 is not a valid cooldown, so 800 ms applies; the setting is put back to 800 before the
    // last check so later tests see the usual value.
    js("seldezoConfig.crossbowCooldownMs = -1");
    bow.charged = true;
    MarioCombat.tap();
    // The bow is charged again before each tap that should fire.
    bow.charged = true;
    at(5e7 + 799);
    MarioCombat.tap();
    assertEquals("\"blocked\"", last());
    at(5e7 + 801);
    MarioCombat.tap();
    js("seldezoConfig.crossbowCooldownMs = 800");
    assertEquals("\"fire\"", last());
  }
}
