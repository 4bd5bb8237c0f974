/*
 * Draws a remote player's profile name above their mesh, turned to face the camera. It skips when
 * there is no local player, for the local player's own avatar, for invisible avatars, and beyond
 * 64 blocks (4096 is 64 squared). The height is the highest vertex y of the mesh it is given, plus
 * 0.28 blocks.
 */
package seldezo;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.teavm.jso.typedarrays.Float32Array;

public final class MarioNameTags {
    public static void submit(AvatarRenderState state, PoseStack stack, SubmitNodeCollector out,
                              double cx, double cy, double cz, Float32Array vertices,
                              int count, double oy) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || state.id == mc.player.getId() || state.isInvisible
                || state.distanceToCameraSq > 4096.0) return;
        Entity e = mc.level.getEntity(state.id);
        if (!(e instanceof AbstractClientPlayer player)) return;
        float head = -Float.MAX_VALUE;
        // Vertices are packed as x, y, z, so i*3+1 is each vertex's y.
        for (int i = 0; i < count; i++) head = Math.max(head, vertices.get(i * 3 + 1));
        // Stops on NaN or infinite mesh data, since Math.max carries a NaN through to head.
        if (!Float.isFinite(head)) return;
        Component name = Component.literal(player.getGameProfile().name());
        stack.pushPose();
        // Example: a top vertex y of 180 mesh units gives 1.8 blocks, plus 0.28, added to oy and
        // made camera-relative.
        stack.translate(state.x - cx, oy + head * .01 + .28 - cy, state.z - cz);
        stack.mulPose(mc.gameRenderer.mainCamera().rotation());
        // The negative y scale turns the text upright, and each font pixel becomes 0.025 blocks.
        stack.scale(.025f, -.025f, .025f);
        out.submitText(stack, -mc.font.width(name) / 2f, 0, name.getVisualOrderText(), true,
                Font.DisplayMode.NORMAL, state.lightCoords, 0xffffffff,
                0x40000000, 0);
        stack.popPose();
    }
}
