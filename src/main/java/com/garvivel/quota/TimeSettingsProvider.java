package com.garvivel.quota;

/**
 * Both methods report the current state, so results may differ between calls.
 */
public interface TimeSettingsProvider {

    /**
     * Provides the current TimeSettings
     */
    TimeSettings getSettings();

    /**
     * Provides the current TimeSpan
     */
    TimeSpan getSchedule();
}
