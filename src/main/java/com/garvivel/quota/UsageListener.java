/*
 * Callbacks the manager uses to read and store per-config daily quota state, record usage on stop,
 * and report warnings and limit decisions.
 */
package com.garvivel.quota;

/**
 * Receive information about the time commit
 */
public interface UsageListener<T extends TimeSettingsProvider> {
    DayKey getQuotaState(T config);
    void setQuotaState(T config, DayKey usage);

    void recordUsage(String app, T config, long allowance, long elapsed);

    void notifyLimit(String name, T config, long remainingMillis, LimitReason reason);

    void notifyDecision(String app, T config, LimitReason reason);
}
