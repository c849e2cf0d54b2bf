// Stand-in for FML's ModConfigEvent: a mod config was loaded or changed on disk (mod bus).
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.config.ModConfig;

public class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {
        /**
         * The config is dropped in both subclasses, whereas Forge's event returns it from
         * getConfig.
         */
        public Loading(ModConfig config) {
        }
    }

    public static class Reloading extends ModConfigEvent {
        public Reloading(ModConfig config) {
        }
    }
}
