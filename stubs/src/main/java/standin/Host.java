// Stand-in host example: boots the mod as Forge does, runs a flat stone world with one player, and reads commands.
package standin;

import com.mojang.authlib.GameProfile;
import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
    /** The flat world: stone from y=61 to y=63 in a 48x48 square around the origin. */
    private static final int HALF = 24, TOP = 63, DEPTH = 3;
    private static boolean booted;
    private static RecipeManager recipes;
    private static Map<BlockPos, BlockState> blocks;
    private static MinecraftServer server;
    private static ServerLevel level;
    private static ServerPlayer player;
    private static ClientLevel clientLevel;
    private static LocalPlayer localPlayer;
    /** Server entity id → its client copy. */
    private static final Map<Integer, Entity> COPIES = new HashMap<>();

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        boot(Path.of("run"));
        newWorld();
        BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line.trim());
            if (line.trim().equals("quit")) break;
            System.out.print(run(line));
        }
    }

    public static synchronized void boot(Path runDir) {
        if (booted) return;
        booted = true;
        try {
            ModLoader.load(runDir);
        } catch (Exception e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    public static ServerLevel serverLevel() {
        return level;
    }

    public static ServerPlayer serverPlayer() {
        return player;
    }

    public static ClientLevel clientLevel() {
        return clientLevel;
    }

    public static LocalPlayer localPlayer() {
        return localPlayer;
    }

    /** A fresh flat world and player; the previous server, if any, stops first. */
    public static void newWorld() {
        Minecraft mc = Minecraft.getInstance();
        if (server != null) {
            mc.setScreen(null);
            // Packets still on their way arrive before the server stops.
            SimpleChannel.deliverToServer(player);
            SimpleChannel.deliverToClient();
            // Only ServerStoppedEvent is posted here; a Forge server posts ServerStoppingEvent
            // before it as well.
            MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        }
        for (KeyMapping key : keys()) key.setDown(false);
        for (KeyMapping key : List.of(mc.options.keyAttack, mc.options.keyUse, mc.options.keyShift)) key.setDown(false);
        mc.hitResult = null;
        COPIES.clear();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        if (recipes == null) recipes = new RecipeManager();
        blocks = new HashMap<>();
        Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        // The world is this map rather than chunks, and changedBlocks reads the same map back to
        // list the edits.
        server = new MinecraftServer(profile, recipes, blocks, blockEntities);
        ServerLifecycleHooks.setCurrentServer(server);
        level = server.overworld();
        for (int x = -HALF; x < HALF; x++) {
            for (int z = -HALF; z < HALF; z++) {
                for (int y = TOP - DEPTH + 1; y <= TOP; y++) blocks.put(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
            }
        }
        player = new ServerPlayer(server, level, profile);
        player.moveTo(0.5, TOP + 1, 0.5, 0, 0);
        server.getPlayerList().getPlayers().add(player);
        level.addFreshEntity(player);
        clientLevel = new ClientLevel(level);
        // The client player is a separate object that only shares the server player's id and
        // profile; no login or spawn packets pass between them.
        localPlayer = new LocalPlayer(mc, clientLevel, profile);
        localPlayer.setId(player.getId());
        clientLevel.addEntity(localPlayer);
        mc.setLevel(clientLevel, localPlayer);
        sync();
        Log.drain();
    }

    /** Runs one command line and returns what it printed. */
    public static String run(String command) {
        StringBuilder out = new StringBuilder();
        String[] a = command.trim().split("\\s+");
        try {
            execute(a, out);
            // The vanilla client would hear of inventory and position changes by packets.
            sync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            out.append("error: ").append(e.getMessage()).append('\n');
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.append("error: ").append(e).append('\n');
        }
        return out.toString();
    }

    private static void execute(String[] a, StringBuilder out) {
        Minecraft mc = Minecraft.getInstance();
        switch (a[0]) {
            case "setblock" -> {
                BlockPos pos = new BlockPos(i(a[1]), i(a[2]), i(a[3]));
                level.setBlock(pos, find(BuiltInRegistries.BLOCK, a[4]).defaultBlockState(), 3);
            }
            case "summon" -> {
                Entity e = find(BuiltInRegistries.ENTITY_TYPE, a[1]).create(level);
                e.moveTo(d(a[2]), d(a[3]), d(a[4]), 0, 0);
                if (a.length > 5) ((LivingEntity) e).setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(find(BuiltInRegistries.ITEM, a[5])));
                level.addFreshEntity(e);
                out.append("summoned #").append(e.getId()).append(' ').append(a[1]).append('\n');
            }
            case "give" -> {
                ItemStack stack = new ItemStack(find(BuiltInRegistries.ITEM, a[1]));
                if (a.length > 2 && a[2].equals("offhand")) player.setItemInHand(InteractionHand.OFF_HAND, stack);
                else player.getInventory().setItem(player.getInventory().selected, stack);
            }
            case "slot" -> select(i(a[1]));
            case "tp" -> {
                float yaw = a.length > 5 ? (float) d(a[4]) : player.getYRot();
                float pitch = a.length > 5 ? (float) d(a[5]) : player.getXRot();
                player.moveTo(d(a[1]), d(a[2]), d(a[3]), yaw, pitch);
                player.setDeltaMovement(Vec3.ZERO);
            }
            case "look" -> player.moveTo(player.getX(), player.getY(), player.getZ(), (float) d(a[1]), (float) d(a[2]));
            case "press" -> press(a[1], true);
            case "release" -> press(a[1], false);
            case "click" -> {
                press(a[1], true);
                tick();
                press(a[1], false);
            }
            case "scroll" -> {
                int n = i(a[1]);
                // An open screen takes the wheel, as in the game.
                if (mc.screen != null) mc.screen.mouseScrolled(mc.mouseX, mc.mouseY, n);
                else if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(n, false, false, false, 0, 0))) {
                    select(Math.floorMod(player.getInventory().selected - Integer.signum(n), 9));
                }
            }
            case "tick" -> {
                for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) tick();
            }
            case "lightning" -> {
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
                bolt.moveTo(player.getX(), player.getY(), player.getZ(), 0, 0);
                level.addFreshEntity(bolt);
                // The event is posted straight away, for the player only, rather than from the
                // bolt striking nearby entities.
                MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(player, bolt));
                out.append("lightning at ").append(pos(player.position())).append('\n');
            }
            case "craft" -> craft(a, out);
            case "config" -> {
                ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get()
                        .getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
                // The screen gets a null parent, where Forge's mod list passes itself.
                mc.setScreen(factory.screenFunction().apply(mc, null));
            }
            case "mouse" -> {
                Screen screen = screen();
                mc.mouseX = d(a[1]);
                mc.mouseY = d(a[2]);
                // Each mouse command is an instant left click and release at one point, with no
                // drag or move events.
                screen.mouseClicked(d(a[1]), d(a[2]), 0);
                screen.mouseReleased(d(a[1]), d(a[2]), 0);
            }
            case "type" -> {
                String text = String.join(" ", List.of(a).subList(1, a.length));
                // Only charTyped is sent per character; the game also delivers keyPressed for each
                // key.
                for (char c : text.toCharArray()) screen().charTyped(c, 0);
            }
            case "key" -> screen().keyPressed(a[1].equals("enter") ? 257 : a[1].equals("escape") ? 256 : i(a[1]), 0, 0);
            case "graphics" -> mc.options.m_232060_().set(GraphicsStatus.valueOf(a[1].toUpperCase()));
            case "lang" -> {
                Language.code = a[1];
                mc.options.setLanguage(a[1]);
            }
            case "draw" -> {
                List<String> before = Log.drain();
                mc.renderFrame();
                List<String> frame = Log.drain();
                before.forEach(Log::add);
                frame.forEach(l -> out.append(l).append('\n'));
            }
            case "jei" -> ModLoader.JEI.forEach(l -> out.append(l).append('\n'));
            case "show" -> show(out);
            case "quit" -> {
            }
            default -> out.append("unknown command: ").append(a[0]).append('\n');
        }
    }

    private static void select(int slot) {
        // Both sides change at once, where the game's client sends the chosen slot to the server
        // by packet.
        player.getInventory().selected = player.getInventory().f_35977_ = slot;
        localPlayer.getInventory().selected = localPlayer.getInventory().f_35977_ = slot;
    }

    private static void press(String name, boolean down) {
        Minecraft mc = Minecraft.getInstance();
        KeyMapping key = switch (name) {
            case "attack" -> mc.options.keyAttack;
            case "use" -> mc.options.keyUse;
            case "sneak" -> mc.options.keyShift;
            case "pull" -> keys().stream().filter(k -> k.getName().equals("key.gravitygun.pull")).findFirst().orElseThrow();
            default -> throw new IllegalArgumentException("unknown key " + name);
        };
        key.setDown(down);
        if (name.equals("sneak")) {
            // Sneaking is set on both players directly instead of by the client's player command
            // packet.
            player.setShiftKeyDown(down);
            localPlayer.setShiftKeyDown(down);
        }
        // Attack and use run once per press; the game keeps using while the key is held and keeps
        // mining while attack is held.
        if (!down) return;
        if (name.equals("attack")) attack(key);
        if (name.equals("use")) use(key);
    }

    private static List<KeyMapping> keys() {
        return ModLoader.KEYS;
    }

    /**
     * Only blocks are picked, at a fixed 4.5-block reach; the game's crosshair also finds
     * entities, so none can be targeted here.
     */
    private static HitResult crosshair() {
        Vec3 eye = localPlayer.getEyePosition();
        HitResult hit = clientLevel.clip(new ClipContext(eye, eye.add(localPlayer.getLookAngle().scale(4.5)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, localPlayer));
        Minecraft.getInstance().hitResult = hit;
        return hit;
    }

    private static void attack(KeyMapping key) {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(0, key, InteractionHand.MAIN_HAND);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (crosshair() instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            Log.add("destroyBlock " + BuiltInRegistries.BLOCK.getKey(level.getBlockState(hit.getBlockPos()).getBlock())
                    + " at " + blockPos(hit.getBlockPos()) + " (attack; the stand-in breaks nothing)");
        }
    }

    /** Right click: for each hand, useOn when a block is in reach, then use, client first then server. */
    private static void use(KeyMapping key) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, key, hand))) return;
            if (localPlayer.getItemInHand(hand).isEmpty()) continue;
            if (crosshair() instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                InteractionResult client = localPlayer.getItemInHand(hand).useOn(new UseOnContext(localPlayer, hand, hit));
                player.getItemInHand(hand).useOn(new UseOnContext(player, hand, hit));
                if (client != InteractionResult.PASS) return;
            }
            InteractionResultHolder<ItemStack> client = localPlayer.getItemInHand(hand).use(clientLevel, localPlayer, hand);
            localPlayer.setItemInHand(hand, client.getObject());
            InteractionResultHolder<ItemStack> served = player.getItemInHand(hand).use(level, player, hand);
            player.setItemInHand(hand, served.getObject());
            if (client.getResult().consumesAction()) return;
        }
    }

    /** One game tick: client, packets up, server, packets down, client copies synced. */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, localPlayer));
        localPlayer.getInventory().tick();
        // Client copies are not ticked themselves; they only receive LivingTickEvent, while their
        // movement comes from sync.
        for (Entity e : new ArrayList<>(COPIES.values())) {
            if (e instanceof LivingEntity living) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, localPlayer));
        mc.getSoundManager().tick(false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

        SimpleChannel.deliverToServer(player);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        for (Entity e : new ArrayList<>(level.getAllEntities())) {
            if (e.isRemoved() || e == player) continue;
            if (!(e instanceof LivingEntity living) || !MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living))) e.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player))) player.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        // Game time advances after every server event, and sync copies it to the client level.
        level.setGameTime(level.getGameTime() + 1);
        SimpleChannel.deliverToClient();
        sync();
    }

    /** Keeps the client's copies in step with the server's entities, as the vanilla client is kept by packets. */
    private static void sync() {
        clientLevel.setGameTime(level.getGameTime());
        COPIES.put(player.getId(), localPlayer);
        for (Entity e : level.getAllEntities()) {
            if (e.isRemoved()) continue;
            Entity copy = COPIES.get(e.getId());
            if (copy == null) {
                copy = e.getType().create(clientLevel);
                copy.setId(e.getId());
                copy.setUUID(e.getUUID());
                copy.moveTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
                if (e.getAddEntityPacket() instanceof NetworkHooks.SpawnEntity spawn) {
                    ((IEntityAdditionalSpawnData) copy).readSpawnData(spawn.data());
                }
                COPIES.put(e.getId(), copy);
                clientLevel.addEntity(copy);
            }
            // The old position becomes the previous one, so partial-tick rendering interpolates
            // between two server states as it would between two packets.
            copy.xo = copy.getX();
            copy.yo = copy.getY();
            copy.zo = copy.getZ();
            copy.yRotO = copy.getYRot();
            copy.xRotO = copy.getXRot();
            copy.setPos(e.getX(), e.getY(), e.getZ());
            copy.setYRot(e.getYRot());
            copy.setXRot(e.getXRot());
            copy.setDeltaMovement(e.getDeltaMovement());
            copy.setOnGround(e.onGround());
            if (e instanceof LivingEntity living && copy instanceof LivingEntity c) {
                for (InteractionHand hand : InteractionHand.values()) {
                    // Hand items are copied only when they differ, so a client stack keeps its
                    // identity while unchanged.
                    if (!ItemStack.matches(living.getItemInHand(hand), c.getItemInHand(hand))) c.setItemInHand(hand, living.getItemInHand(hand).copy());
                }
            }
        }
        for (int slot = 0; slot < player.getInventory().items.size(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!ItemStack.matches(stack, localPlayer.getInventory().getItem(slot))) localPlayer.getInventory().setItem(slot, stack.copy());
        }
        localPlayer.getInventory().selected = localPlayer.getInventory().f_35977_ = player.getInventory().selected;
        for (Map.Entry<Integer, Entity> entry : new ArrayList<>(COPIES.entrySet())) {
            Entity server = level.getEntity(entry.getKey());
            // Copies whose server entity is gone or removed are discarded, as a remove packet
            // would do.
            if (server == null || server.isRemoved()) {
                entry.getValue().discard();
                COPIES.remove(entry.getKey());
            }
        }
    }

    private static void craft(String[] a, StringBuilder out) {
        TransientCraftingContainer grid = new TransientCraftingContainer(player.inventoryMenu, 3, 3);
        for (int n = 0; n < 9; n++) {
            grid.setItem(n, a[n + 1].equals("-") ? ItemStack.EMPTY : new ItemStack(find(BuiltInRegistries.ITEM, a[n + 1])));
        }
        var recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, level);
        if (recipe.isEmpty()) {
            out.append("nothing\n");
            return;
        }
        CraftingRecipe r = recipe.get();
        out.append(describe(r.assemble(grid, level.registryAccess()))).append('\n');
        List<ItemStack> left = r.getRemainingItems(grid);
        StringBuilder rest = new StringBuilder("remaining:");
        for (int n = 0; n < 9; n++) {
            ItemStack in = grid.getItem(n);
            // Every grid stack has count 1, so a used slot without a recipe remainder always shows
            // as -.
            ItemStack keep = !left.get(n).isEmpty() ? left.get(n) : in.isEmpty() ? ItemStack.EMPTY : in.copyWithCount(in.getCount() - 1);
            rest.append(' ').append(keep.isEmpty() ? "-" : describe(keep));
        }
        out.append(rest).append('\n');
    }

    private static void show(StringBuilder out) {
        out.append(String.format(Locale.ROOT, "player %s yaw %.1f pitch %.1f slot %d%n", pos(player.position()),
                player.getYRot(), player.getXRot(), player.getInventory().selected));
        out.append("main ").append(describe(player.getMainHandItem())).append(", off ").append(describe(player.getOffhandItem())).append('\n');
        Entity held = HeldObjectTracker.getHeld(player.getUUID());
        out.append("held ").append(held == null ? "nothing" : "#" + held.getId() + " " + EntityType.getKey(held.getType())).append('\n');
        for (Entity e : level.getAllEntities()) {
            if (e == player || e.isRemoved() || e.distanceTo(player) > 64) continue;
            out.append(String.format(Locale.ROOT, "entity #%d %s at %s motion %s%n", e.getId(), EntityType.getKey(e.getType()),
                    pos(e.position()), pos(e.getDeltaMovement())));
        }
        for (Map.Entry<BlockPos, BlockState> b : changedBlocks().entrySet()) {
            out.append("block ").append(blockPos(b.getKey())).append(' ').append(BuiltInRegistries.BLOCK.getKey(b.getValue().getBlock())).append('\n');
        }
        for (String line : Log.drain()) out.append("log ").append(line).append('\n');
    }

    /** Blocks that differ from the flat world as generated. */
    private static Map<BlockPos, BlockState> changedBlocks() {
        Map<BlockPos, BlockState> changed = new TreeMap<>();
        for (int x = -HALF; x < HALF; x++) {
            for (int z = -HALF; z < HALF; z++) {
                for (int y = TOP - DEPTH + 1; y <= TOP; y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (!level.getBlockState(p).is(Blocks.STONE)) changed.put(p, level.getBlockState(p));
                }
            }
        }
        for (Map.Entry<BlockPos, BlockState> b : blocks.entrySet()) {
            BlockPos p = b.getKey();
            // The half-block offset makes x from -24 to 23 count as flat: at -24, |-23.5| < 24,
            // while at 24, 24.5 fails.
            boolean flat = Math.abs(p.getX() + 0.5) < HALF && Math.abs(p.getZ() + 0.5) < HALF && p.getY() <= TOP && p.getY() > TOP - DEPTH;
            if (!flat) changed.put(p, b.getValue());
        }
        return changed;
    }

    private static Screen screen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) throw new IllegalStateException("no screen is open");
        return screen;
    }

    static String describe(ItemStack stack) {
        if (stack.isEmpty()) return "empty";
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return stack.getCount() > 1 ? stack.getCount() + " " + id : id;
    }

    /** An id without a namespace is looked up in minecraft, then in the mod. */
    private static <T> T find(MappedRegistry<T> registry, String id) {
        T found = registry.get(id.contains(":") ? new ResourceLocation(id) : new ResourceLocation("minecraft", id));
        if (found == null && !id.contains(":")) found = registry.get(new ResourceLocation(ModLoader.modId, id));
        if (found == null) throw new IllegalArgumentException("unknown id " + id);
        return found;
    }

    private static String pos(Vec3 v) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.x, v.y, v.z);
    }

    private static String blockPos(BlockPos p) {
        return p.getX() + " " + p.getY() + " " + p.getZ();
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
