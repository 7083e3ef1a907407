package com.garvivel.quota;

import com.google.common.base.Objects;

import java.util.Calendar;

/**
 * Seconds used on a day of the year
 */
public final class DayKey {

    /**
     * Sentinel with no seconds used and day 0, a day of year no calendar produces.
     */
    public static final DayKey ZERO = new DayKey(0, 0);

    public final int usedSeconds;
    public final int dayOfYear;

    public DayKey(int usedSeconds, int dayOfYear) {
        this.usedSeconds = usedSeconds;
        this.dayOfYear = dayOfYear;
    }

    /**
     * Constructs a DayKey from a given calendar
     */
    public DayKey(int usedSeconds, Calendar calendar) {
        this.usedSeconds = usedSeconds;
        // Only the day of year comes from the calendar; the seconds are taken from the argument.
        this.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isOnDay(Calendar c) {
        // Compares the day of year only, so the same day in another year also matches.
        return c.get(Calendar.DAY_OF_YEAR) == dayOfYear;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != DayKey.class) {
            return false;
        }
        DayKey dayKey = (DayKey) obj;
        if (usedSeconds != dayKey.usedSeconds) {
            return false;
        }
        if (dayOfYear != dayKey.dayOfYear) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(usedSeconds, dayOfYear);
    }

}
