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
    private TimeManager<TimeSettingsProvider> purchaseHelper;
    TimeSettings inventory;
    private TimeSettingsProvider purchase;

    @Override
    public DayKey getQuotaState(TimeSettingsProvider purchase) {
        return settings.getQuotaState();
    }

    @Override
    public void setQuotaState(TimeSettingsProvider purchase, DayKey dayKey) {
        settings.setQuotaState(dayKey);
    }

    @Override
    public void recordUsage(String playerId, TimeSettingsProvider purchase, long inAds, long inGame) {

    }

    @Override
    public void notifyLimit(String playerId, TimeSettingsProvider purchase, long remainingTime, LimitReason reason) {

    }

    @Override
    public void notifyDecision(String playerId, TimeSettingsProvider purchase, LimitReason reason) {
        purchaseHelper.stopApp("xoolootv", null);
        finish();
        runOnUiThread(new TimeBlockToastRunnable(this, reason));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseHelper = new TimeManager<TimeSettingsProvider>(null, this);
        inventory = settings.getTimeSettings();
        purchase = new PlayerProvider(this);
        purchaseHelper.startApp("xoolootv", purchase);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        purchaseHelper.stopApp("xoolootv", null);
        purchaseHelper.shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            purchaseHelper.suspendAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        purchaseHelper.resumeAll();
    }
}
