// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (with EntityRenderers): registered renderers draw client entities.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;
import standin.Log;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
        renderers.remove(type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(Entity entity, Vec3 camera, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        EntityRendererProvider<?> provider = providers.get(entity.getType());
        // Unregistered types are skipped silently; the game's builds all renderers on resource
        // reload.
        if (provider == null) return;
        Minecraft mc = Minecraft.m_91087_();
        EntityRenderer renderer = renderers.computeIfAbsent(entity.getType(),
                t -> provider.create(new EntityRendererProvider.Context(mc.m_91289_(), mc.getEntityModels())));
        Log.add("entity " + EntityType.getKey(entity.getType()) + " " + renderer.getClass().getSimpleName());
        pose.m_85836_();
        pose.m_85837_(entity.xo + (entity.getX() - entity.xo) * partialTick - camera.x,
                entity.yo + (entity.getY() - entity.yo) * partialTick - camera.y,
                entity.zo + (entity.getZ() - entity.zo) * partialTick - camera.z);
        // Light is always full-bright; the game's passes the light at the entity.
        renderer.m_7392_(entity, entity.getYRot(), partialTick, pose, buffers, 0xF000F0);
        pose.m_85849_();
    }
}
