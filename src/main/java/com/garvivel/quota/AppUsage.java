/*
 * Tracks one application's time. A usage stopwatch accumulates running time between resume and
 * suspend, while a separate daily stopwatch is left for the manager to start, commit and reset for
 * quota accounting. At most one scheduled task is pending per app, because each new schedule first
 * cancels the previous one under the object's lock. When the policy enables slots, a Schedule is
 * built from it on first need and reused to find the next allowed time.
 */
package com.garvivel.quota;

import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;

import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Daily usage of an application
 */
public class AppUsage<T extends TimeSettingsProvider> {
    final String name;
    /**
     * Counts starts that have no matching stop yet; it begins at 1 for the start that creates the
     * object.
     */
    int refCount = 1;


    final Stopwatch dailyClock;
    private final long createdAt; // in nanoseconds
    private final Stopwatch usageClock;

    private final long allowance;
    private T config;

    ScheduledFuture<?> pendingTask;
    /**
     * Built on the first slots-enabled query and reused afterwards.
     */
    private Schedule slotSchedule;


    protected AppUsage(String name, long allowance, T config) {
        this(name, allowance, config, Ticker.systemTicker());
    }

    protected AppUsage(String name, long allowance, T config, Ticker ticker) {
        this.name = name;
        this.allowance = allowance;
        this.config = config;
        this.createdAt = System.nanoTime();
        // Both clocks begin stopped, so no time counts until a resume or start.
        this.dailyClock = Stopwatch.createUnstarted(ticker);
        this.usageClock = Stopwatch.createUnstarted(ticker);
    }

    public long getAllowance() {
        return allowance;
    }

    /**
     * Milliseconds until the next time given by the slot schedule.
     * Long.MAX_VALUE when no slots apply, -1 when the app is unlimited
     * or the schedule gives no time.
     */
    public long remainingMillis(long nowMillis, TimeZone timezone) {
        if (isUnlimited())
            return -1;

        TimeSettings policy = getPolicy();

        long remaining = -1;
        if (policy != null && policy.isSlotsEnabled()) {
            if (slotSchedule == null) {
                slotSchedule = new Schedule(policy);
            }
            long next = slotSchedule.nextAllowedTime(nowMillis, timezone, true);
            // Example: nowMillis 0 and next 1,800,000 gives 1,800,000; a next of 0 leaves
            // remaining at -1.
            if (next == Long.MAX_VALUE)
                remaining = Long.MAX_VALUE;
            else if (next != 0) {
                remaining = next - nowMillis;
            }
        } else {
            // A null policy or slots switched off means there is no slot limit.
            remaining = Long.MAX_VALUE;
        }

        return remaining;
    }

    synchronized void schedule(ScheduledExecutorService scheduler, Runnable task, long wait) {
        cancelScheduled();
        // A null task only cancels; a negative wait is clamped to 0 so an overdue task runs at
        // once.
        if (task != null)
            pendingTask = scheduler.schedule(task, Math.max(0, wait),
                    TimeUnit.MILLISECONDS);
    }

    public void suspend() {
        if (usageClock.isRunning())
            usageClock.stop();
        else
            TimeManager.log.debug("Trying to suspend a application already suspended: {}", name);
    }

    public void resume() {
        if (!usageClock.isRunning())
            usageClock.start();
        else
            TimeManager.log.debug("Trying to resume a application already running: {}", name);
    }

    public long getUsageMillis() {
        return usageClock.elapsed(TimeUnit.MILLISECONDS);
    }

    synchronized void cancelScheduled() {
        if (pendingTask != null) {
            // false lets a task that is already running finish.
            pendingTask.cancel(false);
            pendingTask = null;
        }
    }


    public boolean isUnlimited() {
        return false;
    }


    public T getConfig() {
        return config;
    }

    public TimeSettings getPolicy() {
        return config != null ? config.getSettings() : null;
    }

    public boolean isEnforced() {
        return config != null && config.getSettings().isQuotasEnabled();
    }
}
