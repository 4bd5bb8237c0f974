/* Stand-in for the host client. */
package net.minecraft.network.codec;

public interface StreamCodec<B, T> {
  T decode(B buffer);

  void encode(B buffer, T value);
}
