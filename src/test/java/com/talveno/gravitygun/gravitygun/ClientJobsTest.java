/*
 * Client-side end-to-end tests for the config screen, the gravity book, choosing a render mode,
 * the in-hand renderer, client sounds and the structure diagram. They send Host command strings
 * and match the text those commands print. All tests share one booted host and static Config
 * values and render modes. Each test that changes those values puts them back in a finally block,
 * so a failure partway through cannot leak into later tests.
 */
package com.talveno.gravitygun.gravitygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.talveno.gravitygun.gravitygun.client.ClientGunOwners;
import com.talveno.gravitygun.gravitygun.client.ClientModEvents;
import com.talveno.gravitygun.gravitygun.client.RenderModeHandler;
import com.talveno.gravitygun.gravitygun.client.gui.GravityBook;
import com.talveno.gravitygun.gravitygun.client.gui.GravityGunConfigScreen;
import com.talveno.gravitygun.gravitygun.client.gui.book.NativeContentWindow;
import com.talveno.gravitygun.gravitygun.client.gui.book.StructureDiagramWidget;
import com.talveno.gravitygun.gravitygun.common.book.WindowContent;
import com.talveno.gravitygun.gravitygun.handler.NetworkHandler;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.packet.PacketConfigChanges;
import com.talveno.gravitygun.gravitygun.registry.Config;

import java.nio.file.Files;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.junit.jupiter.api.Test;

import punchy.config.PunchyConfig;
import standin.Host;

class ClientJobsTest extends HostTest {
    @Test
    void theConfigMenuSavesClientAndServerOptionsAndRefusesBadValues() throws Exception {
        // HostTest.boot writes 2.5 to the client toml before the first boot, so this value proves
        // the file was read at startup and not left at its built-in default.
        assertEquals(2.5, Config.SUPERCHARGED_VIBRATION_INTENSITY.get(), "read from its file at boot");
        try {
            // Push force is the third client row; the first server row is on the second page.
            run("config", "tick", "mouse 300 90", "key 259", "key 259", "type 20", "mouse 350 250", "mouse 300 30",
                    "mouse 190 250");
            // The server rows are not applied locally: they travel as a PacketServerConfig after a
            // tick. The checks below then cover both the in-memory values and both toml files on
            // disk.
            assertTrue(run("tick", "show").contains("packet PacketServerConfig to Player"));
            assertEquals(20, Config.pushFactor);
            assertFalse(Config.ADJUST_HOLD_DISTANCE.get());
            assertTrue(Files.readString(Path.of("target/run/config/gravitygun-client.toml")).contains("pushFactor = 20"));
            assertTrue(Files.readString(Path.of("target/run/config/gravitygun-server.toml")).contains("adjustHoldDistance = false"));
            // Typing 0 into the push force row is refused as a whole. PUSH_FACTOR keeps the 20
            // saved above.
            assertTrue(run("key escape", "config", "tick", "mouse 300 90", "type 0", "mouse 190 250", "draw")
                    .contains("Refused: Push force is out of range or mistyped; nothing was saved"));
            assertEquals(20, Config.PUSH_FACTOR.get());
            // Sending the packet directly skips the screen's own checks, so this exercises the
            // server-side refusal of pullRange 500 and the message it sends back.
            NetworkHandler.sendToServer(new PacketConfigChanges("{\"pullRange\":500.0}"));
            assertTrue(run("tick", "draw").contains("The server refused an invalid value"));
            // The same refusal under es_es shows that the message is a translated text and not
            // fixed English.
            assertTrue(run("key escape", "lang es_es", "config", "tick", "mouse 300 90", "type 0", "mouse 190 250", "draw")
                    .contains("Rechazado: Fuerza de empuje está fuera de rango"));
        } finally {
            // Restores the language, push factor 10 and hold-distance adjustment, then saves both
            // specs so the toml files hold these values for later tests.
            run("lang en_us");
            Config.PUSH_FACTOR.set(10);
            Config.ADJUST_HOLD_DISTANCE.set(true);
            Config.SPEC.save();
            Config.SERVER_SPEC.save();
        }
    }

    @Test
    void theGravityBookWalksItsWindowsAndPinsTheRenderMode() {
        // Using the book opens a GravityBook screen, and its page texture appears in the draw
        // output.
        assertTrue(run("give gravity_book", "click use", "draw").contains("blit gravitygun:textures/gui/gravity_book_page.png"));
        assertInstanceOf(GravityBook.class, screen());
        String recipe = run("mouse 165 205", "draw");
        assertTrue(recipe.contains("text Gravity Gun recipe") && recipe.contains("item minecraft:glowstone"), recipe);
        // Clicking the same point twice steps through a chain of windows: first the supercharged
        // title, then the book item.
        assertTrue(run("mouse 430 234", "draw").contains("text Supercharged Gravity Gun"));
        assertTrue(run("mouse 430 234", "draw").contains("item minecraft:book"));
        assertTrue(run("mouse 50 234", "draw").contains("text Supercharged Gravity Gun"));
        run("mouse 435 25");
        // After the close click the screen is still a GravityBook, so closing a window inside the
        // chain returns to the book and does not close it.
        assertInstanceOf(GravityBook.class, screen(), "close skips the chain");
        assertTrue(run("mouse 310 205", "draw").contains("text 1. Place the diamond"));
        assertTrue(run("mouse 190 50", "draw").contains("text Bottom layer"));
        // Escape leaves one window, and the book stays open for the next click.
        run("key escape");
        assertTrue(run("mouse 240 135", "draw").contains("text The gravity gun"));
        run("key escape");
        assertFalse(run("draw").contains("ERROR"));
        RenderModeHandler.Mode before = RenderModeHandler.getMode();
        // From PLANE this spot switches to DETAILED, and from any other mode it switches to PLANE.
        run("mouse 165 60");
        assertEquals(before == RenderModeHandler.Mode.PLANE ? RenderModeHandler.Mode.DETAILED : RenderModeHandler.Mode.PLANE,
                RenderModeHandler.getMode());
        run("mouse 165 60");
        // After the second click isForce2D must be true exactly when the starting mode was PLANE,
        // so two clicks bring the pinned mode back.
        assertFalse(RenderModeHandler.isForce2D() == (before != RenderModeHandler.Mode.PLANE));
    }

    @Test
    void fastGraphicsDrawsTheSimpleOrFlatGunUnlessFancyIsForced() {
        try {
            // Passing null clears the pinned mode, so getMode derives the mode from the graphics
            // setting and Config. Under fancy graphics that is DETAILED.
            RenderModeHandler.setMode(null);
            assertEquals(RenderModeHandler.Mode.DETAILED, RenderModeHandler.getMode());
            run("graphics fast");
            // Under fast graphics the choice is SIMPLE. It becomes PLANE once
            // SIMPLE_MODEL_FAST_GRAPHICS is off, and FORCE_FANCY_GRAVITY_GUN overrides both back
            // to DETAILED.
            assertEquals(RenderModeHandler.Mode.SIMPLE, RenderModeHandler.getMode());
            Config.SIMPLE_MODEL_FAST_GRAPHICS.set(false);
            assertEquals(RenderModeHandler.Mode.PLANE, RenderModeHandler.getMode());
            Config.FORCE_FANCY_GRAVITY_GUN.set(true);
            assertEquals(RenderModeHandler.Mode.DETAILED, RenderModeHandler.getMode());
        } finally {
            // Puts back fancy graphics and both flags so later tests see the derived DETAILED
            // mode.
            run("graphics fancy");
            Config.SIMPLE_MODEL_FAST_GRAPHICS.set(true);
            Config.FORCE_FANCY_GRAVITY_GUN.set(false);
        }
    }

    @Test
    void theGunRendersItsModelClawsRecoilAndSuppressesPunchyInDetailedMode() throws Exception {
        try {
            RenderModeHandler.setMode(RenderModeHandler.Mode.SIMPLE);
            // A pig two blocks ahead gives the gun a target, so after two ticks of looking at it
            // the claws report open.
            summon("pig 0.5 64 2.5");
            run("give gravity_gun", "look 0 20", "tick 2");
            assertTrue(GravityGunItem.claws(Host.localPlayer(), InteractionHand.MAIN_HAND).isOpen(), "claws open at a target");
            assertTrue(run("draw").contains("hand item gravitygun:gravity_gun (custom renderer)"));
            ItemInHandRenderer hands = Minecraft.getInstance().gameRenderer.f_109055_;
            // The field f_109300_ of the in-hand renderer, read by reflection, must be the very
            // stack in the main hand, which the message ties to no vanilla equip swing.
            assertSame(Host.localPlayer().getMainHandItem(),
                    ObfuscationReflectionHelper.findField(ItemInHandRenderer.class, "f_109300_").get(hands), "no vanilla equip swing");
            RenderModeHandler.setMode(RenderModeHandler.Mode.PLANE);
            // The trailing newline matters: the plane-mode line must end right after the item id,
            // with no custom renderer suffix.
            assertTrue(run("draw").contains("hand item gravitygun:gravity_gun\n"), "plane mode draws the flat item");
            RenderModeHandler.setMode(RenderModeHandler.Mode.DETAILED);
            run("tick");
            // DETAILED turns PunchyConfig.DATA.enableMod off on the next tick, and leaving
            // DETAILED turns it on again, so the flag is held off only while that mode is active.
            assertFalse(PunchyConfig.DATA.enableMod);
            RenderModeHandler.setMode(RenderModeHandler.Mode.SIMPLE);
            run("tick");
            assertTrue(PunchyConfig.DATA.enableMod);
            // Use grabs the pig and attack throws it. A shotDistance above zero is the recoil left
            // by that throw.
            run("click use", "tick", "click attack");
            assertTrue(ClientGunOwners.shotDistance(Host.localPlayer()) > 0, "recoil after a throw");
        } finally {
            RenderModeHandler.setMode(null);
        }
    }

    @Test
    void clientEffectsFollowTheGun() throws Exception {
        // Without a gun, attacking the stone at 0 64 2 breaks it as usual. This is the baseline
        // for the gun check below.
        assertTrue(run("tick", "setblock 0 64 2 stone", "look 0 35", "click attack", "show").contains("destroyBlock minecraft:stone"));
        String equip = run("give gravity_gun", "tick", "draw", "click attack", "show");
        assertTrue(equip.contains("play gravitygun:physcannon_charge") && equip.contains("crosshair.png"), equip);
        // With the gun the same attack breaks nothing, and the mod's crosshair texture replaces
        // the vanilla one.
        assertFalse(equip.contains("destroyBlock") || equip.contains("crosshair (vanilla)"), "a gun breaks no block");
        run("setblock 0 64 2 air");
        summon("pig 40.5 64 3.5");
        // Grabbing the pig starts the hold_loop sound.
        assertTrue(run("tp 40.5 64 0.5 0 20", "click use", "tick", "show").contains("play gravitygun:hold_loop"));
        run("tick");
        // holdLoop is static, hence get(null). After a tick it must sit within 2 blocks of the
        // player at 40.5 64 0.5.
        var loop = ObfuscationReflectionHelper.findField(ClientModEvents.ForgeEvents.class, "holdLoop").get(null);
        assertTrue(((AbstractSoundInstance) loop).distanceFrom(40.5, 64, 0.5) < 2, "the hold loop follows the player");
        // The value read before the throw must fall by more than 50 within two ticks of it, and
        // the hold loop must stop.
        float bob = Host.localPlayer().f_108586_;
        String thrown = run("click attack", "tick 2", "show");
        assertTrue(thrown.contains("stop gravitygun:hold_loop"), thrown);
        assertTrue(Host.localPlayer().f_108586_ < bob - 50, "the throw kicks the view");
    }

    @Test
    void diagramBlocksAreLitFromAbove() throws Exception {
        // One stone block at the origin serves as both the diagram content and the list of blocks
        // to draw.
        var block = new WindowContent.Block(BlockPos.ZERO, Blocks.STONE.defaultBlockState());
        var widget = new StructureDiagramWidget(0, 0, 80, 80, new WindowContent.Diagram(Component.literal("x"), List.of(block)),
                List.of(block), Component.literal(""));
        // renderQuad is private, so it is called by reflection with a VertexConsumer that captures
        // what it is given.
        Method quad = StructureDiagramWidget.class.getDeclaredMethod("renderQuad", Minecraft.class, BlockState.class,
                PoseStack.class, VertexConsumer.class, BakedQuad.class);
        quad.setAccessible(true);
        // The array is indexed by Direction ordinal, 0 for DOWN and 1 for UP, so two slots cover
        // both faces.
        float[] red = new float[2];
        for (Direction face : List.of(Direction.UP, Direction.DOWN)) {
            quad.invoke(widget, Minecraft.getInstance(), block.state(), new PoseStack(), new VertexConsumer() {
                // Only this overload is overridden. It records the red multiplier that renderQuad
                // passes for each face.
                @Override public void m_85987_(PoseStack.Pose pose, BakedQuad q, float r, float g, float b, int light, int overlay) {
                    red[face.ordinal()] = r;
                }
            }, new BakedQuad(face, -1));
        }
        assertTrue(red[Direction.UP.ordinal()] > red[Direction.DOWN.ordinal()], "tops brighter than bottoms");
    }

    /**
     * Returns the current screen, which is null when none is open.
     */
    private static Object screen() {
        return Minecraft.getInstance().screen;
    }
}
