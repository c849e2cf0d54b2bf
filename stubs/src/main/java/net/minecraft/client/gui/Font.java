// Stand-in for Minecraft 1.20.1's Font: fixed 6 px per character, 9 px lines, word wrap.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final int CHAR = 6;
    public final int lineHeight = 9;
    /**
     * Every character counts 6 px here; Minecraft's Font sums per-glyph advances, so narrow
     * letters such as i measure less.
     */
    public int width(String text) { return text.length() * CHAR; }
    public int m_92852_(FormattedText text) { return width(text.getString()); }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        int max = Math.max(1, maxWidth / CHAR);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    lines.add(FormattedCharSequence.forward(line.toString()));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
                while (line.length() > max) {
                    lines.add(FormattedCharSequence.forward(line.substring(0, max)));
                    line.delete(0, max);
                }
            }
            lines.add(FormattedCharSequence.forward(line.toString()));
        }
        return lines;
    }
    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR)));
    }
}
