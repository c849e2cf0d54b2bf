// Stand-in for Minecraft 1.20.1's MutableComponent: literal text or a translation key with arguments, plus appended siblings.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.locale.Language;

/**
 * Has no Style, unlike vanilla's MutableComponent, so formatting and colour methods are absent.
 */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) { return append(Component.literal(literal)); }
    public MutableComponent m_130946_(String literal) { return append(literal); }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(key == null ? text : Language.getInstance().format(key, args));
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.siblings.addAll(siblings);
        return c;
    }
}
