/*
 * Draws player avatars as a triangle mesh built in the browser: the local player's comes from
 * MarioBridge, other players' from MarioRemotes. For each skin it lazily copies an RGBA atlas into
 * a dynamic texture and pairs it with one shared pipeline compiled from the inline GLSL. Skin 0
 * uses MarioBridge's 704x64 atlas. submit returns true when it has handled the avatar, including
 * hiding the local one in first person. It then adds gun geometry, and name tags for remote
 * players, from the same arrays.
 */
package seldezo;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.shaders.ShaderType;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.MarioRenderTypeFactory;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.teavm.jso.typedarrays.Float32Array;
import org.teavm.jso.typedarrays.Uint8Array;

/** Queues the browser-built, camera-relative Mario mesh for player avatars in the entity pass. */
public final class MarioRenderer {
    /**
     * One render type per skin index, filled by init. The pipeline is built on the first init and
     * reused by every skin.
     */
    private static final HashMap<Integer, RenderType> types = new HashMap<>();
    private static RenderPipeline pipeline;
    private static final Identifier ATLAS = Identifier.fromNamespaceAndPath("seldezo", "atlas");
    private static final String VERTEX = """
            #version 330
            layout(std140) uniform DynamicTransforms { mat4 ModelViewMat; vec4 ColorModulator; vec3 ModelOffset; mat4 TextureMat; };
            layout(std140) uniform Projection { mat4 ProjMat; };
            in vec3 Position; in vec4 Color; in vec2 UV0; in vec3 Normal;
            out vec4 marioColor; out vec3 marioNormal; out vec2 marioUV;
            void main(){gl_Position=ProjMat*ModelViewMat*vec4(Position,1.);marioColor=Color;marioNormal=Normal;marioUV=UV0;}
            """;
    /**
     * Vertex alpha picks a mode. At 0.75 or above, the vertex colour shows through wherever the
     * texel is transparent. Below 0.375 the texel is used as is, and between the two the texel is
     * tinted by the vertex colour. In both lower modes, texels with alpha under 0.03 are
     * discarded. Light is a fixed directional term from 0.55 to 1.0, and the output alpha is
     * always 1.
     */
    private static final String FRAGMENT = """
            #version 330
            uniform sampler2D Sampler0;
            in vec4 marioColor; in vec3 marioNormal; in vec2 marioUV; out vec4 fragColor;
            void main(){vec4 texel=texture(Sampler0,marioUV);vec3 base=mix(marioColor.rgb,texel.rgb,texel.a);
            if(marioColor.a<.75){if(texel.a<.03)discard;base=marioColor.a<.375?texel.rgb:texel.rgb*marioColor.rgb;}
            float light=.55+.45*max(dot(normalize(marioNormal),normalize(vec3(.4,.8,.6))),0.);fragColor=vec4(base*light,1.);}
            """;

    private static void init(int skin) {
        int width = skin == 0 ? 704 : MarioSkins.width(skin);
        int height = skin == 0 ? 64 : MarioSkins.height(skin);
        Identifier texture = skin == 0 ? ATLAS
                : Identifier.fromNamespaceAndPath("seldezo", "skin_atlas/" + skin);
        NativeImage pixels = new NativeImage(width, height, false);
        Uint8Array atlas = skin == 0 ? MarioBridge.atlas() : MarioSkins.atlas(skin);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
            // Four bytes per pixel, row by row. Example: pixel x 3, y 1 in a 704-wide atlas starts
            // at byte (704+3)*4 = 2828.
            int i = (y * width + x) * 4;
            // Bytes R, G, B and A go from the low to the high end of the int, which is the order
            // setPixelABGR expects.
            pixels.setPixelABGR(x, y, atlas.get(i) | atlas.get(i + 1) << 8 | atlas.get(i + 2) << 16 | atlas.get(i + 3) << 24);
        }
        Minecraft.getInstance().getTextureManager().register(texture,
                new DynamicTexture(() -> "Local runtime character atlas", pixels));
        if (pipeline == null) {
            pipeline = RenderPipeline.builder()
                    .withLocation(Identifier.fromNamespaceAndPath("seldezo", "pipeline/mario"))
                    .withVertexShader(Identifier.fromNamespaceAndPath("seldezo", "mario"))
                    .withFragmentShader(Identifier.fromNamespaceAndPath("seldezo", "mario"))
                    .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
                    .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
                    .withVertexBinding(0, DefaultVertexFormat.ENTITY)
                    .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
                    .withDepthStencilState(DepthStencilState.DEFAULT)
                    .withCull(false).build();
            // The shader source comes from the string constants, picked by shader type, not from
            // resources.
            RenderSystem.getDevice().precompilePipeline(pipeline, (id, shader) -> shader == ShaderType.VERTEX ? VERTEX : FRAGMENT);
        }
        types.put(skin, MarioRenderTypeFactory.create(pipeline, texture));
    }

    public static boolean submit(EntityRenderState state, PoseStack stack, SubmitNodeCollector out,
                                 double cx, double cy, double cz) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !(state instanceof AvatarRenderState avatar)) return false;
        boolean local = avatar.id == mc.player.getId();
        if (local) {
            if (!MarioBridge.owns(mc.player) || MarioBridge.triangles() == 0) return false;
            // In first person the local avatar returns true with nothing submitted, so no body is
            // drawn.
            if (mc.options.getCameraType().isFirstPerson()) return true;
        } else if (!MarioRemotes.pose(avatar.id, state)) return false;
        // -1 asks the skin store for the local player's skin; other avatars use their entity id.
        int renderId = local ? -1 : avatar.id;
        int skin = MarioSkins.rendered(renderId);
        // Skin 0's texture and type are always set up first, even when another skin is drawn.
        if (types.isEmpty()) init(0);
        if (!types.containsKey(skin)) init(skin);
        RenderType type = types.get(skin);
        Float32Array p = local ? MarioBridge.mesh(0) : MarioRemotes.mesh(avatar.id, 0);
        Float32Array n = local ? MarioBridge.mesh(1) : MarioRemotes.mesh(avatar.id, 1);
        Float32Array c = local ? MarioBridge.mesh(2) : MarioRemotes.mesh(avatar.id, 2);
        Float32Array uv = local ? MarioBridge.mesh(3) : MarioRemotes.mesh(avatar.id, 3);
        // Only non-zero skins get per-vertex modes. Skin 0 vertices get alpha 1, the mode where
        // vertex colour fills transparent texels.
        Float32Array modes = skin == 0 ? null : MarioSkins.mesh(renderId, 4);
        // Triangles times 3 gives vertices. Position, normal and colour arrays hold 3 floats per
        // vertex, and UV holds 2.
        int count = (local ? MarioBridge.renderTriangles() : MarioRemotes.triangles(avatar.id)) * 3;
        double ox = local ? MarioBridge.origin(0) : MarioRemotes.origin(avatar.id, 0);
        double oy = local ? MarioBridge.origin(1) : MarioRemotes.origin(avatar.id, 1);
        double oz = local ? MarioBridge.origin(2) : MarioRemotes.origin(avatar.id, 2);
        stack.pushPose();
        // The origin is made camera-relative, and the 0.01 scale makes 100 mesh units one block.
        stack.translate(ox - cx, oy - cy, oz - cz);
        stack.scale(.01f, .01f, .01f);
        out.submitCustomGeometry(stack, type, (pose, buffer) -> {
            for (int i = 0; i < count; i++) {
                buffer.addVertex(pose, p.get(i * 3), p.get(i * 3 + 1), p.get(i * 3 + 2))
                        .setColor(c.get(i * 3), c.get(i * 3 + 1), c.get(i * 3 + 2),
                                modes == null ? 1f : modes.get(i))
                        .setUv(uv.get(i * 2), uv.get(i * 2 + 1))
                        .setUv1(0, 0).setUv2(240, 240)
                        .setNormal(n.get(i * 3), n.get(i * 3 + 1), n.get(i * 3 + 2));
            }
        });
        stack.popPose();
        // popPose has already restored the stack, so the gun and name tag get the unscaled pose
        // along with the raw arrays and origin.
        MarioGunRenderer.submit(avatar, stack, out, cx, cy, cz, p, c, count, ox, oy, oz);
        if (!local) MarioNameTags.submit(avatar, stack, out, cx, cy, cz, p, count, oy);
        return true;
    }
}
