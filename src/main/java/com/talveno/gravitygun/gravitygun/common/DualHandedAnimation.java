/*
 * Tracks an equip animation counter for each hand, ranging from 0 to DURATION, together with its
 * value on the previous tick so rendering can interpolate between ticks. beginEquip puts a hand at
 * DURATION and keeps it there until rendered() is called for that hand. tick then lowers the
 * counter while the hand is usable, and amount turns the interpolated counter into a sine-shaped
 * factor.
 */
package com.talveno.gravitygun.gravitygun.common;

public final class DualHandedAnimation {
    private static final int DURATION = 4;
    private int right;
    private int left;
    private int previousRight;
    private int previousLeft;
    private boolean waitingRight;
    private boolean waitingLeft;

    public void beginEquip(boolean leftHand) {
        if (leftHand) {
            previousLeft = DURATION;
            left = DURATION;
            waitingLeft = true;
        } else {
            previousRight = DURATION;
            right = DURATION;
            waitingRight = true;
        }
    }

    public void rendered(boolean leftHand) {
        if (leftHand) waitingLeft = false;
        else waitingRight = false;
    }

    /**
     * Each tick adds 1 (capped at 4) and then, for a usable hand that is not waiting, subtracts 2
     * (floored at 0). A usable hand therefore steps 4, 2, 1, 0, and an unusable one climbs by 1
     * back to 4.
     */
    public void tick(boolean rightUsable, boolean leftUsable) {
        previousRight = right;
        previousLeft = left;
        right = Math.min(DURATION, right + 1);
        left = Math.min(DURATION, left + 1);
        if (rightUsable && !waitingRight) right = Math.max(0, right - 2);
        if (leftUsable && !waitingLeft) left = Math.max(0, left - 2);
    }

    /**
     * The counter divided by DURATION gives progress from 0 to 1, which is divided by DURATION
     * again inside sin. The result therefore runs from 0 up to sin(π/4) ≈ 0.707 when the counter
     * is full.
     */
    public float amount(boolean leftHand, float partialTick) {
        float partial = Math.max(0.0F, Math.min(1.0F, partialTick));
        float previous = leftHand ? previousLeft : previousRight;
        float current = leftHand ? left : right;
        float progress = (previous + (current - previous) * partial) / DURATION;
        return (float) Math.sin(progress * Math.PI / DURATION);
    }

    public void reset() {
        right = left = previousRight = previousLeft = 0;
        waitingRight = waitingLeft = false;
    }
}
