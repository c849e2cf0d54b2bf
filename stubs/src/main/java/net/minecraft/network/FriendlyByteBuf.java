// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a growable byte buffer with Minecraft's packet encodings.
package net.minecraft.network;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex, writerIndex;

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past end");
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeLong(long v) {
        for (int s = 56; s >= 0; s -= 8) writeByte((int) (v >>> s));
        return this;
    }

    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public FriendlyByteBuf writeFloat(float v) { return m_130130_(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(m_130242_()); }

    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        // Only the char count is checked; Minecraft also refuses an encoding longer than three
        // bytes per allowed char.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (" + s.length() + " > " + maxLength + ")");
        return writeBytes(s.getBytes(StandardCharsets.UTF_8));
    }

    public String m_130136_(int maxLength) {
        // The bytes are read before any check; Minecraft first refuses a byte length over three
        // times maxLength.
        String s = new String(readBytes(), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("String too long (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf m_130077_(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    // The compound's values are plain Java objects, so it travels by Java serialization.
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return writeBytes(bytes.toByteArray());
    }

    public CompoundTag readNbt() {
        // No size quota is applied, unlike Minecraft, which caps how many bytes a read compound
        // may take.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(readBytes()))) {
            return (CompoundTag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Bad NBT in buffer", e);
        }
    }

    private FriendlyByteBuf writeBytes(byte[] bytes) {
        m_130130_(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    private byte[] readBytes() {
        int n = m_130242_();
        if (n < 0 || n > writerIndex - readerIndex) throw new IndexOutOfBoundsException("Bad length " + n);
        readerIndex += n;
        return Arrays.copyOfRange(data, readerIndex - n, readerIndex);
    }
}
