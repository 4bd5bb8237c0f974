/*
 * Connects the local player to a JavaScript simulation on window.seldezo through TeaVM bindings.
 * On each tick it updates health and audio and forces the back third-person camera while the
 * simulation is requested, restoring the earlier camera afterwards. If the player is active, it
 * then reads input, loads voxel collision around the origin returned after begin, calls step and
 * copies the resulting position back onto the player. owner, previousFlying and previousCamera
 * carry state across ticks so that the flying flag and the camera can be put back once control
 * ends.
 */
package seldezo;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.teavm.jso.JSBody;
import org.teavm.jso.typedarrays.Float32Array;
import org.teavm.jso.typedarrays.Int32Array;
import org.teavm.jso.typedarrays.Uint8Array;

public final class MarioBridge {
  /**
   * Player the simulation last drove; null when none, so the teardown in tick runs only once after
   * control ends.
   */
  private static LocalPlayer owner;
  private static CameraType previousCamera;
  private static boolean previousFlying;
  /**
   * Count of refused perspective toggles; it only grows and is sent with every camera status.
   */
  private static int blockedPerspective;
  private static final VoxelCollision collision = new VoxelCollision();

  @JSBody(
      script =
          "return typeof window !== 'undefined' && !!window.seldezo && window.seldezo.ready() && window.seldezo.enabled();")
  private static native boolean requested();

  public static boolean renderRequested() {
    return requested();
  }

  @JSBody(script = "return typeof window !== 'undefined' && !!window.seldezo;")
  public static native boolean menuClientPresent();

  public static boolean active(LocalPlayer p) {
    Minecraft mc = Minecraft.getInstance();
    return requested() && mc.player == p && !p.isPassenger() && !p.isSpectator();
  }

  /**
   * Needs both a prior driven tick for this player and that it is still active, so callers act
   * only after tick has claimed the player.
   */
  public static boolean owns(LocalPlayer p) {
    return owner == p && active(p);
  }

  /**
   * Returns false with no side effects when there is no player or the simulation is not requested;
   * otherwise counts the refusal, reports it and returns true.
   */
  public static boolean blockPerspectiveToggle() {
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null || !requested()) return false;
    blockedPerspective++;
    cameraStatus(mc.options.getCameraType().name(), true, blockedPerspective);
    return true;
  }

  @JSBody(
      params = {"type", "locked", "blocked"},
      script = "window.seldezoCamera={type:type,locked:locked,blocked:blocked};")
  private static native void cameraStatus(String type, boolean locked, int blocked);

  public static boolean tick(LocalPlayer p) {
    Minecraft mc = Minecraft.getInstance();
    MarioHealth.tick(p);
    MarioAudio.tick(p);
    boolean cameraLocked = requested() && mc.player == p;
    if (cameraLocked) {
      // Saved only on the first locked tick, so the restore puts back the user's choice rather
      // than the forced camera.
      if (previousCamera == null) previousCamera = mc.options.getCameraType();
      if (mc.options.getCameraType() != CameraType.THIRD_PERSON_BACK) {
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
      }
    } else if (previousCamera != null) {
      mc.options.setCameraType(previousCamera);
      previousCamera = null;
    }
    // Status is published on every tick, whether or not the camera is locked.
    cameraStatus(mc.options.getCameraType().name(), cameraLocked, blockedPerspective);
    if (!active(p)) {
      // Runs only when a driven tick came before: it resets the script, zeroes movement and fall
      // distance, and restores the flying flag saved when control began.
      if (owner != null) {
        reset();
        owner.setDeltaMovement(Vec3.ZERO);
        owner.fallDistance = 0;
        owner.getAbilities().flying = previousFlying;
        owner = null;
      }
      return false;
    }
    // A change of player resets the native side and records flying before this tick forces it off.
    if (owner != p) {
      reset();
      owner = p;
      previousFlying = p.getAbilities().flying;
    }
    // Ticking input here makes keyPresses reflect this tick before they are passed to step.
    p.input.tick();
    // origin is read after begin with the current position, and collision is loaded around that
    // origin before step runs.
    begin(p.getX(), p.getY(), p.getZ());
    collision.load(p, origin(0), origin(1), origin(2));
    boolean input = mc.gui.screen() == null;
    // Strafe is right minus left and move is backward minus forward, each -1, 0 or 1; for example
    // forward alone gives move -1. Yaw turns by 180 in a mirrored camera, and input is false while
    // a screen is open.
    step(
        p.getX(),
        p.getY(),
        p.getZ(),
        p.getYRot() + (mc.options.getCameraType().isMirrored() ? 180 : 0),
        (p.input.keyPresses.right() ? 1 : 0) - (p.input.keyPresses.left() ? 1 : 0),
        (p.input.keyPresses.backward() ? 1 : 0) - (p.input.keyPresses.forward() ? 1 : 0),
        p.input.keyPresses.jump(),
        mc.options.keyAttack.isDown(),
        p.input.keyPresses.shift(),
        input);
    MarioHealth.punch(p);
    // The simulation's position replaces the player's, and vanilla velocity and fall distance are
    // zeroed each tick; ground contact means a vertical velocity below 0.001 in magnitude.
    p.setPos(position(0), position(1), position(2));
    p.setDeltaMovement(Vec3.ZERO);
    p.fallDistance = 0;
    p.setOnGround(Math.abs(velocity(1)) < 0.001);
    p.getAbilities().flying = false;
    return true;
  }

  @JSBody(script = "if(window.seldezo)window.seldezo.reset();")
  static native void reset();

  @JSBody(params = {"x", "y", "z"}, script = "window.seldezo.begin(x,y,z);")
  static native void begin(double x, double y, double z);

  @JSBody(params = "i", script = "return window.seldezo.origin(i);")
  public static native double origin(int i);

  @JSBody(
      params = {"x", "y", "z", "yaw", "strafe", "move", "jump", "attack", "sneak", "input"},
      script = "window.seldezo.step(x,y,z,yaw,strafe,move,jump,attack,sneak,input);")
  static native void step(
      double x,
      double y,
      double z,
      float yaw,
      float strafe,
      float move,
      boolean jump,
      boolean attack,
      boolean sneak,
      boolean input);

  @JSBody(params = "i", script = "return window.seldezo.position(i);")
  static native double position(int i);

  @JSBody(params = "i", script = "return window.seldezo.velocity(i);")
  static native double velocity(int i);

  @JSBody(
      params = {"data", "count", "scan", "faces"},
      script = "window.seldezo.surfaces(data,count,scan,faces);")
  static native void surfaces(Int32Array data, int count, double scan, double faces);

  @JSBody(script = "return performance.now();")
  static native double now();

  @JSBody(script = "return !!window.seldezo && window.seldezo.enabled();")
  public static native boolean enabled();

  @JSBody(script = "return window.seldezo.toggle();")
  public static native boolean toggle();

  @JSBody(script = "return window.seldezo.triangles();")
  public static native int triangles();

  @JSBody(params = "i", script = "return window.seldezo.mesh()[i];")
  public static native Float32Array mesh(int i);

  @JSBody(script = "window.seldezo.prepareRender();")
  public static native void prepareRender();

  @JSBody(script = "return window.seldezo.renderTriangles();")
  public static native int renderTriangles();

  @JSBody(params = "i", script = "return window.seldezo.renderPosition(i);")
  public static native double renderPosition(int i);

  @JSBody(script = "return window.seldezo.renderYaw();")
  public static native double renderYaw();

  @JSBody(script = "return window.seldezo.atlas();")
  public static native Uint8Array atlas();
}
