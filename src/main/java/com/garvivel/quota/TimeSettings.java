/*
 * Holds per-weekday quota minutes and a weekly grid of hourly allowed slots, each with an enable
 * flag, and converts them to and from a JSON body. Reading tolerates missing fields and upgrades
 * version-0 slot data; toConfig writes version 1 so a saved config is not upgraded again.
 * Iteration yields the allowed slots as minute ranges, which is how Schedule builds its range
 * list.
 */
package com.garvivel.quota;

import com.google.common.base.Objects;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.json.JsonArray;
import com.garvivel.json.JsonReader;
import com.garvivel.util.LongBitSet;

import java.util.Iterator;

/*
 * Quotas per weekday and hourly time slots (24 hours x 7 days)
 */
public class TimeSettings implements Iterable<TimeRange> {

    /**
     * Built by the no-argument constructor: both flags true and no slot bits set.
     */
    public static final TimeSettings DEFAULT = new TimeSettings();

    private final WeeklyQuotas quotas;
    private final TimeSlots slots;

    /**
     * Initializers run before every constructor body, so constructors that don't assign these
     * flags leave them true, and the JSON constructor uses them as the fallback when a key is
     * absent.
     */
    private boolean quotasEnabled = true;
    private boolean slotsEnabled = true;

    public TimeSettings() {
        this(null, null);
    }

    /**
     * Produces a deep copy of 'that'
     * 
     * @param that TimeSettings to copy from
     */
    public TimeSettings(TimeSettings that) {
        this.quotasEnabled = that.quotasEnabled;
        this.quotas = new WeeklyQuotas(that.quotas);
        this.slotsEnabled = that.slotsEnabled;
        this.slots = new TimeSlots(that.slots);
    }

    public TimeSettings(EmptyBody data) throws FormatException {
        JsonArray jsonQuotas = data.getArray("quotas");
        // A missing or empty array falls back to the no-argument WeeklyQuotas.
        if (jsonQuotas == null || jsonQuotas.length() <= 0) {
            this.quotas = new WeeklyQuotas();
        } else { // quotas provided
            int[] quotas = new int[jsonQuotas.length()];
            for (int i = 0; i < jsonQuotas.length(); i++) {
                quotas[i] = jsonQuotas.getInt(i);
            }
            this.quotas = new WeeklyQuotas(quotas);
        }
        quotasEnabled = data.getBoolean("quotasEnabled", quotasEnabled);

        long[] slotBits = null;
        JsonArray jsonSlots = data.getArray("slots");
        if (jsonSlots != null) {
            slotBits = new long[jsonSlots.length()];
            for (int i = 0; i < jsonSlots.length(); i++) {
                slotBits[i] = jsonSlots.getLong(i);
            }
        }

        // A missing version reads as 0, so an old body with slots is upgraded; an empty or missing
        // slots array skips the upgrade.
        final int version = data.getInt("version", 0);
        if ((version == 0) && (slotBits != null && slotBits.length > 0)) {
            // legacy slot configuration upgrade: 2 bits per hourly slot, only the even ones are kept
            LongBitSet upgraded = new LongBitSet(24 * 7);
            LongBitSet original = LongBitSet.of(slotBits);
            // Worked example: legacy bits 0, 1 and 4 set give hour slots 0 and 2, since bit 1 is
            // odd and dropped.
            for (int i = 0, len = original.length(); i < len; i += 2) {
                if (original.get(i)) {
                    upgraded.set(i / 2);
                }
            }
            slotBits = upgraded.toLongArray();
        }

        // Null slot bits yield an empty 168-slot grid.
        this.slots = new TimeSlots(slotBits);
        slotsEnabled = data.getBoolean("slotsEnabled", slotsEnabled);
    }

    public TimeSettings(String string) throws FormatException {
        this(new EmptyBody(new JsonReader(string)));
    }

    public TimeSettings(int[] quotas, long[] bits) {
        this.slots = new TimeSlots(bits);
        this.quotas = new WeeklyQuotas(quotas);
    }

    public TimeSettings(long[] bits) {
        this(null, bits);
    }

    protected void setQuota(Weekday day, int minutes) {
        // Accepts 0 through 1440 minutes inclusive, a whole day; 1441 or any negative value throws
        // before the quotas change.
        if (minutes < 0 || minutes > 24 * 60) {
            throw new IndexOutOfBoundsException("quota out of range: " + minutes);
        }
        quotas.setMinutes(day, minutes);
    }

    protected void setQuotasEnabled(boolean quotasEnabled) {
        this.quotasEnabled = quotasEnabled;
    }

    protected void setSlotsEnabled(boolean slotsEnabled) {
        this.slotsEnabled = slotsEnabled;
    }

    public int getQuota(Weekday day) {
        return quotas.getMinutes(day);
    }

    public boolean isQuotasEnabled() {
        return quotasEnabled;
    }
    
    public boolean isSlotsEnabled() {
        return slotsEnabled;
    }

    public TimeSlots getSlots() {
        return slots;
    }

    public long[] getSlotBits() {
        return slots.toLongArray();
    }

    public int[] getQuotas() {
        return quotas.toArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using instanceof lets a MutableTimeSettings equal a TimeSettings with the same flags,
        // quotas and slots, consistent with hashCode over the same four values.
        if (!(obj instanceof TimeSettings)) {
            return false;
        }
        TimeSettings that = (TimeSettings) obj;
        if (this.slotsEnabled != that.slotsEnabled) {
            return false;
        }
        if (this.quotasEnabled != that.quotasEnabled) {
            return false;
        }
        if (!this.quotas.equals(that.quotas)) {
            return false;
        }
        if (!this.slots.equals(that.slots)) {
            return false;
        }
        return true;
    }

    public EmptyBody toConfig() throws FormatException {
        EmptyBody root = new EmptyBody();
        root.put("slotsEnabled", isSlotsEnabled());
        root.put("slots", getSlotBits());
        root.put("quotasEnabled", isQuotasEnabled());
        root.put("quotas", getQuotas());
        // Version 1 marks slots as one bit per hour, so the JSON constructor skips the legacy
        // upgrade when this body is read back.
        root.put("version", 1);
        return root;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(slotsEnabled, quotasEnabled, quotas, slots);
    }

    @Override
    public Iterator<TimeRange> iterator() {
        // Ranges come from the slot bits only, in week order, whatever slotsEnabled says.
        return slots.iterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TimeSettings: \n");
        sb.append("quotas (").append(quotasEnabled).append(") : { ");
        for (Weekday d : Weekday.values()) {
            sb.append(quotas.getMinutes(d)).append(", ");
        }
        sb.append("}\n");
        sb.append("ranges (").append(slotsEnabled).append(") : {\n");
        Iterator<TimeRange> r = this.iterator();
        while (r.hasNext()) {
            sb.append(r.next()).append("\n");
        }
        sb.append("}\n");
        return sb.toString();
    }

}
