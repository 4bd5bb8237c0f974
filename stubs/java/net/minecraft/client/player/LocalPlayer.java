/* Stand-in for the host client. */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
  public final Input input = new Input();
  public ClientPacketListener connection;

  public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
    super(level, profile);
    this.connection = connection;
  }

  public static final class Input {
    public Keys keyPresses = new Keys(false, false, false, false, false, false);

    /** Reads the movement keys as the client does each tick. */
    public void tick() {
      Options o = Minecraft.getInstance().options;
      keyPresses = new Keys(o.keyUp.isDown(), o.keyDown.isDown(), o.keyLeft.isDown(), o.keyRight.isDown(),
          o.keyJump.isDown(), o.keyShift.isDown());
    }
  }

  /**
   * Minecraft's key record also carries a sprint flag, which this one lacks.
   */
  public record Keys(boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean shift) {}
}
