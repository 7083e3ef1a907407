package com.garvivel.tv;

import com.garvivel.quota.TimeSettings;
import com.garvivel.quota.TimeSettingsProvider;
import com.garvivel.quota.TimeSpan;

/**
 * Exposes the player activity's time settings; getSchedule always returns null, so
 * callers must handle that.
 */
class PlayerProvider implements TimeSettingsProvider {
    final TvPlayerActivity activity;

    PlayerProvider(TvPlayerActivity tvPlayerActivity) {
        this.activity = tvPlayerActivity;
    }

    @Override
    public TimeSettings getSettings() {
        return this.activity.timeSettings;
    }

    @Override
    public TimeSpan getSchedule() {
        return null;
    }
}
