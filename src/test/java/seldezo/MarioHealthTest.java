/*
 * Checks the custom payloads the mod sends and the server health messages it receives. A
 * connection first gets the channel list, then a ready payload carrying the enabled flag and skin
 * index, and after that any deaths from the runtime. Ready is sent again only when it changes, and
 * nothing is sent on a local server; deaths wait while the mod is disabled. Further tests cover
 * the codecs, match health flowing into the runtime and HUD, and punches that reach only a target
 * in range.
 */
package seldezo;

import static org.junit.Assert.*;
import static seldezo.TestClient.*;

import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.teavm.junit.AttachJavaScript;
import org.teavm.junit.SkipJVM;
import org.teavm.junit.TeaVMTestRunner;

import seldezo.example.Example;

@RunWith(TeaVMTestRunner.class)
@SkipJVM
public class MarioHealthTest {
  /** Walks off the floor's edge until Mario lands 12 blocks below: his death waits in the runtime. */
  private static void fallToDeath(LocalPlayer p) {
    mc.options.keyUp.setDown(true);
    // The loop stops once Mario is grounded below y 0, on the lower floor; the 100-tick cap ends
    // it if he never lands.
    for (int i = 0; i < 100 && !(p.onGround() && p.getY() < 0); i++) Example.tick();
    mc.options.keyUp.setDown(false);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void tellsTheServerItsChannelsReadinessAndDeaths() {
    LocalPlayer p = fresh();
    fallToDeath(p);
    Example.tick();
    List<ServerboundCustomPayloadPacket> sent = p.connection.sent;
    // Three packets in order: channel registration, the first ready payload, and the death from
    // the fall.
    assertEquals(3, sent.size());
    // The registration body is read back byte by byte and decoded as UTF-8: the channel ids
    // separated by NUL characters.
    FriendlyByteBuf b = new FriendlyByteBuf();
    MarioRegisterPayload.CODEC.encode(b, (MarioRegisterPayload) sent.get(0).payload());
    byte[] body = new byte[b.readableBytes()];
    for (int i = 0; i < body.length; i++) body[i] = (byte) b.readUnsignedByte();
    assertEquals("seldezo:health\0" + MarioReadyPayload.TYPE.id() + "\0" + MarioDeathPayload.TYPE.id(),
        new String(body, StandardCharsets.UTF_8));
    // Ready with Mario enabled and skin index 0.
    assertEquals(new MarioReadyPayload(true, 0), sent.get(1).payload());
    MarioDeathPayload death = (MarioDeathPayload) sent.get(2).payload();
    // The buffer is reused: each encode is read back by the next decode, so every round trip must
    // consume exactly what it wrote.
    MarioDeathPayload.CODEC.encode(b, death);
    assertEquals(death, MarioDeathPayload.CODEC.decode(b));
    MarioReadyPayload.CODEC.encode(b, new MarioReadyPayload(false, 4));
    assertEquals(new MarioReadyPayload(false, 4), MarioReadyPayload.CODEC.decode(b));
  }

  @Test @AttachJavaScript("seldezo.js")
  public void readyIsSentAgainOnlyOnAChangeAndNothingOnTheLocalServer() {
    LocalPlayer p = fresh();
    Example.tick();
    Example.tick();
    // The second tick sends nothing new, leaving registration and ready.
    assertEquals(2, p.connection.sent.size());
    MarioSkins.select(2);
    // A skin change alone triggers a new ready payload carrying the new index.
    Example.tick();
    assertEquals(new MarioReadyPayload(true, 2), p.connection.sent.get(2).payload());
    // With a local server, the fresh player's connection gets no packet at all; the flag is turned
    // off again straight away so later tests see a remote server.
    mc.localServer = true;
    p = fresh();
    Example.tick();
    mc.localServer = false;
    assertTrue(p.connection.sent.isEmpty());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void deathsAreDrainedOnlyWhileEnabled() {
    LocalPlayer p = fresh();
    fallToDeath(p);
    int before = p.connection.sent.size();
    // Toggling off sends only a ready payload with enabled false; the death waiting in the runtime
    // is not drained.
    MarioBridge.toggle();
    Example.tick();
    assertEquals(new MarioReadyPayload(false, 0), p.connection.sent.get(before).payload());
    assertEquals(before + 1, p.connection.sent.size());
    MarioBridge.toggle();
    Example.tick();
    // Enabled again, the held death goes out after one more packet.
    assertTrue(p.connection.sent.get(before + 2).payload() instanceof MarioDeathPayload);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void decodersReadOldReadyBodiesAndGuardTheDeathVersion() {
    FriendlyByteBuf b = new FriendlyByteBuf();
    // An older ready body, a leading 1 and the flag alone, decodes with skin index 0.
    b.writeByte(1);
    b.writeBoolean(true);
    assertEquals(new MarioReadyPayload(true, 0), MarioReadyPayload.CODEC.decode(b));
    // -1 comes back as 65535, so the second field is carried as an unsigned 16-bit value, and 300
    // comes back as 44, its low byte (300 - 256).
    MarioDeathPayload.CODEC.encode(b, new MarioDeathPayload(7, -1, 300));
    assertEquals(new MarioDeathPayload(7, 65535, 44), MarioDeathPayload.CODEC.decode(b));
    // A death body that starts with 2 must be rejected with IllegalArgumentException.
    b.writeByte(2);
    b.writeInt(7);
    b.writeShort(0);
    b.writeByte(0);
    try {
      MarioDeathPayload.CODEC.decode(b);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test @AttachJavaScript("seldezo.js")
  public void matchHealthFromTheServerReachesTheRuntimeAndTheHud() {
    fresh();
    Example.tick();
    // Epoch 4, active, 3 wedges: the runtime's diagnostics echo all three, and the HUD lights 3
    // wedges.
    MarioHealth.receive(4, true, 3);
    assertEquals("{\"epoch\":4,\"active\":true,\"wedges\":3}", js("seldezo.diagnostics().matchHealth"));
    GuiGraphicsExtractor g = new GuiGraphicsExtractor();
    MarioHud.health(g, 0, 0);
    assertEquals(3, Example.litWedges(g));
    // clear marks match health inactive in the runtime.
    MarioHealth.clear();
    assertEquals("false", js("seldezo.diagnostics().matchHealth.active"));
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aPunchAttacksTheTargetInRange() {
    LocalPlayer p = fresh();
    // The crosshair target is the remote player, who stands within reach.
    mc.hitResult = new EntityHitResult(Example.remote);
    mc.options.keyAttack.setDown(true);
    Example.tick();
    // One press gives one attack on that target and one arm swing.
    assertEquals(List.of(Example.remote), mc.gameMode.attacked);
    assertEquals(1, p.swings);
    mc.options.keyAttack.setDown(false);
    Example.tick();
    // Moved to (9, 1, 9), the target is out of range, so the new press adds no attack.
    Example.remote.setPos(9, 1, 9);
    mc.options.keyAttack.setDown(true);
    Example.tick();
    assertEquals(1, mc.gameMode.attacked.size());
  }
}
