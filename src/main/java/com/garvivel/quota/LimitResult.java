/*
 * Immutable result: milliseconds until an app is limited, and why it is limited.
 */
package com.garvivel.quota;

public final class LimitResult  {
    public final long remainingMillis;
    public final LimitReason reason;
    LimitResult(long remainingMillis, LimitReason reason) {
        this.remainingMillis = remainingMillis;
        this.reason = reason;
    }
}
