/*
 * Writes a version byte of 2, then the ready flag, then the skin as a single byte. On decode, the
 * skin byte is read only when the version byte is 2; any other version yields skin 0.
 */
package seldezo;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Ready flag and chosen skin, sent on seldezo:ready.
 */
public record MarioReadyPayload(boolean enabled, int skin) implements CustomPacketPayload {
    public static final Type<MarioReadyPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("seldezo", "ready"));
    public static final StreamCodec<FriendlyByteBuf, MarioReadyPayload> CODEC = CustomPacketPayload.codec(
            (p, b) -> { b.writeByte(2); b.writeBoolean(p.enabled); b.writeByte(p.skin); },
            b -> { int version = b.readUnsignedByte(); boolean on = b.readBoolean();
                return new MarioReadyPayload(on, version == 2 ? b.readUnsignedByte() : 0); });
    @Override public Type<MarioReadyPayload> type() { return TYPE; }
}
