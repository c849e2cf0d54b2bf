// Stand-in for Forge's ForgeConfigSpec: typed config values on a night-config tree, loaded from and saved to a toml file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ForgeConfigSpec {
    private final Config spec = newConfig(), values = newConfig();
    private final List<ConfigValue<?>> all = new ArrayList<>();
    private FileConfig config;
    private ModConfig modConfig;

    private static Config newConfig() {
        return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    }

    public UnmodifiableConfig getSpec() { return spec; }
    public UnmodifiableConfig getValues() { return values; }
    public boolean isLoaded() { return config != null; }
    public void setModConfig(ModConfig modConfig) { this.modConfig = modConfig; }

    // Missing or invalid values become defaults and are written back.
    public void load(Path file) {
        try { Files.createDirectories(file.toAbsolutePath().getParent()); } catch (IOException e) { throw new IllegalStateException(e); }
        FileConfig loaded = FileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        try { loaded.load(); } catch (ParsingException e) { loaded.clear(); }
        for (ConfigValue<?> value : all) {
            ValueSpec valueSpec = spec.get(value.path);
            // An out-of-range number gets the default here, while Forge's correction clamps it to
            // the nearer bound of its Range.
            if (!valueSpec.test(loaded.get(value.path))) loaded.set(value.path, valueSpec.getDefault());
        }
        loaded.save();
        config = loaded;
    }

    // Reloading stands in for Forge's file watcher.
    public void save() {
        if (config == null) throw new IllegalStateException("Config is not loaded");
        config.save();
        if (modConfig != null) FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(modConfig));
    }

    public static class Builder {
        private final ForgeConfigSpec result = new ForgeConfigSpec();
        private final List<String> current = new ArrayList<>();

        // Comments are not written.
        public Builder comment(String... lines) { return this; }
        public Builder push(String path) { current.addAll(Arrays.asList(path.split("\\."))); return this; }
        /**
         * Popping with nothing pushed throws IndexOutOfBoundsException here, while Forge throws
         * IllegalArgumentException.
         */
        public Builder pop() { current.remove(current.size() - 1); return this; }
        public ForgeConfigSpec build() { return result; }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, () -> defaultValue, o -> o instanceof Boolean, null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            Range<Integer> range = new Range<>(Integer.class, min, max);
            return add(new IntValue(), path, () -> defaultValue, range, range);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            Range<Double> range = new Range<>(Double.class, min, max);
            return add(new DoubleValue(), path, () -> defaultValue, range, range);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> def, Predicate<Object> valid) {
            return add(new ConfigValue<>(), String.join(".", path), def, o -> o instanceof List<?> list && list.stream().allMatch(valid), null);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, Supplier<? extends T> defaultSupplier,
                Predicate<Object> test, Range<?> range) {
            List<String> full = new ArrayList<>(current);
            full.addAll(Arrays.asList(path.split("\\.")));
            value.path = List.copyOf(full);
            value.defaultSupplier = defaultSupplier;
            value.spec = result;
            result.spec.set(value.path, new ValueSpec(defaultSupplier, test, range));
            result.values.set(value.path, value);
            result.all.add(value);
            return value;
        }
    }

    public static class Range<V extends Comparable<? super V>> implements Predicate<Object> {
        private final Class<V> type;
        private final V min, max;

        private Range(Class<V> type, V min, V max) { this.type = type; this.min = min; this.max = max; }
        public V getMin() { return min; }
        public V getMax() { return max; }

        @Override public boolean test(Object t) { return type.isInstance(t) && min.compareTo(type.cast(t)) <= 0 && max.compareTo(type.cast(t)) >= 0; }
    }

    public static class ValueSpec {
        private final Supplier<?> defaultSupplier;
        private final Predicate<Object> validator;
        private final Range<?> range;

        private ValueSpec(Supplier<?> defaultSupplier, Predicate<Object> validator, Range<?> range) {
            this.defaultSupplier = defaultSupplier; this.validator = validator; this.range = range;
        }

        public Object getDefault() { return defaultSupplier.get(); }
        public boolean test(Object value) { return value != null && validator.test(value); }
        public Range<?> getRange() { return range; }
        // No value here is defined with worldRestart().
        public boolean needsWorldRestart() { return false; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        Supplier<? extends T> defaultSupplier;
        ForgeConfigSpec spec;

        // The default until loaded, as in a Forge production run.
        @Override public T get() { return spec.config == null ? getDefault() : convert(spec.config.get(path)); }
        @SuppressWarnings("unchecked") T convert(Object raw) { return (T) raw; }
        public T getDefault() { return defaultSupplier.get(); }

        public void set(T value) { if (spec.config == null) throw new IllegalStateException("Config is not loaded: " + path); spec.config.set(path, value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> { }

    public static class IntValue extends ConfigValue<Integer> {
        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
