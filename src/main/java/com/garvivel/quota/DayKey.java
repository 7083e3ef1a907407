package com.garvivel.quota;

import com.google.common.base.Objects;

import java.util.Calendar;

/**
 * Representation of the day of the year
 */
public final class DayKey {

    /**
     * Sentinel with year and day 0, a day of year no calendar produces.
     */
    public static final DayKey ZERO = new DayKey(0, 0);

    public final int year;
    public final int dayOfYear;

    public DayKey(int year, int dayOfYear) {
        this.year = year;
        this.dayOfYear = dayOfYear;
    }

    /**
     * Constructs a DayKey from a given calendar
     */
    public DayKey(int year, Calendar calendar) {
        this.year = year;
        // Only the day of year comes from the calendar; the year is taken from the argument.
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
        if (year != dayKey.year) {
            return false;
        }
        if (dayOfYear != dayKey.dayOfYear) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(year, dayOfYear);
    }

}
