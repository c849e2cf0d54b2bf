// Stand-in for Minecraft 1.20.1's GameRenderer: one frame = world stages, entities, hands, HUD overlays, screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class GameRenderer {
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(), f_109055_ = itemInHandRenderer;
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final ForgeGui gui;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.gui = new ForgeGui(minecraft);
    }

    public void render(float partialTick) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        if (minecraft.level != null && minecraft.player != null) renderLevel(partialTick);
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.m_91269_().m_110104_());
        if (minecraft.player != null) gui.render(graphics, partialTick);
        if (minecraft.screen != null) {
            minecraft.screen.m_88315_(graphics, (int) minecraft.mouseX, (int) minecraft.mouseY, partialTick);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
    }

    private void renderLevel(float partialTick) {
        mainCamera.setup(minecraft.player, partialTick);
        PoseStack pose = new PoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        boolean firstPerson = minecraft.options.m_92176_().m_90612_();
        // Only these five Forge stages are posted, and the pose stack never gets the camera
        // rotation the game applies before drawing the level.
        stage(RenderLevelStageEvent.Stage.AFTER_SKY, pose, partialTick);
        stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, pose, partialTick);
        for (Entity entity : minecraft.level.m_104735_()) {
            if (entity == minecraft.player && firstPerson) continue;
            minecraft.getEntityRenderDispatcher().render(entity, mainCamera.m_90583_(), partialTick, pose, buffers);
        }
        buffers.m_109911_();
        stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, pose, partialTick);
        stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose, partialTick);
        stage(RenderLevelStageEvent.Stage.AFTER_LEVEL, pose, partialTick);
        if (firstPerson) {
            // Hands always get full-bright light; the game uses the light at the player's
            // position.
            itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), buffers, minecraft.player, 0xF000F0);
            buffers.m_109911_();
        }
    }
    private void stage(RenderLevelStageEvent.Stage stage, PoseStack pose, float partialTick) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, partialTick, mainCamera));
    }
}
