/*
 * Turns the entries of Config.SPEC and Config.SERVER_SPEC into editable Option objects for a
 * settings menu, and carries server settings as JSON. all() walks each spec's value tree, wraps
 * every leaf ConfigValue with its ValueSpec, and sorts the result into display groups. Each Option
 * keeps the value read at creation as original plus an editable draft: set(), parse() and
 * fromJson() only check values or change the draft, and nothing reaches the config until apply()
 * runs. serverSnapshot, validatedServerChanges and changesJson encode and decode server options
 * keyed by their dotted path.
 */
package com.talveno.gravitygun.gravitygun.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talveno.gravitygun.gravitygun.registry.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public final class ConfigMenuOptions {
    private static final Gson JSON = new Gson();
    /**
     * Maps a setting's last path segment to an {English, Spanish} label pair; because it is a
     * LinkedHashMap, the insertion order in the static block also sets each setting's sort
     * position through Option.order().
     */
    private static final Map<String, String[]> LABELS = new LinkedHashMap<>();

    static {
        label("crosshairEnabled", "Mod crosshair", "Mira del mod");
        label("simpleModelFastGraphics", "Simple model (Fast graphics)", "Modelo simple (graficos rapidos)");
        label("pushFactor", "Push force", "Fuerza de empuje");
        label("superchargedAmplifyFactorPush", "Supercharged push (%)", "Empuje Supercharged (%)");
        label("equipItemSound", "Equip sound", "Sonido al equipar");
        label("renderSupportArm", "Support arm", "Brazo de apoyo");
        label("forceFancyGravityGun", "Force detailed model", "Forzar modelo detallado");
        label("superchargedVibrationIntensity", "Supercharged vibration", "Vibracion Supercharged");
        label("adjustHoldDistance", "Adjust holding distance", "Ajustar distancia de agarre");
        label("pullEnabled", "Object attraction", "Atraccion de objetos");
        label("creeperDetonation", "Creeper detonation", "Detonacion de creepers");
        label("moveBlockEntitiesWithSupercharged", "Carry blocks with data", "Transportar bloques con datos");
        label("useBlockAllowlist", "Use block allowlist", "Usar lista de bloques permitidos");
        label("blockFilter", "Block IDs", "IDs de bloques");
        label("pullRange", "Attraction range", "Alcance de atraccion");
        label("superchargedPullRange", "Supercharged attraction range", "Alcance de atraccion Supercharged");
        label("entityGrabMaxWeight", "Maximum entity weight", "Peso maximo de entidades");
        label("superchargedAmplifyFactorGrab", "Supercharged weight (%)", "Peso Supercharged (%)");
        label("superchargedAmplifyFactorGrabDistance", "Supercharged grab range (%)", "Alcance de agarre Supercharged (%)");
        label("enableSuperchargedRecipe", "Original Supercharged recipe", "Receta original Supercharged");
        label("chargedBlockGroups", "Charged block groups", "Carga de grupos de bloques");
        label("zombiesCanUseGun", "Zombies can use the gun", "Zombis pueden usar el arma");
        label("maxGroupBlocks", "Maximum blocks per group", "Maximo de bloques por grupo");
    }

    private ConfigMenuOptions() {
    }

    /**
     * Repeating a key replaces its labels but keeps the position of its first insertion.
     */
    private static void label(String key, String en, String es) {
        LABELS.put(key, new String[] { en, es });
    }

    /**
     * Builds fresh Option objects on every call, so each list reflects the config at that moment
     * and drafts are not shared between calls. Sorting is by group, then by position in LABELS
     * (unlabelled keys get 1000 and come after labelled ones), then alphabetically by path; all
     * client options land in group 0, ahead of server ones.
     */
    public static List<Option> all() {
        List<Option> result = new ArrayList<>();
        collect(Config.SPEC.getValues(), List.of(), Config.SPEC, false, result);
        collect(Config.SERVER_SPEC.getValues(), List.of(), Config.SERVER_SPEC, true, result);
        result.sort(Comparator.comparingInt(Option::group).thenComparingInt(Option::order).thenComparing(o -> o.path));
        return result;
    }

    /**
     * Depth-first walk: each nested config extends the key list and recurses, and each ConfigValue
     * leaf becomes an Option whose ValueSpec is looked up in the spec with the same key list.
     * Entries of any other type are skipped. For example, key grabBlock inside section
     * originalCapabilities gets path originalCapabilities.grabBlock.
     */
    private static void collect(UnmodifiableConfig values, List<String> prefix, ForgeConfigSpec spec, boolean server,
            List<Option> result) {
        for (UnmodifiableConfig.Entry entry : values.entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof UnmodifiableConfig nested) {
                collect(nested, path, spec, server, result);
            } else if (value instanceof ForgeConfigSpec.ConfigValue<?> configValue) {
                result.add(new Option(String.join(".", path), configValue,
                        (ForgeConfigSpec.ValueSpec) spec.getSpec().get(path), spec, server));
            }
        }
    }

    public static final class Option {
        public final String path;
        public final boolean server;
        private final ForgeConfigSpec.ConfigValue<?> value;
        private final ForgeConfigSpec.ValueSpec definition;
        private final ForgeConfigSpec owner;
        /**
         * Value captured at construction; the baseline for dirty() and restore().
         */
        private final Object original;
        /**
         * Pending edit; only apply() pushes it into the config.
         */
        private Object draft;

        private Option(String path, ForgeConfigSpec.ConfigValue<?> value, ForgeConfigSpec.ValueSpec definition,
                ForgeConfigSpec owner, boolean server) {
            this.path = path;
            this.value = value;
            this.definition = definition;
            this.owner = owner;
            this.server = server;
            // Falls back to the spec's default when the spec is not loaded yet, so the menu can
            // still show a value; copy() gives lists an unmodifiable snapshot of their own.
            this.original = copy(owner.isLoaded() ? value.get() : definition.getDefault());
            this.draft = copy(original);
        }

        public Object get() { return draft; }
        public Object defaultValue() { return copy(definition.getDefault()); }
        /**
         * Uses Objects.equals, so a list holding the same IDs in the same order counts as
         * unchanged even when it is a different instance.
         */
        public boolean dirty() { return !Objects.equals(original, draft); }

        /**
         * Non-list values only need to pass the spec's own test. Lists also need at most 256
         * entries, each a String for which ResourceLocation.tryParse returns non-null.
         */
        public boolean valid(Object candidate) {
            // A null candidate fails before definition.test is called.
            return candidate != null && definition.test(candidate)
                    && (!(candidate instanceof List<?> list) || list.size() <= 256
                            && list.stream().allMatch(id -> id instanceof String s && ResourceLocation.m_135820_(s) != null));
        }

        /**
         * Invalid input throws and leaves the draft untouched; a list is stored as an unmodifiable
         * copy.
         */
        public void set(Object next) {
            if (!valid(next)) throw new IllegalArgumentException("Invalid setting: " + path);
            draft = copy(next);
        }

        /**
         * String.matches needs the whole path to match, so this is true only for the 15 paths made
         * of grab, pull or push followed by one of five target kinds directly under
         * originalCapabilities, e.g. originalCapabilities.pullBosses.
         */
        public boolean capability() { return path.matches("originalCapabilities\\.(grab|pull|push)(Entity|Player|Bosses|Block|TileEntity)"); }
        /**
         * Casts the range bounds to Number, so min() and max() are meaningful only for settings
         * whose spec declares a numeric range.
         */
        public double min() { return ((Number) definition.getRange().getMin()).doubleValue(); }
        public double max() { return ((Number) definition.getRange().getMax()).doubleValue(); }
        public boolean restart() { return definition.needsWorldRestart(); }

        /**
         * Client settings form group 0, server settings outside originalCapabilities group 1,
         * capability toggles groups 2 (grab), 3 (pull) and 4 (push), and any other
         * originalCapabilities entry group 5. Example: originalCapabilities.pushPlayer is a
         * capability containing neither .grab nor .pull, so it gets 4.
         */
        public int group() {
            if (!server) return 0;
            if (!path.startsWith("originalCapabilities.")) return 1;
            if (capability()) return path.contains(".grab") ? 2 : path.contains(".pull") ? 3 : 4;
            return 5;
        }

        private String key() { return path.substring(path.lastIndexOf('.') + 1); }
        /**
         * Position of the last path segment in LABELS' insertion order, e.g. pushFactor is third
         * and gets 2; keys absent from LABELS get 1000.
         */
        private int order() {
            int index = new ArrayList<>(LABELS.keySet()).indexOf(key());
            return index < 0 ? 1000 : index;
        }

        /**
         * Capability options are labelled by target kind once the grab, pull or push prefix is
         * stripped; among capability paths only TileEntity reaches the default branch. Other
         * options use their LABELS pair, or the raw key when unlabelled.
         */
        public String label(boolean spanish) {
            String key = key();
            if (capability()) {
                String kind = key.replaceFirst("^(grab|pull|push)", "");
                return switch (kind) {
                    case "Entity" -> spanish ? "Entidades" : "Entities";
                    case "Player" -> spanish ? "Jugadores" : "Players";
                    case "Bosses" -> spanish ? "Jefes" : "Bosses";
                    case "Block" -> spanish ? "Bloques" : "Blocks";
                    default -> spanish ? "Bloques con datos" : "Block entities";
                };
            }
            String[] labels = LABELS.get(key);
            return labels == null ? key : labels[spanish ? 1 : 0];
        }

        /**
         * Picks the parse by the type of the spec's default, not the draft. Blank text gives an
         * empty list; otherwise the text is split on commas with empty pieces kept (limit -1) and
         * each piece trimmed, then checked by valid like any list. Bad numeric text throws
         * NumberFormatException, which is itself an IllegalArgumentException. Doubles must also be
         * finite, and any other default type, such as Boolean, is rejected.
         */
        public Object parse(String text) {
            Object current = defaultValue();
            if (current instanceof List<?>) {
                List<String> ids = text.isBlank() ? List.of() : Arrays.stream(text.split(",", -1)).map(String::trim).toList();
                if (!valid(ids)) throw new IllegalArgumentException(path);
                return ids;
            }
            if (current instanceof Integer) {
                int number = Integer.parseInt(text.trim());
                if (!valid(number)) throw new IllegalArgumentException(path);
                return number;
            }
            if (current instanceof Double) {
                double number = Double.parseDouble(text.trim());
                if (!Double.isFinite(number) || !valid(number)) throw new IllegalArgumentException(path);
                return number;
            }
            throw new IllegalArgumentException(path);
        }

        /**
         * Writes a fresh copy of the draft into the ConfigValue, or throws when the owning spec is
         * not loaded or the draft fails validation. original is not updated, so dirty() still
         * compares against the value captured at construction.
         */
        public void apply() {
            if (!owner.isLoaded() || !valid(draft)) throw new IllegalStateException("Configuration unavailable: " + path);
            ((ForgeConfigSpec.ConfigValue<Object>) value).set(copy(draft));
        }

        /**
         * Resets the draft and writes it straight back, so it throws under the same conditions as
         * apply().
         */
        public void restore() { draft = copy(original); apply(); }

        /**
         * Accepts a JSON value only when it matches the default's type: booleans directly, numbers
         * through parse() on their string form (so an Integer setting rejects 2.0), and arrays
         * only when every element is a JSON string. Anything else, JSON null included, throws.
         */
        public Object fromJson(JsonElement json) {
            Object expected = defaultValue();
            Object parsed;
            if (expected instanceof Boolean && json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()) parsed = json.getAsBoolean();
            else if (expected instanceof Number && json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) parsed = parse(json.getAsString());
            else if (expected instanceof List<?> && json.isJsonArray()) {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : json.getAsJsonArray()) {
                    if (!id.isJsonPrimitive() || !id.getAsJsonPrimitive().isString()) throw new IllegalArgumentException(path);
                    ids.add(id.getAsString());
                }
                parsed = ids;
            } else throw new IllegalArgumentException(path);
            // Booleans and lists are checked here; numbers were already checked inside parse() and
            // pass through the same test again.
            if (!valid(parsed)) throw new IllegalArgumentException(path);
            return parsed;
        }
    }

    /**
     * Lists become unmodifiable copies, so drafts, originals and written values do not share a
     * mutable list; other values are returned as they are.
     */
    private static Object copy(Object value) { return value instanceof List<?> list ? List.copyOf(list) : value; }

    /**
     * Formats values in a form parse() reads back: lists are joined with ", " (parse trims each
     * piece), and doubles are written without an exponent or trailing zeros, e.g. 2.50 gives 2.5,
     * 1.0 gives 1 and 1.0E7 gives 10000000.
     */
    public static String text(Object value) {
        if (value instanceof List<?> list) return String.join(", ", list.stream().map(Object::toString).toList());
        if (value instanceof Double number) return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
        return value.toString();
    }

    /**
     * Writes the draft of each fresh server Option, which is the loaded value, or the spec default
     * when the spec is not loaded.
     */
    public static String serverSnapshot() {
        JsonObject json = new JsonObject();
        for (Option option : all()) if (option.server) json.add(option.path, JSON.toJsonTree(option.get()));
        return JSON.toJson(json);
    }

    /**
     * Rejects payloads longer than 65536 characters before parsing. Every key must be a known
     * server path; the first unknown key or invalid value throws and abandons the whole batch. The
     * returned Options hold the new values only as drafts, so the config is unchanged until the
     * caller applies them.
     */
    public static List<Option> validatedServerChanges(String payload) {
        if (payload.length() > 64 * 1024) throw new IllegalArgumentException("Too many settings");
        JsonElement parsed = JsonParser.parseString(payload);
        if (!parsed.isJsonObject()) throw new IllegalArgumentException("Expected settings object");
        Map<String, Option> known = new HashMap<>();
        for (Option option : all()) if (option.server) known.put(option.path, option);
        List<Option> changes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : parsed.getAsJsonObject().entrySet()) {
            Option option = known.get(entry.getKey());
            if (option == null) throw new IllegalArgumentException("Unknown server setting");
            option.set(option.fromJson(entry.getValue()));
            changes.add(option);
        }
        return changes;
    }

    /**
     * Keeps only server options whose draft differs from their original, so a setting sent with
     * its current value is left out.
     */
    public static String changesJson(List<Option> options) {
        JsonObject json = new JsonObject();
        for (Option option : options) if (option.server && option.dirty()) json.add(option.path, JSON.toJsonTree(option.get()));
        return JSON.toJson(json);
    }
}
