/*
 * Checks what the avatar hook submits for each player. The local Mario is drawn with the shared
 * atlas, except in first person. Remote players are drawn with their own skin atlas and get a name
 * tag within 64 blocks. The blaster appears at the glove only while a crossbow is held and the
 * skin gives a finite hand position.
 */
package seldezo;

import static org.junit.Assert.*;
import static seldezo.TestClient.*;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Geometry;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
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
public class MarioRendererTest {
  /** The geometry drawn with the named texture, or null. */
  private static Geometry drawn(SubmitNodeCollector out, String texture) {
    // Finds geometry by the texture bound as Sampler0, the name MarioRenderTypeFactory also builds
    // into the render type.
    for (Geometry g : out.geometry) if (g.type().samplers.get("Sampler0").toString().equals(texture)) return g;
    return null;
  }

  private static Geometry blaster(SubmitNodeCollector out) {
    // Finds the blaster by its pipeline path instead of its texture.
    for (Geometry g : out.geometry) if (g.type().pipeline.location.path().equals("pipeline/blaster")) return g;
    return null;
  }

  /**
   * Submits the avatar with the camera at the origin and returns whether the hook took the avatar.
   */
  private static boolean submit(AbstractClientPlayer p) {
    return MarioRenderer.submit(new AvatarRenderState(p, 0, 0, 0, 0), new PoseStack(), new SubmitNodeCollector(), 0, 0, 0);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void theLocalMarioIsDrawnWithTheAtlasButNotInFirstPerson() {
    LocalPlayer p = fresh();
    Example.tick();
    SubmitNodeCollector out = Example.frame();
    // Three vertices for each triangle the runtime reports for its render mesh.
    assertEquals(3 * Integer.parseInt(js("seldezo.renderTriangles()")), drawn(out, "seldezo:atlas").vertices());
    // No blaster is drawn without a crossbow in hand.
    assertNull(blaster(out));
    mc.options.setCameraType(CameraType.FIRST_PERSON);
    out = new SubmitNodeCollector();
    // In first person the hook still takes the local avatar but submits no geometry.
    assertTrue(MarioRenderer.submit(new AvatarRenderState(p, 0, 0, 0, 0), new PoseStack(), out, 0, 0, 0));
    assertTrue(out.geometry.isEmpty());
    MarioBridge.toggle();
    // Disabled, the hook no longer takes even a remote player's avatar.
    assertFalse(submit(Example.remote));
  }

  @Test @AttachJavaScript("seldezo.js")
  public void remotePlayersAreDrawnWithTheirSkinAndNameTag() {
    fresh();
    Example.tick();
    SubmitNodeCollector out = Example.frame();
    // 72 vertices, 24 triangles, for the remote mesh drawn with skin 2.
    assertEquals(72, drawn(out, "seldezo:skin_atlas/2").vertices());
    SubmitNodeCollector.Text tag = out.texts.get(0);
    assertEquals("Remote", tag.text());
    // 0.28 above the top of the 1.6-high mesh at y 1, seen from the camera at y 3.
    assertEquals(1 + 1.6 + 0.28 - 3, tag.origin()[1], 0.01);
    MarioRemotes.clear();
    // After clear, the remote avatar is no longer taken by the hook.
    assertFalse(submit(Example.remote));
  }

  @Test @AttachJavaScript("seldezo.js")
  public void noNameTagPast64Blocks() {
    fresh();
    Example.tick();
    // At z 70 the remote player is more than 64 blocks away, so it is drawn but gets no tag.
    Example.remote.setPos(0.5, 1, 70);
    Example.tick();
    SubmitNodeCollector out = Example.frame();
    assertNotNull(drawn(out, "seldezo:skin_atlas/2"));
    assertTrue(out.texts.isEmpty());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void theBlasterIsDrawnAtTheGloveWhileACrossbowIsHeld() {
    fresh().setMainHandItem(new ItemStack(Items.CROSSBOW));
    Example.tick();
    double[] at = blaster(Example.frame()).origin();
    // Relative to a camera 2 above and 4 behind the player: x -0.45, y 0.7 + 0.11 minus those 2,
    // and z 4.
    assertArrayEquals(new double[] {-0.45, 0.7 + 0.11 - 2, 4}, at, 0.01);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aSkinWithoutAFiniteHandDrawsNoBlaster() {
    fresh().setMainHandItem(new ItemStack(Items.CROSSBOW));
    MarioSkins.select(1);
    Example.tick();
    // Swaps the skin's hand function for one that returns NaN, then puts it back after the frame.
    js("seldezoSkins.handAt = seldezoSkins.hand, seldezoSkins.hand = () => NaN");
    SubmitNodeCollector out = Example.frame();
    js("seldezoSkins.hand = seldezoSkins.handAt");
    assertNotNull(drawn(out, "seldezo:skin_atlas/1"));
    assertNull(blaster(out));
  }

  @Test @AttachJavaScript("seldezo.js")
  public void theLastValidSkinPropertyWins() {
    fresh();
    // Properties are added as 1, x, 7, -1; only 1 is a valid skin, so it stays the rendered one.
    for (String skin : new String[] {"1", "x", "7", "-1"}) Example.remote.getGameProfile().properties().put("seldezo-skin", skin);
    MarioRemotes.sync();
    assertEquals(1, MarioSkins.rendered(Example.remote.getId()));
  }
}
