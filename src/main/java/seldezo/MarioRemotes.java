/*
 * Mirrors the other players of the current level to window.seldezoRemotes and answers pose,
 * origin, mesh and triangle queries for a drawn avatar. The static world field remembers which
 * level was last mirrored; a level change, or rendering not being requested, clears the browser
 * side. sync wraps one track call per non-local player between begin and end. pose passes the
 * interpolated yaw and ground state, and the browser's answer decides whether the avatar is drawn
 * as a mesh.
 */
package seldezo;

import com.mojang.authlib.properties.Property;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.teavm.jso.JSBody;
import org.teavm.jso.typedarrays.Float32Array;

/** Mirrors remote players and their skins to the browser side and queries their poses and meshes. */
public final class MarioRemotes {
    /**
     * Compared by identity with the client level, so joining a new level clears old entries before
     * any tracking.
     */
    private static ClientLevel world;

    public static void clear() { clearNative(); world = null; }

    public static void sync() {
        Minecraft mc = Minecraft.getInstance();
        if (world != mc.level) { clearNative(); world = mc.level; }
        // With no level, or with rendering not requested, the browser side holds no players.
        if (world == null || !MarioBridge.renderRequested()) { clearNative(); return; }
        begin();
        for (AbstractClientPlayer p : world.players()) if (p != mc.player) {
            int skin = 0;
            // With no connection there is no player info, so the skin stays 0.
            PlayerInfo info = mc.getConnection() == null ? null
                    : mc.getConnection().getPlayerInfo(p.getUUID());
            // Skin comes from the seldezo-skin profile property. Unparsable or out-of-range
            // values are ignored; with several properties, the last valid one wins; otherwise it
            // stays 0.
            if (info != null) for (Property property : info.getProfile().properties().get("seldezo-skin")) {
                try { int candidate = Integer.parseInt(property.value());
                    if (candidate >= 0 && candidate < MarioSkins.NAMES.length) skin = candidate;
                } catch (NumberFormatException ignored) {}
            }
            track(p.getId(), p.getUUID().toString(), p.getX(), p.getY(), p.getZ(), skin);
        }
        end();
    }

    public static boolean pose(int id, EntityRenderState state) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || !MarioBridge.renderRequested()) return false;
        Entity e = mc.level.getEntity(id);
        // Returns false for the local player, invisible avatars and non-players, so
        // MarioRenderer.submit draws no mesh for them.
        if (!(e instanceof AbstractClientPlayer p) || p == mc.player || state.isInvisible) return false;
        // Example: ageInTicks 100.4 with tickCount 100 gives 0.4, blending 40% from the previous
        // yaw to the current one; rotLerp takes the shorter way round the circle.
        float partial = Mth.clamp(state.ageInTicks - p.tickCount, 0f, 1f);
        float yaw = Mth.rotLerp(partial, p.yRotO, p.getYRot());
        return poseNative(id, state.x, state.y, state.z, yaw, p.onGround());
    }

    /**
     * These first calls do nothing when seldezoRemotes is missing, and poseNative then returns
     * false. The calls from origin on assume it exists.
     */
    @JSBody(script = "if(window.seldezoRemotes)window.seldezoRemotes.clear();")
    static native void clearNative();
    @JSBody(script = "if(window.seldezoRemotes)window.seldezoRemotes.begin();")
    static native void begin();
    @JSBody(script = "if(window.seldezoRemotes)window.seldezoRemotes.end();")
    static native void end();
    @JSBody(params = {"id", "uuid", "x", "y", "z", "skin"}, script = "if(window.seldezoRemotes)window.seldezoRemotes.track(id,uuid,x,y,z,skin);")
    static native void track(int id, String uuid, double x, double y, double z, int skin);
    @JSBody(params = {"id", "x", "y", "z", "yaw", "grounded"}, script = "return !!window.seldezoRemotes && window.seldezoRemotes.pose(id,x,y,z,yaw,grounded);")
    static native boolean poseNative(int id, double x, double y, double z, float yaw, boolean grounded);
    @JSBody(params = {"id", "i"}, script = "return window.seldezoRemotes.origin(id,i);")
    static native double origin(int id, int i);
    @JSBody(params = {"id", "i"}, script = "return window.seldezoRemotes.mesh(id,i);")
    static native Float32Array mesh(int id, int i);
    @JSBody(params = "id", script = "return window.seldezoRemotes.triangles(id);")
    static native int triangles(int id);
}
