/* Stand-in for the host client. */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  public LocalPlayer player;
  public ClientLevel level;
  public HitResult hitResult;
  public boolean localServer;
  public final Options options = new Options();
  public final Gui gui = new Gui();
  public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
  public final GameRenderer gameRenderer = new GameRenderer();
  public final Font font = new Font();
  private final MusicManager music = new MusicManager();
  private final TextureManager textures = new TextureManager();

  public static Minecraft getInstance() { return INSTANCE; }
  public boolean isLocalServer() { return localServer; }
  public MusicManager getMusicManager() { return music; }
  public TextureManager getTextureManager() { return textures; }
  public ClientPacketListener getConnection() { return player == null ? null : player.connection; }

  /** The camera the world is drawn from; its rotation turns name tags to the viewer. */
  public static final class GameRenderer {
    public float cameraYaw;
    /**
     * Hands back the renderer itself, and its rotation turns by yaw alone; Minecraft's camera is
     * its own object, and its rotation also carries pitch.
     */
    public GameRenderer mainCamera() { return this; }
    public com.mojang.math.Axis.Rotation rotation() { return com.mojang.math.Axis.YP.rotationDegrees(-cameraYaw); }
  }
}
