/*
 * Decides from server ticks whether a claw is open, with a lock against quick reversals. The claw
 * wants to be open while aimed at a solid target, while holding cargo, or for 3 ticks after cargo
 * is let go, but it switches only once more than 20 ticks have passed since the last switch.
 * progress maps the time since that switch onto a 0 to 1 opening over 3 ticks.
 */
package com.talveno.gravitygun.gravitygun.common;

public final class ClawState
{
    private static final int TRAVEL_TICKS = 3;
    private static final int REVERSAL_LOCK_TICKS = 20;
    private static final int RELEASE_GRACE_TICKS = 3;

    private boolean open;
    private boolean wasHolding;
    private int changedAt;
    private int lastTick;
    private long releaseUntil = Long.MIN_VALUE;

    public ClawState(int firstSynchronizedTick)
    {
        // Starting changedAt 21 ticks back lets the very first update switch at once.
        this.changedAt = firstSynchronizedTick - REVERSAL_LOCK_TICKS - 1;
        this.lastTick = firstSynchronizedTick;
    }

    public void update(int serverTick, boolean solidTarget, boolean holdingCargo)
    {
        // A tick lower than the last one seen resets the claw to closed, with no grace period and
        // no lock.
        if (serverTick < this.lastTick)
        {
            this.open = false;
            this.wasHolding = false;
            this.releaseUntil = Long.MIN_VALUE;
            this.changedAt = serverTick - REVERSAL_LOCK_TICKS - 1;
        }

        if (this.wasHolding && !holdingCargo)
        {
            this.releaseUntil = serverTick + (long) RELEASE_GRACE_TICKS;
        }
        this.wasHolding = holdingCargo;

        boolean target = solidTarget || holdingCargo || serverTick < this.releaseUntil;
        if (target != this.open && (long) serverTick - this.changedAt > REVERSAL_LOCK_TICKS)
        {
            this.open = target;
            this.changedAt = serverTick;
        }

        this.lastTick = serverTick;
    }

    public boolean isOpen()
    {
        return this.open;
    }

    public boolean isFullyOpen(int serverTick)
    {
        return this.open && (long) serverTick - this.changedAt >= TRAVEL_TICKS;
    }

    public float progress(double tick)
    {
        float travel = (float) Math.max(0, Math.min(1, (tick - this.changedAt) / TRAVEL_TICKS));
        // For example, 1.5 ticks after opening this gives 0.5, and closing runs the same curve
        // from 1 down to 0.
        return this.open ? travel : 1 - travel;
    }
}
