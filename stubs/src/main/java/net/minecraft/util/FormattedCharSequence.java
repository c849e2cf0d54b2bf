// Stand-in for Minecraft 1.20.1's FormattedCharSequence: a line of already-resolved plain text.
package net.minecraft.util;

public final class FormattedCharSequence {
    public static final FormattedCharSequence EMPTY = new FormattedCharSequence("");
    public static final FormattedCharSequence f_13691_ = EMPTY;
    private final String text;

    private FormattedCharSequence(String text) { this.text = text; }

    /**
     * Holds a plain String, unlike Minecraft's FormattedCharSequence, an interface that feeds
     * styled characters to a sink.
     */
    public static FormattedCharSequence forward(String text) {
        return text.isEmpty() ? EMPTY : new FormattedCharSequence(text);
    }

    public String getString() { return text; }
    @Override public String toString() { return text; }
}
