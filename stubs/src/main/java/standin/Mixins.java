// Stand-in for the mixin runtime Forge runs: applies a mixin config's HEAD @Inject callbacks to stand-in targets that call run().
package standin;

import com.google.gson.*;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Unlike Mixin, which rewrites target bytecode as classes load, nothing is woven here: a target
 * gets its injectors only by calling head itself.
 */
public final class Mixins {
    private static final Map<String, List<Method>> HEADS = new HashMap<>();

    public static void load(String config) {
        ClassLoader cl = Mixins.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream(config)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            for (var name : json.getAsJsonArray("mixins")) {
                Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
                for (String target : targets(new DataInputStream(cl.getResourceAsStream(mixin.getName().replace('.', '/') + ".class"))))
                    for (Method m : mixin.getDeclaredMethods()) {
                        Inject inject = m.getAnnotation(Inject.class);
                        if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
                        m.setAccessible(true);
                        // Injectors are keyed by method name alone, so overloads share them,
                        // whereas Mixin matches the descriptor too.
                        for (String method : inject.method()) HEADS.computeIfAbsent(target + "#" + method.split("\\(")[0], k -> new ArrayList<>()).add(m);
                    }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot apply mixin config " + config, e);
        }
    }

    /** Runs the HEAD injectors of target#ci.getId() with the target's arguments plus ci; a cancel stops the rest. */
    public static <C extends CallbackInfo> C head(C ci, String target, Object... args) {
        Object[] full = Arrays.copyOf(args, args.length + 1);
        full[args.length] = ci;
        for (Method m : HEADS.getOrDefault(target + "#" + ci.getId(), List.of())) {
            try {
                // Handlers are invoked with no instance, so only static injector methods can run
                // here.
                m.invoke(null, full);
            } catch (ReflectiveOperationException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e);
            }
            if (ci.isCancelled()) break;
        }
        return ci;
    }

    // @Mixin has CLASS retention: its targets are read from the class file's RuntimeInvisibleAnnotations.
    private static List<String> targets(DataInputStream in) throws IOException {
        in.skipBytes(8);
        String[] utf = new String[in.readUnsignedShort()];
        for (int i = 1, tag; i < utf.length; i += tag == 5 || tag == 6 ? 2 : 1) {
            tag = in.readUnsignedByte();
            if (tag == 1) utf[i] = in.readUTF();
            else in.skipBytes(tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag > 18 ? 2 : 4);
        }
        in.skipBytes(6);
        in.skipBytes(2 * in.readUnsignedShort());
        List<String> out = new ArrayList<>();
        for (int part = 0; part < 3; part++) { // fields, methods, then the class's own attributes
            for (int m = part < 2 ? in.readUnsignedShort() : 1; m > 0; m--) {
                if (part < 2) in.skipBytes(6);
                for (int n = in.readUnsignedShort(); n > 0; n--) {
                    String name = utf[in.readUnsignedShort()];
                    int length = in.readInt();
                    if (part < 2 || !name.equals("RuntimeInvisibleAnnotations")) in.skipBytes(length);
                    else for (int a = in.readUnsignedShort(); a > 0; a--) annotation(in, utf, out);
                }
            }
        }
        return out;
    }

    private static void annotation(DataInputStream in, String[] utf, List<String> out) throws IOException {
        boolean mixin = utf[in.readUnsignedShort()].equals("Lorg/spongepowered/asm/mixin/Mixin;");
        // Only the targets strings of @Mixin are read; class literals given as its value are
        // ignored, unlike Mixin.
        for (int n = in.readUnsignedShort(); n > 0; n--) value(in, utf, mixin && "targets".equals(utf[in.readUnsignedShort()]) ? out : new ArrayList<>());
    }

    private static void value(DataInputStream in, String[] utf, List<String> out) throws IOException {
        int tag = in.readUnsignedByte();
        if (tag == '@') annotation(in, utf, new ArrayList<>());
        else if (tag == '[') for (int n = in.readUnsignedShort(); n > 0; n--) value(in, utf, out);
        else if (tag == 's') out.add(utf[in.readUnsignedShort()]);
        else in.skipBytes(tag == 'e' ? 4 : 2);
    }
}
