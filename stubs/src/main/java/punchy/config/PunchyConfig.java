// Stand-in for Punchy's PunchyConfig: the config singleton the gun switches off in detailed mode.
package punchy.config;

public class PunchyConfig {
    public static Data DATA;

    public static void load() {
        DATA = new Data();
    }

    public static class Data {
        public boolean enableMod = true;
    }
}
