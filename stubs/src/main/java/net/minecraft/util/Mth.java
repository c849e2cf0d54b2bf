// Stand-in for Minecraft 1.20.1's Mth: small math helpers.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) Math.PI / 180.0F;

    private Mth() {
    }

    /**
     * Works out sine and cosine exactly with Math, unlike Minecraft, which reads them from a
     * lookup table, so results can differ slightly.
     */
    public static float sin(float a) { return (float) Math.sin(a); }
    public static float m_14031_(float a) { return sin(a); }
    public static float cos(float a) { return (float) Math.cos(a); }
    public static float m_14089_(float a) { return cos(a); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float m_14036_(float v, float min, float max) { return clamp(v, min, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static float m_14179_(float t, float a, float b) { return lerp(t, a, b); }
}
