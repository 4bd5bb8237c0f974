/*
 * Custom packet payload carrying an action, a health value and a cause, written after a leading
 * protocol byte of 1.
 */
package seldezo;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MarioDeathPayload(int action, int health, int cause) implements CustomPacketPayload {
  public static final Type<MarioDeathPayload> TYPE =
      new Type<>(Identifier.fromNamespaceAndPath("seldezo", "death"));
  public static final StreamCodec<FriendlyByteBuf, MarioDeathPayload> CODEC =
      CustomPacketPayload.codec(
          (p, b) -> {
            // Health is sent as a short and cause as a byte, both read back unsigned, so health
            // above 65535 or cause above 255 wraps; a cause of 256 reads as 0.
            b.writeByte(1);
            b.writeInt(p.action);
            b.writeShort(p.health);
            b.writeByte(p.cause);
          },
          b -> {
            // Any other leading byte rejects the packet with an exception before any field is
            // read.
            if (b.readUnsignedByte() != 1) throw new IllegalArgumentException("Mario death protocol");
            return new MarioDeathPayload(b.readInt(), b.readUnsignedShort(), b.readUnsignedByte());
          });

  @Override
  public Type<MarioDeathPayload> type() {
    return TYPE;
  }
}
