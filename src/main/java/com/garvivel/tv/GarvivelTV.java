/*
 * Application class that sets up analytics and in-app billing at start-up and implements
 * KidsCallbacks, the hooks that shared code uses to ask whether the app is ready and to style
 * action bars. onCreate creates the BillingHelper only when Play Services is installed and starts
 * its setup with a BillingSetupListener; initSdk then queries the inventory through the same
 * helper.
 */
package com.garvivel.tv;

import android.app.Application;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.garvivel.android.billing.BillingHelper;
import com.garvivel.kids.KidsCallbacks;
import com.garvivel.kids.analytics.CommonAnalyticsTracker;
import com.garvivel.kids.gcm.GcmUtil;
import com.garvivel.kids.gcm.PlayServicesStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GarvivelTV extends Application implements KidsCallbacks {
    public static final Logger log = LoggerFactory.getLogger("GarvivelTV");
    /**
     * Stays null when Play Services is not installed, so initSdk must only be reached after the
     * helper has been created.
     */
    BillingHelper sdkManager;

    final void initSdk() {
        // Inventory results arrive through an InventoryListener that is given this application.
        sdkManager.queryInventoryAsync(new InventoryListener(this));
    }

    @Override
    public String getDeviceName() {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmpNKwRbeH7XzMETG2Qw7s3w3oMnE9GyKwjAnZlLvYffBJuZWuAFgO6pRNESSupai3tvSfKu2ezVwTOb4NYm+CZjf6wZ+yRR4ASG471+019Dc+B/wrYntMCVbitUgq2iNwjNdGcL4DXtn+aZFQL3ajB2r+s+RHrzcWQf+2wEB8dpAYGCqOZtwKWUtJlxC4drnkxpJCbYFAudjUjowA/Z48pMYZo+7eXj36NOOMxcwL+PgrMvwQs4R6JECSMDNBctQYZhj0dvLMo765dTIs4CeqdUzVqjo3VMk6AghWYHJWeE03vnDP5baI+0/ynkhQ8wzKTKKZOzwqA443WfLnDNHBwIDAQAB";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setScreenLocked(boolean active) {
    }

    @Override
    public void onSetupRequested(AppCompatActivity activity) {
        // Setup screens get the app logo, no title and no up button.
        onDialogRequested(activity, R.drawable.logo_xoolootv, 0, false, false);
    }

    @Override
    public void onDialogRequested(AppCompatActivity activity, int iconId, int titleId, boolean homeAsUp, boolean hiddenTitle) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            if (titleId != 0 && homeAsUp) {
                actionBar.setTitle(titleId);
            }
            actionBar.setDisplayShowTitleEnabled(homeAsUp);
            // The hiddenTitle flag turns on the home and up buttons.
            if (hiddenTitle) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (iconId != 0) {
                actionBar.setIcon(iconId);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CommonAnalyticsTracker.initialize(this);

        // The null check keeps an existing helper from being replaced.
        if (sdkManager == null) {
            if (GcmUtil.getPlayServicesStatus(this) == PlayServicesStatus.INSTALLED) {
                sdkManager = new BillingHelper(this, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmpNKwRbeH7XzMETG2Qw7s3w3oMnE9GyKwjAnZlLvYffBJuZWuAFgO6pRNESSupai3tvSfKu2ezVwTOb4NYm+CZjf6wZ+yRR4ASG471+019Dc+B/wrYntMCVbitUgq2iNwjNdGcL4DXtn+aZFQL3ajB2r+s+RHrzcWQf+2wEB8dpAYGCqOZtwKWUtJlxC4drnkxpJCbYFAudjUjowA/Z48pMYZo+7eXj36NOOMxcwL+PgrMvwQs4R6JECSMDNBctQYZhj0dvLMo765dTIs4CeqdUzVqjo3VMk6AghWYHJWeE03vnDP5baI+0/ynkhQ8wzKTKKZOzwqA443WfLnDNHBwIDAQAB");
                sdkManager.startSetup(new BillingSetupListener(this));
            }
        }
    }
}
