/*
 * Walks the set bits of a TimeSlots as runs of consecutive hours, turning each into a TimeRange in
 * minutes; index holds the start of the next run, and iteration ends once it is negative.
 */
package com.garvivel.quota;

import java.util.Iterator;

class TimeSlotsIterator implements Iterator {

    final TimeSlots slots;

    int index;

    TimeSlotsIterator(TimeSlots slots) {
        this.slots = slots;
        this.index = slots.bits.nextSetBit(0);
    }

    private int toMinutes(int hourSlot) {
        return hourSlot * 60;
    }

    public TimeRange nextRange() {
        int start = index;
        // For bits 9 to 16 set, end is 17, giving a TimeRange of 540 to 1020.
        int end = slots.bits.nextClearBit(index);
        assert end > start;
        this.index = slots.bits.nextSetBit(end);
        return new TimeRange(toMinutes(start), toMinutes(end));
    }

    @Override
    public boolean hasNext() {
        return index >= 0;
    }

    @Override
    public Object next() {
        return nextRange();
    }

    /**
     * Range iterator is read-only
     */
    @Override
    public void remove() {
        throw new IllegalArgumentException("TimeSettings is read-only");
    }

}
