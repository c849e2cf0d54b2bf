// Stand-in host's log: what the game did (sounds, packets, blocks, drawing), printed by `show` and `draw`.
package standin;

import java.util.*;

public final class Log {
    private static final List<String> LINES = new ArrayList<>();

    private Log() {
    }

    public static synchronized void add(String line) {
        LINES.add(line);
    }

    /** Returns and forgets everything logged since the last call. */
    public static synchronized List<String> drain() {
        List<String> lines = List.copyOf(LINES);
        LINES.clear();
        return lines;
    }
}
