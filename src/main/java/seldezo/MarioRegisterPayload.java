/*
 * Sent on minecraft:register. Its body is the three seldezo channel names joined by NUL bytes,
 * with no trailing separator. The record holds no data: encoding always writes the same bytes, and
 * decoding throws away whatever is readable, so any incoming register body becomes an empty
 * record.
 */
package seldezo;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Channel registration announcing this client's SeldeZo packets. */
public record MarioRegisterPayload() implements CustomPacketPayload {
    public static final Type<MarioRegisterPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("minecraft", "register"));
    public static final StreamCodec<FriendlyByteBuf, MarioRegisterPayload> CODEC = CustomPacketPayload.codec(
            (p, b) -> b.writeBytes("seldezo:health\0seldezo:ready\0seldezo:death"
                    .getBytes(StandardCharsets.UTF_8)),
            b -> { b.skipBytes(b.readableBytes()); return new MarioRegisterPayload(); });
    @Override public Type<MarioRegisterPayload> type() { return TYPE; }
}
