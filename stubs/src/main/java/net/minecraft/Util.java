// Stand-in for Minecraft 1.20.1's Util: the millisecond clock, plus a class-path resource lister the stand-ins share.
package net.minecraft;

import java.io.File;
import java.net.*;
import java.util.*;
import java.util.jar.JarEntry;

public final class Util {
    private Util() {
    }

    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
    public static long m_137550_() { return getMillis(); }

    // Paths of every class-path resource under dir (directories and jars), sorted; e.g. "data/gravitygun/recipes/x.json".
    public static TreeSet<String> listResources(String dir) {
        // Minecraft's own Util has no listResources method.
        TreeSet<String> found = new TreeSet<>();
        try {
            Enumeration<URL> roots = Util.class.getClassLoader().getResources(dir);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    walk(new File(url.toURI()), dir, found);
                } else if (url.openConnection() instanceof JarURLConnection jar) {
                    for (Enumeration<JarEntry> e = jar.getJarFile().entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(dir + "/") && !name.endsWith("/")) found.add(name);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list resources under " + dir, e);
        }
        return found;
    }

    private static void walk(File file, String path, TreeSet<String> found) {
        File[] children = file.listFiles();
        if (children == null) {
            found.add(path);
            return;
        }
        for (File child : children) walk(child, path + "/" + child.getName(), found);
    }
}
