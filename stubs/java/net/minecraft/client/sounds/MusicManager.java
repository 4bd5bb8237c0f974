/* Stand-in for the host client. */
package net.minecraft.client.sounds;

public class MusicManager {
  public MusicFrequency frequency = MusicFrequency.DEFAULT;

  public void setMinutesBetweenSongs(MusicFrequency frequency) { this.frequency = frequency; }

  public enum MusicFrequency { DEFAULT, FREQUENT, CONSTANT }
}
