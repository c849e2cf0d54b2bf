// Stand-in for Forge's RegisterKeyMappingsEvent: collects the mod's key mappings for the host.
package net.minecraftforge.client.event;

import java.util.*;
import net.minecraft.client.*;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();
    public RegisterKeyMappingsEvent(Options options) { }
    /**
     * Forge appends these to options.keyMappings instead.
     */
    public void register(KeyMapping key) { mappings.add(key); }
    public List<KeyMapping> getMappings() { return mappings; }
}
