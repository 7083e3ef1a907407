/*
 * Video player that meters viewing time. onCreate starts a TimeManager on the app name xoolootv
 * with a PlayerProvider; pause and resume suspend and resume the counting, and destroy stops it
 * and shuts it down. As the usage listener, it stores the quota state in settings. When the
 * manager decides to block, it closes the player and shows a toast with the reason.
 */
package com.garvivel.tv;

import android.os.Bundle;

import com.garvivel.quota.DayKey;
import com.garvivel.quota.LimitReason;
import com.garvivel.quota.TimeManager;
import com.garvivel.quota.TimeSettings;
import com.garvivel.quota.TimeSettingsProvider;
import com.garvivel.quota.UsageListener;
import com.garvivel.vod.VodPlayerActivity;

public class TvPlayerActivity extends VodPlayerActivity implements UsageListener<TimeSettingsProvider> {
    private TimeManager<TimeSettingsProvider> timeManager;
    TimeSettings timeSettings;
    private TimeSettingsProvider provider;

    @Override
    public DayKey getQuotaState(TimeSettingsProvider config) {
        return settings.getQuotaState();
    }

    @Override
    public void setQuotaState(TimeSettingsProvider config, DayKey dayKey) {
        settings.setQuotaState(dayKey);
    }

    @Override
    public void recordUsage(String app, TimeSettingsProvider config, long allowance, long elapsed) {

    }

    @Override
    public void notifyLimit(String app, TimeSettingsProvider config, long remainingTime, LimitReason reason) {

    }

    @Override
    public void notifyDecision(String app, TimeSettingsProvider config, LimitReason reason) {
        // Tracking stops before finish, so time is no longer counted while the activity winds
        // down. The toast goes through runOnUiThread so it works whatever thread makes this call.
        timeManager.stopApp("xoolootv", null);
        finish();
        runOnUiThread(new TimeBlockToastRunnable(this, reason));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeManager = new TimeManager<TimeSettingsProvider>(null, this);
        timeSettings = settings.getTimeSettings();
        provider = new PlayerProvider(this);
        timeManager.startApp("xoolootv", provider);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeManager.stopApp("xoolootv", null);
        // The app is stopped before the manager is shut down.
        timeManager.shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing player is not suspended, because onDestroy stops the app instead.
        if (!isFinishing()) {
            timeManager.suspendAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        timeManager.resumeAll();
    }
}
