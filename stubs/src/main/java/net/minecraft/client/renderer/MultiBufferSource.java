// Stand-in for Minecraft 1.20.1's MultiBufferSource: hands out vertex consumers per render type; draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder); }

    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder;
        protected BufferSource(BufferBuilder builder) { this.builder = builder; }

        @Override
        public VertexConsumer m_6299_(RenderType type) { return builder; }
        /**
         * Flushes nothing; the game's draws the batched vertices.
         */
        public void m_109911_() { }
        public void m_109912_(RenderType type) { }
    }
}
