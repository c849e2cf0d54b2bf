// Stand-in for Forge's @SubscribeEvent: marks event listener methods.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

/**
 * There is no priority element here, unlike Forge's annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    /** Whether the listener still hears an event an earlier listener cancelled. */
    boolean receiveCanceled() default false;
}
