/*
 * Days of the week numbered 1 for Sunday through 7 for Saturday, the same numbering as
 * Calendar.DAY_OF_WEEK.
 */
package com.garvivel.quota;

/**
 * Day of week
 */
public enum Weekday {
    Sunday(1), Monday(2), Tuesday(3), Wednesday(4), Thursday(5), Friday(6), Saturday(7);

    public final int day;

    Weekday(int day) {
        this.day = day;
    }

    /**
     * A 0-based ordinal, one less than day.
     */
    public int index() {
        return ordinal();
    }

    public static Weekday fromNumber(int day) {
        for(Weekday wd : values()) {
            if (wd.day == day)
                return wd;
        }

        // Reached for any number outside 1 to 7.
        return null;
    }
}
