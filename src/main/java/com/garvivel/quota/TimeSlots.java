/*
 * Stores which hours of the week are allowed as a 168-bit set, one bit per hour at index
 * day.index() * 24 + hour, and exposes them as minute ranges through TimeSlotsIterator.
 */
package com.garvivel.quota;

import com.garvivel.util.LongBitSet;

import java.util.Iterator;

public class TimeSlots implements Iterable<TimeRange> {

    final LongBitSet bits;

    public TimeSlots() {
        this((long[]) null);
    }

    /**
     * Works on a clone of that's bit set instead of sharing the same object.
     */
    public TimeSlots(TimeSlots that) {
        try {
            this.bits = (LongBitSet) that.bits.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError("BitSet is supposed to be clonable");
        }
    }

    public TimeSlots(long[] bits) {
        this.bits = bits != null ? LongBitSet.of(bits) : new LongBitSet(24 * 7);
    }

    private static int checkTime(int hour, int minute) {
        // Allows 0:00 through 24:00 only; 24:00 exists so a range can end at midnight, while 24:01
        // or 12:60 throw. The minute is checked but then discarded, since slots are whole hours.
        if (hour > 24 || (hour > 23 && minute > 0) || hour < 0 || minute > 59 || minute < 0) {
            throw new IllegalArgumentException("Invalid time");
        }
        return hour;
    }

    private static int toHourIndex(Weekday day, int hours) {
        return (day.index() * 24) + hours;
    }

    private static int toSlotIndex(Weekday day, int hours, int minutes) {
        return toHourIndex(day, checkTime(hours, minutes));
    }

    public void setRange(Weekday day, int fromHour, int fromMin, int toHour, int toMin, boolean allowed) {
        int from = toSlotIndex(day, fromHour, fromMin);
        int to = toSlotIndex(day, toHour, toMin);
        // The end index is exclusive: 9:00 to 17:00 on a day with index d sets bits d*24+9 through
        // d*24+16, and 9:00 to 9:30 map to the same index and throw.
        if (to <= from) {
            throw new IllegalArgumentException("'to' must be greater that 'from'");
        }
        bits.setRange(from, to, allowed);
    }

    public boolean isSet(Weekday day, int hour, int minute) {
        return bits.get(toSlotIndex(day, hour, minute));
    }

    public long[] toLongArray() {
        return bits.toLongArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeSlots)) {
            return false;
        }
        return ((TimeSlots) obj).bits.equals(bits);
    }

    @Override
    public int hashCode() {
        return bits.hashCode();
    }

    @Override
    public Iterator<TimeRange> iterator() {
        return new TimeSlotsIterator(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TimeSlots : {\n");
        for (TimeRange r : this) {
            sb.append(r).append("\n");
        }
        sb.append("}\n");
        return sb.toString();
    }

}
