/*
 * Checks the menu that takes the title screen's place. It fills the name box from local storage
 * and cycles the skin. JOIN connects through the configured relay under the typed name, and an
 * invalid name disables JOIN. A separate test checks that the chosen skin gets its own atlas
 * texture and goes out in the ready payload.
 */
package seldezo;

import static org.junit.Assert.*;
import static seldezo.TestClient.*;

import net.lax1dude.eaglercraft.v1_8.profile.EaglerProfile;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.teavm.junit.AttachJavaScript;
import org.teavm.junit.SkipJVM;
import org.teavm.junit.TeaVMTestRunner;

import seldezo.example.Example;

@RunWith(TeaVMTestRunner.class)
@SkipJVM
public class MarioMenuTest {
  @Test @AttachJavaScript("seldezo.js")
  public void theChosenSkinIsDrawnWithItsOwnAtlasAndSentAsReady() {
    LocalPlayer p = fresh();
    MarioSkins.select(3);
    // Writes bytes 1, 2, 3, 4 into the runtime atlas at byte offset (704 + 2) * 4, which is pixel
    // 706 at four bytes per pixel.
    js("seldezo.atlas().set([1, 2, 3, 4], (704 + 2) * 4)");
    Example.tick();
    // Ready with skin 3 is the second packet, after the channel list.
    assertEquals(new MarioReadyPayload(true, 3), p.connection.sent.get(1).payload());
    assertEquals("seldezo:skin_atlas/3", Example.frame().geometry.get(0).type().samplers.get("Sampler0").toString());
    var textures = mc.getTextureManager().textures;
    // Textures are registered in this order: the shared atlas, the local skin 3, then the remote
    // player's skin 2.
    assertEquals("[seldezo:atlas, seldezo:skin_atlas/3, seldezo:skin_atlas/2]", textures.keySet().toString());
    // The four bytes read as one little-endian int give 0x04030201 in the first texture's pixels.
    assertEquals(0x04030201, textures.values().iterator().next().pixels.pixels[704 + 2]);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void theMenuReplacesTheTitleAndJoinsTheDeathmatch() {
    fresh();
    js("localStorage.setItem('seldezo.username', 'Luigi_1')");
    // Relay and target are joined with a slash into the server address, and the connection mode is
    // RELAY.
    js("seldezoConfig.deathmatchRelay = 'ws://localhost:9000', seldezoConfig.deathmatchTarget = 'arena'");
    mc.gui.setScreen(new TitleScreen());
    MarioMenu menu = (MarioMenu) mc.gui.screen();
    EditBox name = (EditBox) menu.widgets.get(0);
    assertEquals("Luigi_1", name.getValue());
    // Button 1 cycles the skin, here to skin 1.
    menu.widgets.get(1).onPress();
    assertEquals(1, MarioSkins.selected());
    name.setValue("Mario_64");
    menu.widgets.get(2).onPress();
    ServerData server = ((ConnectScreen) mc.gui.screen()).server;
    assertEquals("ws://localhost:9000/arena", server.ip);
    assertEquals(ServerData.ConnectionMode.RELAY, server.connectionMode);
    assertEquals("Mario_64", EaglerProfile.getName());
    // The name is stored back as a JSON string, hence the quotes.
    assertEquals("\"Mario_64\"", js("localStorage.getItem('seldezo.username')"));
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aNameOutsideTheRuleDisablesJoinAndNeverReachesTheProfile() {
    fresh();
    mc.gui.setScreen(new TitleScreen());
    MarioMenu menu = (MarioMenu) mc.gui.screen();
    AbstractWidget join = menu.widgets.get(2);
    String before = EaglerProfile.getName();
    // Too short, with a space, and with a hyphen: each disables JOIN, and pressing it anyway
    // neither leaves the menu nor changes the profile name.
    for (String bad : new String[] {"ab", "bad name", "Mario-64"}) {
      ((EditBox) menu.widgets.get(0)).setValue(bad);
      assertFalse(join.active);
      join.onPress();
    }
    assertSame(menu, mc.gui.screen());
    assertEquals(before, EaglerProfile.getName());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void existingScreensLetsOneTitleScreenThrough() {
    mc.gui.setScreen(new TitleScreen());
    // Button 3 on the menu opens the vanilla title screen, which passes through once; the next
    // title screen is replaced by the menu again.
    mc.gui.screen().widgets.get(3).onPress();
    assertEquals(TitleScreen.class, mc.gui.screen().getClass());
    mc.gui.setScreen(new TitleScreen());
    assertTrue(mc.gui.screen() instanceof MarioMenu);
  }
}
