/*
 * Edits the config in game. ConfigMenuOptions is flattened into rows of group headers and options,
 * which are paged to fit the window height. Each option gets a toggle button or a text box. Server
 * options stay read-only until receiveServerConfig stores a PacketServerConfig, whose values
 * overwrite the shown ones. apply parses the typed drafts, applies and saves the client options,
 * then sends the changed server options as JSON.
 */
package com.talveno.gravitygun.gravitygun.client.gui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talveno.gravitygun.gravitygun.common.ConfigMenuOptions;
import com.talveno.gravitygun.gravitygun.common.ConfigMenuOptions.Option;
import com.talveno.gravitygun.gravitygun.handler.NetworkHandler;
import com.talveno.gravitygun.gravitygun.packet.*;
import com.talveno.gravitygun.gravitygun.registry.Config;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class GravityGunConfigScreen extends Screen {
    /**
     * Each entry is "English/Spanish", and tr picks one half. Group rows are Integers used as
     * indexes into this array.
     */
    private static final String[] GROUPS = { "Client/Cliente", "Server/Servidor", "Grab/Agarrar", "Pull/Atraer",
            "Push/Empujar", "Original capabilities/Capacidades originales" };
    /**
     * This is indexed by a capability value from 0 to 2. Clicking steps through the values modulo
     * 3.
     */
    private static final String[] CAPABILITY = { "Both guns/Ambas armas", "Supercharged only/Solo Supercharged",
            "Disabled/Desactivado" };
    // The server's last answer.
    private static PacketServerConfig snapshot;

    private final Screen parent;
    /**
     * The language is fixed when the screen is built, from an "es" prefix on the language code.
     */
    private final boolean spanish = Minecraft.m_91087_().f_91066_.languageCode.startsWith("es");
    private List<Option> options;
    private final List<Object> rows = new ArrayList<>(); // groups, options
    /**
     * Drafts survive page turns and rebuilds, and a box shows its draft in place of the current
     * value.
     */
    private final Map<Option, String> texts = new HashMap<>(); // typed, not parsed
    private int page;
    private int perPage;
    private Component message;

    public GravityGunConfigScreen(Screen parent) {
        super(Component.m_237113_("Gravity Gun"));
        this.parent = parent;
    }

    /**
     * Every pair needs a slash. Without one, the Spanish index 1 is out of bounds.
     */
    private String tr(String pair) { return pair.split("/")[spanish ? 1 : 0]; }
    private static boolean serverEditable() { return snapshot != null && snapshot.editable(); }

    public static void receiveServerConfig(PacketServerConfig packet) {
        snapshot = packet;
        // The answer is always stored, but it changes the option values only when this screen is
        // the one open.
        if (Minecraft.m_91087_().screen instanceof GravityGunConfigScreen screen) {
            JsonObject values = JsonParser.parseString(packet.values()).getAsJsonObject();
            for (Option option : screen.options) {
                // Only server options that appear in the JSON, keyed by option.path, are touched.
                // The others keep their values and drafts.
                if (!option.server || !values.has(option.path)) continue;
                // The server's value replaces any draft for that option.
                screen.texts.remove(option);
                // A value that does not convert leaves the option as it was.
                try { option.set(option.fromJson(values.get(option.path))); } catch (IllegalArgumentException ignored) { }
            }
            if (!packet.error().isEmpty()) screen.message = Component.m_237115_("config.gravitygun.error." + packet.error());
            screen.m_232761_();
        }
    }

    @Override
    protected void m_7856_() {
        // The rows are built and the server is asked only on the first init. Later inits, such as
        // page turns, skip this.
        if (options == null) {
            options = ConfigMenuOptions.all();
            for (Option option : options) {
                // A header is added for the first row and whenever the group changes. Options of
                // one group must be next to each other, or the header repeats.
                if (rows.isEmpty() || rows.get(rows.size() - 1) instanceof Option last && last.group() != option.group())
                    rows.add(option.group());
                rows.add(option);
            }
            // Read-only server options until the server answers.
            snapshot = null;
            // An empty change string asks for the server config. It is sent only while a player
            // exists.
            if (f_96541_.f_91074_ != null) NetworkHandler.sendToServer(new PacketConfigChanges(""));
        }
        // For example, a height of 240 gives (240 - 68) / 20 = 8 rows per page. The floor of 1
        // protects very small windows.
        perPage = Math.max(1, (f_96544_ - 68) / 20);
        // This clamps the page after a resize or turn. For example, 30 rows at 8 per page allows
        // pages 0 to 29 / 8 = 3.
        page = Math.max(0, Math.min(page, (rows.size() - 1) / perPage));
        int left = f_96543_ / 2 - 164;
        for (int i = 0; i < perPage && page * perPage + i < rows.size(); i++)
            if (rows.get(page * perPage + i) instanceof Option option) editor(option, left + 208, 24 + i * 20);
        String[] labels = { "< Previous/< Anterior", "Apply/Aplicar", "Cancel/Cancelar", "Next >/Siguiente >" };
        Button.OnPress[] actions = { b -> turn(-1), b -> apply(), b -> m_7379_(), b -> turn(1) };
        for (int i = 0; i < 4; i++) m_142416_(Button.m_253074_(Component.m_237113_(tr(labels[i])), actions[i])
                .m_252987_(left + i * 80, f_96544_ - 26, 75, 20).m_253136_());
    }

    private void editor(Option option, int x, int y) {
        // A server option can be edited only after a snapshot has arrived that allows it.
        boolean editable = !option.server || serverEditable();
        Object value = option.get();
        // Capability options hold an Integer from 0 to 2, so they share the button path with
        // Booleans.
        if (value instanceof Boolean || option.capability()) {
            String text = value instanceof Boolean on ? (on ? "On/Sí" : "Off/No") : CAPABILITY[(Integer) value];
            m_142416_(Button.m_253074_(Component.m_237113_(tr(text)), b -> {
                // value was captured when the button was built. The rebuild after each click makes
                // the next click start from the new value.
                option.set(value instanceof Boolean on ? !on : ((Integer) value + 1) % 3);
                m_232761_();
            }).m_252987_(x, y, 120, 18).m_253136_()).f_93623_ = editable;
        } else {
            EditBox box = new EditBox(f_96547_, x + 1, y + 1, 118, 16, f_96539_);
            box.setMaxLength(8192);
            // Unparsed typed text is shown in place of the option's current value.
            box.setValue(texts.getOrDefault(option, ConfigMenuOptions.text(value)));
            box.setEditable(editable);
            // Text set by setValue fires no draft because the responder is attached afterwards.
            box.setResponder(text -> texts.put(option, text)); // after setValue: only typing is a draft
            m_142416_(box);
        }
    }

    private void turn(int step) { page += step; m_232761_(); }

    private void apply() {
        for (Option option : options) {
            String text = texts.get(option);
            // Drafts for server options that cannot be edited are skipped here and discarded by
            // texts.clear() below.
            if (text == null || option.server && !serverEditable()) continue;
            try {
                option.set(option.parse(text));
            } catch (IllegalArgumentException e) { // nothing is applied or saved
                message = Component.m_237110_("config.gravitygun.refused", option.label(spanish));
                return;
            }
        }
        texts.clear();
        try {
            // Only client options that are dirty are applied. Any runtime failure while applying
            // or saving shows the save error and skips sending to the server.
            for (Option option : options) if (!option.server && option.dirty()) option.apply();
            Config.SPEC.save();
        } catch (RuntimeException e) {
            message = Component.m_237115_("config.gravitygun.error.save");
            return;
        }
        String changes = ConfigMenuOptions.changesJson(options);
        // Server changes are sent only while editing is allowed and something changed, meaning the
        // JSON is not "{}".
        if (serverEditable() && !"{}".equals(changes)) NetworkHandler.sendToServer(new PacketConfigChanges(changes));
        message = Component.m_237115_("config.gravitygun.applied");
        m_232761_();
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(parent); }

    @Override
    public void m_88315_(GuiGraphics g, int x, int y, float partialTick) {
        m_280273_(g);
        g.m_280056_(f_96547_, f_96539_.getString(), (f_96543_ - f_96547_.m_92852_(f_96539_)) / 2, 8, 0xFFFFFF, true);
        for (int i = 0; i < perPage && page * perPage + i < rows.size(); i++) {
            Object row = rows.get(page * perPage + i);
            g.m_280056_(f_96547_, row instanceof Option option ? f_96547_.m_92834_(option.label(spanish), 204)
                    : tr(GROUPS[(Integer) row]), f_96543_ / 2 - 164, 29 + i * 20, row instanceof Option ? 0xE0E0E0 : 0xFFD24A, true);
        }
        // Once any message is set it takes priority. The read-only notice shows only when there is
        // no message and no editable snapshot.
        Component status = message != null || serverEditable() ? message : Component.m_237115_("config.gravitygun.readonly");
        if (status != null) g.m_280056_(f_96547_, status.getString(), f_96543_ / 2 - 164, f_96544_ - 40, 0xFFFF80, true);
        for (Renderable r : f_169369_) r.m_88315_(g, x, y, partialTick);
    }
}
