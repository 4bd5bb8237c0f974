/* Stand-in for the host client. */
package net.minecraft.client;

import net.minecraft.client.sounds.MusicManager.MusicFrequency;

public class Options {
  public final KeyMapping keyUp = new KeyMapping(), keyDown = new KeyMapping(), keyLeft = new KeyMapping(),
      keyRight = new KeyMapping(), keyJump = new KeyMapping(), keyShift = new KeyMapping(),
      keyAttack = new KeyMapping();
  private CameraType cameraType = CameraType.FIRST_PERSON;
  private final OptionInstance<MusicFrequency> music = new OptionInstance<>(MusicFrequency.DEFAULT);

  public CameraType getCameraType() { return cameraType; }
  public void setCameraType(CameraType type) { cameraType = type; }
  public OptionInstance<MusicFrequency> musicFrequency() { return music; }

  /**
   * Holds only a down flag; Minecraft's KeyMapping is also bound to a key and counts clicks for
   * consumeClick.
   */
  public static final class KeyMapping {
    private boolean down;
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
  }

  public static final class OptionInstance<T> {
    private T value;
    OptionInstance(T value) { this.value = value; }
    public T get() { return value; }
    public void set(T value) { this.value = value; }
  }
}
