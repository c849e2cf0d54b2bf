// Stand-in for Forge's NetworkRegistry: makes the mod's loopback channel (versions always match in one process).
package net.minecraftforge.network;

import java.util.function.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // The name and version checks are ignored here, whereas Forge compares protocol versions.
        return new SimpleChannel(name);
    }
}
