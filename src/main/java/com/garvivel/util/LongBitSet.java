/*
 * Wraps java.util.BitSet and adds conversion to and from long[] words, so a set can be saved as
 * longs and restored with of. Every method delegates to the inner BitSet. clone copies that
 * BitSet, so the copy and the original change independently, and equals and hashCode compare the
 * bits alone.
 */
package com.garvivel.util;

import java.util.BitSet;

/**
 * A bit set that can be built from and saved to a long[] (bit n is bit n % 64 of word n / 64).
 */
public class LongBitSet implements Cloneable {
    private BitSet bits;

    /**
     * nbits is only a size hint, and setting a higher index grows the set.
     */
    public LongBitSet(int nbits) {
        this.bits = new BitSet(nbits);
    }

    private LongBitSet(BitSet bits) {
        this.bits = bits;
    }

    /**
     * Example: words {5L} sets bits 0 and 2. Trailing zero words are dropped, so of(new long[]{1L,
     * 0L}).toLongArray() has length 1.
     */
    public static LongBitSet of(long[] words) {
        return new LongBitSet(BitSet.valueOf(words));
    }

    public long[] toLongArray() {
        return bits.toLongArray();
    }

    public boolean get(int index) {
        return bits.get(index);
    }

    public void set(int index) {
        bits.set(index);
    }

    /** Sets or clears the bits from 'from' to 'to' (exclusive). */
    public void setRange(int from, int to, boolean value) {
        // from must not exceed to, and neither may be negative, or BitSet throws.
        bits.set(from, to, value);
    }

    /** Returns -1 when no bit is set from 'from' on. */
    public int nextSetBit(int from) {
        return bits.nextSetBit(from);
    }

    public int nextClearBit(int from) {
        return bits.nextClearBit(from);
    }

    /** Index of the highest set bit plus one. */
    public int length() {
        // Example: with bits 0 and 2 set, length is 3; with no bits set, it is 0.
        return bits.length();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the field reference, so without the next line both copies would
        // share one BitSet.
        LongBitSet copy = (LongBitSet) super.clone();
        copy.bits = (BitSet) bits.clone();
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LongBitSet && ((LongBitSet) obj).bits.equals(bits);
    }

    @Override
    public int hashCode() {
        return bits.hashCode();
    }
}
