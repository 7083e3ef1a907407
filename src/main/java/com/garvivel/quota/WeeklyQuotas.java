/*
 * Holds one minute count per weekday in a fixed seven-slot array, indexed by the weekday's 0-based
 * ordinal. The copying constructors and toArray keep callers from sharing that array. Equality and
 * the hash compare the seven values.
 */
package com.garvivel.quota;

import java.util.Arrays;

/***
 * Number of units that can be allocated for each day of the week
 */
public class WeeklyQuotas {
    /**
     * Quota in minutes for each day of the week
     */
    private final int [] minutesPerDay = new int[7];

    public WeeklyQuotas() {}

    public WeeklyQuotas(WeeklyQuotas quotas) {
        // Copies all seven values from the other instance.
        System.arraycopy(quotas.minutesPerDay, 0,  minutesPerDay, 0, quotas.minutesPerDay.length);
    }

    public WeeklyQuotas(int[] minutes) {
        // A null array or one of the wrong length is ignored, which leaves every day at zero.
        if (minutes != null && minutes.length == minutesPerDay.length)
            System.arraycopy(minutes, 0, minutesPerDay, 0, minutesPerDay.length);
    }

    public int getMinutes(Weekday day) {
        return minutesPerDay[day.index()];
    }

    public void setMinutes(Weekday day, int minutes) {
        // There is no range check, so negative or very large counts are stored as given.
        minutesPerDay[day.index()] = minutes;
    }

    public int[] toArray() {
        return Arrays.copyOf(minutesPerDay, 7);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof WeeklyQuotas))
            return false;
        WeeklyQuotas b = (WeeklyQuotas) o;
        return Arrays.equals(minutesPerDay, b.minutesPerDay);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(minutesPerDay);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Quotas:");
        builder.append(" {\n");
        // Values appear Sunday first, each followed by a comma and a space.
        for (int minute : minutesPerDay) {
            builder.append(minute).append(", ");
        }
        builder.append("}\n");

        return builder.toString();
    }
}
