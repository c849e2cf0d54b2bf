// Stand-in for Minecraft 1.20.1's ItemInHandRenderer: first-person hand items, custom item renderers called when the baked model asks.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import standin.Log;

public class ItemInHandRenderer {
    // Named as the game's: GunHandAnimations sets these by reflection.
    private ItemStack f_109300_ = ItemStack.EMPTY, f_109301_ = ItemStack.EMPTY;
    private float f_109302_, f_109303_, f_109304_, f_109305_;
    private final Map<Item, IClientItemExtensions> extensions = new HashMap<>();
    // The baked item models by ModelResourceLocation, as the host baked them.
    public static final Map<ResourceLocation, BakedModel> MODELS = new HashMap<>();

    public void renderHandsWithItems(float partialTick, PoseStack pose, MultiBufferSource.BufferSource buffers,
            LocalPlayer player, int light) {
        f_109300_ = player.getMainHandItem();
        f_109301_ = player.getOffhandItem();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = hand == InteractionHand.MAIN_HAND ? f_109300_ : f_109301_;
            if (stack.isEmpty()) continue;
            boolean right = (hand == InteractionHand.MAIN_HAND) == (player.getMainArm() == HumanoidArm.RIGHT);
            ItemDisplayContext context = right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                    : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
            // Extensions are gathered lazily per item here; Forge collects them once when the Item
            // is constructed.
            IClientItemExtensions ext = extensions.computeIfAbsent(stack.getItem(), item -> {
                IClientItemExtensions[] found = {null};
                item.initializeClient(e -> found[0] = e);
                return found[0] != null ? found[0] : IClientItemExtensions.DEFAULT;
            });
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
            BakedModel model = MODELS.get(new ModelResourceLocation(key, "inventory"));
            // As in the game, only a model that says so sends the item to its custom renderer.
            BlockEntityWithoutLevelRenderer custom = model != null && model.isCustomRenderer() ? ext.getCustomRenderer() : null;
            String id = "hand item " + key;
            pose.m_85836_();
            // A fixed offset per hand; the game's also applies equip progress, swing and bobbing,
            // and draws the item model instead of logging it.
            pose.m_252880_(right ? 0.56F : -0.56F, -0.52F, -0.72F);
            if (custom != null) {
                Log.add(id + " (custom renderer)");
                custom.renderByItem(stack, context, pose, buffers, light, OverlayTexture.f_118083_);
            } else {
                Log.add(id);
            }
            pose.m_85849_();
        }
    }
}
