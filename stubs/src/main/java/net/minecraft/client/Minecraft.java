// Stand-in for Minecraft 1.20.1's Minecraft: the client singleton with player, level, options, screen and renderers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.HitResult;
import standin.Log;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player, f_91074_;
    public ClientLevel level, f_91073_;
    public final Options options = new Options(), f_91066_ = options;
    public Screen screen;
    public final Font font = new Font();
    public HitResult hitResult;
    public double mouseX = -1, mouseY = -1;
    private final Window window = new Window(480, 270);
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final BlockColors blockColors = new BlockColors();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final GameRenderer gameRenderer = new GameRenderer(this), f_91063_ = gameRenderer;
    /**
     * This stays 1 here, while Minecraft's getFrameTime returns the current frame's partial tick,
     * from 0 to 1.
     */
    private float frameTime = 1.0F;
    public static Minecraft getInstance() { return INSTANCE; }
    public static Minecraft m_91087_() { return INSTANCE; }

    public void setLevel(ClientLevel level, LocalPlayer player) {
        this.level = f_91073_ = level;
        this.player = f_91074_ = player;
    }

    public void setScreen(Screen next) {
        // The old screen gets no removed() call and null stays null here; Minecraft's setScreen
        // calls removed() and shows the title screen for null without a level.
        screen = next;
        if (next != null) {
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            Log.add("screen " + next.getClass().getSimpleName());
        } else {
            Log.add("screen closed");
        }
    }
    public void m_91152_(Screen next) { setScreen(next); }
    public void renderFrame() { gameRenderer.render(frameTime); }
    public float getFrameTime() { return frameTime; }
    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }
    public SoundManager m_91106_() { return soundManager; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
    public BlockColors m_91298_() { return blockColors; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
