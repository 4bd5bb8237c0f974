/* Stand-in for the host client. A growable byte array, big-endian, read from the front. */
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
  private byte[] bytes = new byte[16];
  private int reader, writer;

  public int readableBytes() { return writer - reader; }
  public void skipBytes(int n) { read(n); }

  public void writeByte(int value) {
    if (writer == bytes.length) bytes = Arrays.copyOf(bytes, writer * 2);
    bytes[writer++] = (byte) value;
  }

  public void writeBytes(byte[] values) { for (byte b : values) writeByte(b); }
  public void writeBoolean(boolean value) { writeByte(value ? 1 : 0); }
  public void writeShort(int value) { writeByte(value >> 8); writeByte(value); }
  public void writeInt(int value) { writeShort(value >> 16); writeShort(value); }

  public int readUnsignedByte() { return bytes[read(1)] & 0xff; }
  public boolean readBoolean() { return readUnsignedByte() != 0; }
  public int readUnsignedShort() { return readUnsignedByte() << 8 | readUnsignedByte(); }
  public int readInt() { return readUnsignedShort() << 16 | readUnsignedShort(); }

  private int read(int n) {
    if (n > readableBytes()) throw new IndexOutOfBoundsException("only " + readableBytes() + " bytes left");
    reader += n;
    return reader - n;
  }
}
