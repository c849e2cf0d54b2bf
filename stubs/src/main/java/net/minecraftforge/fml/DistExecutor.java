// Stand-in for FML's DistExecutor: runs side-only code; the stand-in is a client.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // Only CLIENT runs here, whatever the real side is, whereas Forge checks the running side.
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
