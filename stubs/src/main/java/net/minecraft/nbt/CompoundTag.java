// Stand-in for Minecraft 1.20.1's CompoundTag: named values; numbers and strings are kept as plain Java values.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.*;

public class CompoundTag implements Tag, Serializable {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }
    public boolean isEmpty() { return values.isEmpty(); }
    public void put(String key, Tag tag) { values.put(key, tag); }
    /**
     * Gives null for numbers and strings, since they are kept as plain values; Minecraft returns
     * their tags.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }
    public void putByte(String key, byte v) { values.put(key, v); }
    public void putInt(String key, int v) { values.put(key, v); }
    public void m_128405_(String key, int v) { putInt(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void m_128356_(String key, long v) { putLong(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }
    public byte getByte(String key) { return number(key).byteValue(); }
    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public long m_128454_(String key) { return getLong(key); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == elementType) ? l : new ListTag();
    }

    public boolean contains(String key) { return values.containsKey(key); }
    public boolean m_128441_(String key) { return contains(key); }

    public boolean contains(String key, int type) {
        Object v = values.get(key);
        int actual = v instanceof Tag t ? t.getId() : v instanceof Byte ? TAG_BYTE : v instanceof Integer ? TAG_INT
                : v instanceof Long ? TAG_LONG : v instanceof String ? TAG_STRING : TAG_END;
        return actual == type || type == TAG_ANY_NUMERIC && v instanceof Number;
    }

    public void remove(String key) { values.remove(key); }
    public void m_128473_(String key) { remove(key); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    public CompoundTag m_6426_() { return copy(); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    /**
     * Prints the map form {key=value}, not Minecraft's SNBT form {key:value} with type suffixes.
     */
    @Override public String toString() { return values.toString(); }
}
