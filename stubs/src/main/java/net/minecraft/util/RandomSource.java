// Stand-in for Minecraft 1.20.1's RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Seeds from System.nanoTime, unlike Minecraft, which draws a fresh seed from its own
     * unique-seed generator.
     */
    static RandomSource create() { return create(System.nanoTime()); }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public void setSeed(long s) { random.setSeed(s); }
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
            @Override public boolean nextBoolean() { return random.nextBoolean(); }
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public double nextDouble() { return random.nextDouble(); }
        };
    }

    static RandomSource m_216335_(long seed) { return create(seed); }
    void setSeed(long seed);
    default void m_188584_(long seed) { setSeed(seed); }
    int nextInt(int bound);
    boolean nextBoolean();
    default boolean m_188499_() { return nextBoolean(); }
    float nextFloat();
    double nextDouble();
}
