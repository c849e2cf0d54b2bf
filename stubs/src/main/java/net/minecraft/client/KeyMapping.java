// Stand-in for Minecraft 1.20.1's KeyMapping: a named key that the host presses and releases.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;
    /**
     * Key and category are ignored here; Minecraft's KeyMapping stores both and registers the
     * mapping by name.
     */
    public KeyMapping(String name, int key, String category) { this.name = name; }
    public String getName() { return name; }
    public boolean m_90857_() { return down; }
    public void setDown(boolean down) { this.down = down; }
}
