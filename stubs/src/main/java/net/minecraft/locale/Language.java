// Stand-in for Minecraft 1.20.1's Language: translations from assets/<ns>/lang/<code>.json on the class path, en_us as fallback.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;

public class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    // The game's language code; the host's "lang" command sets it.
    public static String code = "en_us";
    private static final Map<String, Map<String, String>> LOADED = new HashMap<>();
    private static final Language INSTANCE = new Language();

    public static Language getInstance() { return INSTANCE; }

    private static Map<String, String> table(String lang) {
        return LOADED.computeIfAbsent(lang, l -> {
            Map<String, String> map = new HashMap<>();
            // Reads every matching file on the class path at first use and caches the table for
            // good; Minecraft loads languages from resource packs on each reload.
            for (String path : Util.listResources("assets")) {
                if (!path.endsWith("/lang/" + l + ".json")) continue;
                try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    throw new IllegalStateException("Bad language file " + path, e);
                }
            }
            return map;
        });
    }

    public String getOrDefault(String key) {
        String s = table(code).get(key);
        return s != null ? s : table("en_us").getOrDefault(key, key);
    }

    // Fills %s and %n$s with the arguments (components by their text); %% is a percent sign.
    public String format(String key, Object... args) {
        Matcher m = ARG.matcher(getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = "%";
            if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(out).toString();
    }
}
