// Stand-in for Forge's mod loading: finds the mod on the class path and loads it the way FML would.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import mezz.jei.api.*;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.*;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import com.portalgunrevival.block.FizzlerFieldBlock;

final class ModLoader {
    static String modId;
    static final List<String> JEI = new ArrayList<>();
    static final List<KeyMapping> KEYS = new ArrayList<>();

    private ModLoader() {
    }

    static void load(Path runDir) throws Exception {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/mods.toml is not on the class path");
        Config mods = new TomlParser().parse(toml);
        List<Config> entries = mods.get("mods");
        // Only the first entry under mods is read here, while FML loads every mod listed in
        // mods.toml.
        modId = entries.get(0).get("modId");
        Path root = rootOf(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = scan(root);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getDeclaredConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's value() sides are never checked here, so a client-only subscriber
            // registers on any run; FML skips a subscriber whose sides do not include the running
            // one.
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        try (Stream<Path> files = Files.list(root)) {
            for (Path p : files.filter(p -> p.getFileName().toString().endsWith(".mixins.json")).toList()) {
                Mixins.load(p.getFileName().toString());
            }
        }

        // Vanilla entries register as their classes load, before the mods' entries, as in the game.
        List.of(Blocks.AIR, Items.AIR, EntityType.PIG, SoundEvents.UI_BUTTON_CLICK);
        // The other mods the gun talks to, as small stand-ins.
        for (String colour : List.of("red", "blue", "green", "orange", "yellow", "purple")) {
            BuiltInRegistries.ITEM.register(new ResourceLocation("paintball", colour + "_paintbrush"),
                    new Item(new Item.Properties()));
        }
        BuiltInRegistries.BLOCK.register(new ResourceLocation("portalgunrevival", "fizzler_field"), new FizzlerFieldBlock());
        for (String id : List.of(modId, "gravitygun", "jei", "punchy", "portalgunrevival", "paintball")) {
            ModList.get().addLoaded(id);
        }

        for (ResourceLocation registry : RegisterEvent.REGISTRIES) modBus.post(new RegisterEvent(registry));
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.load(runDir.resolve("config").resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        // Item models bake flat (every model here is item/generated); mods may then replace them.
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (ModLoader.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json") != null)
                ItemInHandRenderer.MODELS.put(new ModelResourceLocation(id, "inventory"), new BakedModel() { });
        }
        modBus.post(new ModelEvent.ModifyBakingResult(ItemInHandRenderer.MODELS));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent(Minecraft.getInstance().options);
        modBus.post(keys);
        KEYS.addAll(keys.getMappings());
        modBus.post(new RegisterGuiOverlaysEvent());

        for (Class<?> c : classes) {
            // Each JEI plugin gets only registerRecipes here, handed a recorder; JEI itself first
            // calls the plugin's other registration methods, such as registerCategories, before
            // its recipes.
            if (c.isAnnotationPresent(JeiPlugin.class)) {
                ((IModPlugin) c.getDeclaredConstructor().newInstance()).registerRecipes(new Recorder());
            }
        }
    }

    private static Path rootOf(URI uri) throws Exception {
        try {
            return Path.of(uri);
        } catch (FileSystemNotFoundException e) {
            FileSystems.newFileSystem(uri, Map.of());
            return Path.of(uri);
        }
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(p).toString().replace('\\', '/').replace('/', '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                } catch (LinkageError | ClassNotFoundException ignored) {
                    // A class that cannot load carries no annotations we could use.
                }
            }
        }
        return classes;
    }

    /** JEI's recipe registration, keeping the id and result of every recipe added. */
    private static final class Recorder implements IRecipeRegistration {
        @Override
        public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
            for (T r : recipes) {
                Recipe<?> recipe = (Recipe<?>) r;
                JEI.add(type.getUid() + " " + recipe.getId() + " -> " + Host.describe(recipe.getResultItem(RegistryAccess.EMPTY)));
            }
        }
    }
}
