package com.garvivel.quota;

import com.google.common.base.Objects;

/**
 * A range of valid times within the week.
 * The times are given in minutes since the 00:00AM of the first day of the week.
 */
public class TimeRange implements Comparable {
    public final int start;// minutes since beginning of the week
    public final int end;

    /**
     * Make sure the range is valid
     *
     * @param start minutes since beginning of the week
     * @param end   minutes since beginning of the week
     */
    public TimeRange(int start, int end) {
        // start must lie in 0..10079 and end in 0..10080, where 10080 = 24 * 60 * 7; start == end
        // gives an empty range.
        if (start > end)
            throw new IllegalArgumentException("end time must be greater than start time");
        if (start < 0 || start >= 24 * 60 * 7 ||
                end < 0 || end > 24 * 60 * 7)
            throw new IllegalArgumentException("end time must be greater than start time and both must not be greater than " + (24 * 60 * 7));
        this.start = start;
        this.end = end;
    }

    private void appendTime(StringBuilder b, int btime) {
        // Minute 0 is Sunday 00:00 (Weekday number 1). Example: 1530 gives day 2, Monday, and 1530
        // % 1440 = 90, so "Monday 1:30".
        int dayOfWeek = (btime / (24 * 60)) + 1;
        b.append(Weekday.fromNumber(dayOfWeek)).append(' ');
        int timeOfDay = btime % (24 * 60);//number of minutes since the beginning of the day
        int hour = timeOfDay / 60;
        b.append(hour).append(":");
        int min = timeOfDay % 60;
        // Minutes are zero-padded, hours are not: "Monday 1:05".
        if (min < 10)
            b.append('0');
        b.append(min);
    }

    public int duration() {
        // Length in minutes; 0 for an empty range.
        return end - start;
    }


    public int compareStart(TimeRange tr) {
        // Orders by start only, so ranges with the same start and different ends compare as 0
        // though not equal. Both starts lie in 0..10079, so the subtraction cannot overflow.
        return this.start - tr.start;
    }

    @Override
    public int compareTo(Object another) {
        // Raw Comparable: a non-TimeRange argument throws ClassCastException.
        return compareStart((TimeRange) another);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof TimeRange))
            return false;

        TimeRange r = (TimeRange) o;
        return start == r.start && end == r.end;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(start, end);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        appendTime(builder, start);
        builder.append("; ");
        // end is exclusive, so the last included minute is shown. Example: [0, 60) prints "[Sunday
        // 0:00; Sunday 0:59]".
        appendTime(builder, end > start ? end - 1 : end);
        builder.append("]");

        return builder.toString();
    }
}
