/*
 * Runs the bridge against Mario's runtime in seldezo.js and checks how it takes over the local
 * player. While enabled, each tick copies the runtime's position onto the player, grounds it, and
 * clears vanilla motion, flight and fall distance. Collision triangles come only from exposed
 * block faces. Toggling off, spectator mode or riding releases the player and gives back the
 * flying flag recorded at takeover, and toggling off also restores the earlier camera type.
 */
package seldezo;

import static org.junit.Assert.*;
import static seldezo.TestClient.*;

import net.minecraft.client.CameraType;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.teavm.junit.AttachJavaScript;
import org.teavm.junit.SkipJVM;
import org.teavm.junit.TeaVMTestRunner;

import seldezo.example.Example;

/**
 * TeaVM runs each test as compiled JavaScript, and SkipJVM leaves out the plain JVM run, since
 * every test needs seldezo.js loaded through AttachJavaScript.
 */
@RunWith(TeaVMTestRunner.class)
@SkipJVM
public class MarioBridgeTest {
  @Test @AttachJavaScript("seldezo.js")
  public void marioDrivesThePlayer() {
    LocalPlayer p = fresh();
    // Flying, motion and fall distance are set first so the assertions below show that driven
    // ticks overwrite each of them.
    p.getAbilities().flying = true;
    p.setDeltaMovement(new Vec3(1, 1, 1));
    p.fallDistance = 3;
    mc.options.keyUp.setDown(true);
    // Each of the five ticks must report that Mario drove the player; forward is held so z grows
    // past 1.4.
    for (int i = 0; i < 5; i++) assertTrue(Example.tick());
    // The runtime's own z, read through seldezo.position(2), must equal the player's z exactly as
    // a string, so the position is copied unchanged.
    assertEquals(js("seldezo.position(2)"), String.valueOf(p.getZ()));
    assertTrue(p.getZ() > 1.4);
    // Mario stands on the floor at y 1 the whole time.
    assertEquals(1, p.getY(), 1e-9);
    assertTrue(p.onGround());
    assertEquals(Vec3.ZERO, p.getDeltaMovement());
    assertEquals(0, p.fallDistance, 0);
    assertFalse(p.getAbilities().flying);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void marioStandsOnTheFloorAndFallsPastItsEdge() {
    LocalPlayer p = fresh();
    Example.tick();
    assertEquals(1, p.getY(), 1e-9);
    // More than 256 triangles means the collision buffer, created for 256 triangles of nine ints,
    // had to grow at least once.
    assertTrue(Integer.parseInt(js("seldezo.diagnostics().collision.triangles")) > 256);
    mc.options.keyUp.setDown(true);
    // Thirty ticks of forward walking carry Mario past the floor's edge, so he ends below y 0 and
    // still in the air.
    for (int i = 0; i < 30; i++) Example.tick();
    assertTrue(p.getY() < 0);
    assertFalse(p.onGround());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void onlyExposedFacesReachTheRuntimeAndAFloorFacesUp() {
    LocalPlayer p = fresh();
    // A world of two stacked stone blocks, so the faces where they touch count as hidden.
    ClientLevel level = new ClientLevel();
    level.setBlock(new BlockPos(0, -1, 0), BlockState.STONE);
    level.setBlock(new BlockPos(0, 0, 0), BlockState.STONE);
    p = new LocalPlayer(level, p.getGameProfile(), p.connection);
    p.setPos(0.5, 1, 0.5);
    mc.player = p;
    MarioBridge.tick(p);
    // Two blocks have twelve faces; the two touching faces are skipped, leaving ten exposed faces
    // of two triangles each, so 20.
    assertEquals("20", js("seldezo.diagnostics().collision.triangles"));
    // The upper block's top face, whose normal points up, holds Mario at y 1.
    assertTrue(p.onGround());
    assertEquals(1, p.getY(), 1e-9);
  }

  @Test @AttachJavaScript("seldezo.js")
  public void toggleTakesOverAndReleasesOnTheNextTick() {
    LocalPlayer p = fresh();
    assertTrue(MarioBridge.menuClientPresent());
    assertTrue(Example.tick());
    // toggle returns the new enabled state; render requests drop at once, but the player is
    // released only on the next tick.
    assertFalse(MarioBridge.toggle());
    assertFalse(MarioBridge.enabled() || MarioBridge.renderRequested());
    assertFalse(Example.tick());
    assertTrue(MarioBridge.toggle());
    assertTrue(Example.tick());
    assertTrue(MarioBridge.owns(p));
  }

  @Test @AttachJavaScript("seldezo.js")
  public void cameraHeldInThirdPersonWhileRequested() {
    fresh();
    Example.tick();
    assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());
    // The page keeps a camera record in seldezoCamera; its blocked counter rises by one for each
    // perspective key the bridge swallows.
    int blocked = Integer.parseInt(js("seldezoCamera.blocked"));
    assertTrue(MarioBridge.blockPerspectiveToggle());
    assertEquals("{\"type\":\"THIRD_PERSON_BACK\",\"locked\":true,\"blocked\":" + (blocked + 1) + "}", js("seldezoCamera"));
    MarioBridge.toggle();
    Example.tick();
    // Toggled off, the next tick restores the view held before the lock, first person here.
    assertEquals(CameraType.FIRST_PERSON, mc.options.getCameraType());
    assertFalse(MarioBridge.blockPerspectiveToggle());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void releaseGivesBackTheViewAndFlyingFromBeforeTheLock() {
    LocalPlayer p = fresh();
    // The front view and flying are set before the first tick, so the takeover records them.
    mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
    p.getAbilities().flying = true;
    Example.tick();
    Example.tick();
    // Spectator mode makes the tick release the player and restore flying, yet the camera stays
    // locked until the bridge is toggled off.
    p.spectator = true;
    assertFalse(Example.tick());
    assertTrue(p.getAbilities().flying);
    assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());
    MarioBridge.toggle();
    Example.tick();
    assertEquals(CameraType.THIRD_PERSON_FRONT, mc.options.getCameraType());
  }

  @Test @AttachJavaScript("seldezo.js")
  public void aNewPlayerRecordsItsOwnFlyingState() {
    fresh();
    Example.tick();
    // A second fresh player must not inherit the first one's record: its flying flag is cleared by
    // the takeover and given back once riding releases it.
    LocalPlayer next = fresh();
    next.getAbilities().flying = true;
    Example.tick();
    assertFalse(next.getAbilities().flying);
    next.passenger = true;
    Example.tick();
    assertTrue(next.getAbilities().flying);
  }
}
