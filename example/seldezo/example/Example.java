package seldezo.example;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;

import org.teavm.jso.JSBody;

import seldezo.MarioBridge;
import seldezo.MarioCombat;
import seldezo.MarioHealth;
import seldezo.MarioHud;
import seldezo.MarioRemotes;
import seldezo.MarioRenderer;
import seldezo.MarioSkins;

/**
 * Does the client's part: builds the stand-in client and world, calls each of the mod's hooks the
 * way the client does, and prints one line of what came out of each job.
 */
public final class Example {
  public static LocalPlayer player;
  public static AbstractClientPlayer remote;

  /**
   * A 9x9 stone floor at y 0 with a wall on its east side, a lower floor 12 blocks down past its
   * south edge, the local player on the floor with a connection, and a remote player with a
   * seldezo-skin property near it.
   */
  public static LocalPlayer setUp() {
    Minecraft mc = Minecraft.getInstance();
    ClientLevel level = new ClientLevel();
    for (int x = -4; x <= 4; x++) for (int z = -4; z <= 12; z++) {
      level.setBlock(new BlockPos(x, z <= 4 ? 0 : -12, z), BlockState.STONE);
    }
    for (int y = 1; y <= 2; y++) for (int z = -4; z <= 4; z++) level.setBlock(new BlockPos(5, y, z), BlockState.STONE);
    ClientPacketListener connection = new ClientPacketListener();
    GameProfile other = new GameProfile(UUID.fromString("00000000-0000-0000-0000-000000000002"), "Remote");
    other.properties().put("seldezo-skin", "2");
    connection.addPlayer(other);
    player = new LocalPlayer(level, new GameProfile(UUID.fromString("00000000-0000-0000-0000-000000000001"), "Local"), connection);
    player.setPos(0.5, 1, 0.5);
    remote = new AbstractClientPlayer(level, other);
    remote.setPos(2.5, 1, 2.5);
    level.addEntity(player);
    level.addEntity(remote);
    mc.level = level;
    mc.player = player;
    mc.hitResult = null;
    mc.gui.setScreen(null);
    return player;
  }

  /** One client tick: the mod's tick hooks, then the entities; true when Mario drove the player. */
  public static boolean tick() {
    MarioRemotes.sync();
    boolean driven = MarioBridge.tick(player);
    MarioCombat.tick();
    player.tick();
    remote.tick();
    return driven;
  }

  /** One frame seen from behind the local player: each avatar goes to the mod first. */
  public static SubmitNodeCollector frame() {
    MarioRemotes.sync();
    MarioBridge.prepareRender();
    SubmitNodeCollector out = new SubmitNodeCollector();
    double cx = player.getX(), cy = player.getY() + 2, cz = player.getZ() - 4;
    for (AbstractClientPlayer p : Minecraft.getInstance().level.players()) {
      MarioRenderer.submit(new AvatarRenderState(p, cx, cy, cz, 0), new PoseStack(), out, cx, cy, cz);
    }
    return out;
  }

  @JSBody(script = "return JSON.stringify(window.seldezoCamera);")
  private static native String camera();

  @JSBody(params = "key", script = "return JSON.stringify(window.seldezo.diagnostics()[key]);")
  private static native String diagnostics(String key);

  /** The HUD's wedges drawn lit, told apart by their x. */
  public static long litWedges(GuiGraphicsExtractor hud) {
    return hud.fills.stream().filter(f -> f[4] == 0xFFFFCC32).map(f -> f[0] / 11).distinct().count();
  }

  private static String at(double x, double y, double z) {
    return "(" + Math.round(x * 100) / 100.0 + ", " + Math.round(y * 100) / 100.0 + ", " + Math.round(z * 100) / 100.0 + ")";
  }

  public static void main(String[] args) {
    Minecraft mc = Minecraft.getInstance();
    // The client opens its title screen; the mod shows its menu in its place.
    mc.gui.setScreen(new TitleScreen());
    List<String> widgets = new ArrayList<>();
    for (AbstractWidget w : mc.gui.screen().widgets) widgets.add(w.getMessage().getString() + (w.active ? "" : " (inactive)"));
    // The skin button, a name typed into the box, then JOIN DEATHMATCH.
    mc.gui.screen().widgets.get(1).onPress();
    ((net.minecraft.client.gui.components.EditBox) mc.gui.screen().widgets.get(0)).setValue("Mario_64");
    mc.gui.screen().widgets.get(2).onPress();
    ConnectScreen connect = (ConnectScreen) mc.gui.screen();
    System.out.println("menu: " + widgets + "; JOIN connects to " + connect.address.host() + " as "
        + net.lax1dude.eaglercraft.v1_8.profile.EaglerProfile.getName() + " with skin " + MarioSkins.selected());

    setUp();
    ClientPacketListener connection = player.connection;
    // Forward held; Mario walks the floor, then off its south edge onto the lower floor.
    mc.options.keyUp.setDown(true);
    tick();
    System.out.println("drive: tick returns " + tick() + ", at " + at(player.getX(), player.getY(), player.getZ())
        + ", grounded " + player.onGround() + ", flying " + player.getAbilities().flying + ", camera " + camera());
    System.out.println("perspective key swallowed: " + MarioBridge.blockPerspectiveToggle() + ", camera " + camera());
    System.out.println("collision: " + diagnostics("collision"));
    double top = player.getY();
    for (int i = 0; i < 40; i++) tick();
    mc.options.keyUp.setDown(false);
    for (int i = 0; i < 10; i++) tick();
    System.out.println("walked off the edge: from y " + top + " to " + at(player.getX(), player.getY(), player.getZ())
        + ", grounded " + player.onGround());
    // The channels, the ready payloads and the death that the fall caused.
    List<String> sent = new ArrayList<>();
    for (ServerboundCustomPayloadPacket p : connection.sent) sent.add(p.payload().type().id() + " " + p.payload());
    System.out.println("sent: " + sent);
    // The server's health message, then the HUD.
    MarioHealth.receive(1, true, 5);
    GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
    MarioHud.health(hud, 10, 10);
    System.out.println("match health " + diagnostics("matchHealth") + ", HUD wedges lit " + litWedges(hud) + " of 8");
    // A punch at the remote player, who stands in range.
    setUp();
    mc.hitResult = new EntityHitResult(remote);
    mc.options.keyAttack.setDown(true);
    tick();
    mc.options.keyAttack.setDown(false);
    System.out.println("punch: attacked " + mc.gameMode.attacked.size() + " entity, swings " + player.swings);
    // An empty crossbow loads on a tap, then fires when charged.
    player.setMainHandItem(new ItemStack(Items.CROSSBOW));
    MarioCombat.tap();
    for (int i = 0; i < 30; i++) tick();
    System.out.println("crossbow: shots " + mc.gameMode.shots + ", events " + diagnostics("combat"));
    // Music while active.
    System.out.println("music: " + mc.getMusicManager().frequency);
    // The avatars drawn, with the second skin chosen.
    MarioSkins.select(1);
    SubmitNodeCollector out = frame();
    for (SubmitNodeCollector.Geometry g : out.geometry) {
      System.out.println("drawn: " + g.vertices() + " vertices with " + g.type().name + " at " + at(g.origin()[0], g.origin()[1], g.origin()[2]));
    }
    SubmitNodeCollector.Text tag = out.texts.get(0);
    System.out.println("name tag: " + tag.text() + " at " + at(tag.origin()[0], tag.origin()[1], tag.origin()[2])
        + "; textures " + mc.getTextureManager().textures.keySet());
    // Switched off, the next tick releases the player.
    MarioBridge.toggle();
    System.out.println("off: enabled " + MarioBridge.enabled() + ", tick returns " + tick() + ", camera "
        + mc.options.getCameraType() + ", music " + mc.getMusicManager().frequency + ", HUD " + MarioHud.active());
  }
}
