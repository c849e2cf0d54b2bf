// Stand-in for FML's ModConfig: a mod's config spec of one type, stored in <modid>-<type>.toml.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        CLIENT, COMMON, SERVER
    }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        spec.setModConfig(this);
    }

    public String getFileName() {
        return fileName;
    }

    /** Called by the host: loads (and corrects) the spec from the given toml file. */
    public void load(Path file) {
        spec.load(file);
    }
}
