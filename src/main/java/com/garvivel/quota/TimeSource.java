package com.garvivel.quota;

/**
 * Source of time
 */
public interface TimeSource {
    /**
     * Wall-clock milliseconds since the epoch, as passed to Calendar.setTimeInMillis.
     */
    long nowMillis();
}
