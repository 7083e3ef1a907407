/*
 * Immutable interval made of a start instant in milliseconds and a length stored in whole seconds.
 * The end is derived in milliseconds, and membership is half-open.
 */
package com.garvivel.quota;

import com.google.common.base.Objects;

import java.util.concurrent.TimeUnit;

/**
 * An immutable time period
 */
public class TimeSpan {
    public static final TimeSpan EMPTY = new TimeSpan(0, 0, TimeUnit.SECONDS);

    public final long start;
    public final int durationSeconds;

    public TimeSpan(long start, int duration, TimeUnit unit) {
        this.start = start;
        // toSeconds truncates, so 1500 milliseconds gives 1 second.
        this.durationSeconds = (int) unit.toSeconds(duration);
    }

    public long endMillis() {
        return start + TimeUnit.SECONDS.toMillis(durationSeconds);
    }

    public boolean contains(long instant) {
        // Example: with start 1000 and 2 seconds, 1000 is inside and 3000 is not.
        return start <= instant && instant < endMillis();
    }


    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // The class must match exactly, so a subclass instance never equals a TimeSpan.
        if (o == null || o.getClass() != TimeSpan.class)
            return false;

        return durationSeconds == ((TimeSpan)o).durationSeconds && start == ((TimeSpan)o).start;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(start, durationSeconds);
    }
}
