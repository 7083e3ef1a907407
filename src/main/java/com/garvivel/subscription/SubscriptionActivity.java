/*
 * Base for screens that sell or unlock the premium plan, tying together authentication, a
 * two-minute unlocked window, license use and a web subscription page. The Subscribe and More
 * buttons first ask isRecentlyChecked; if the window is closed they launch AuthActivity with
 * request code 1 or 2, and onActivityResult then calls onSubscribed to unlock and open the window
 * before continuing. subscribe either spends an available license through UseLicenseTask or opens
 * the web page with request code 3, while the More path opens it with code 4. When codes 3 and 4
 * return RESULT_OK, onLicenseResult(true) is called, which subclasses extend.
 */
package com.garvivel.subscription;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.support.ServiceManager;
import com.garvivel.android.auth.AuthActivity;
import com.garvivel.kids.analytics.CommonAnalyticsTracker;
import com.garvivel.kids.setup.WebActivity;
import com.garvivel.kids.webservice.ProvisioningService;
import com.garvivel.kids.webservice.ServiceRequestFragment;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.Request;

/**
 * Base activity for the subscription screens.
 *
 */
public abstract class SubscriptionActivity extends AppCompatActivity {

    /**
     * Must be assigned by the subclass in onCreate; isRecentlyChecked, subscribe and
     * openSubscribeWeb use it without a null check.
     */
    protected SettingsPreferences settings;

    // Time of the last successful authentication, 0 if none
    protected long lastPurchaseTime;

    /**
     * Also assigned by the subclass; subscribe reads isLicenseAvailable from it to choose between
     * using a license and opening the web page.
     */
    protected SubscriptionInfo premiumState;
    /**
     * Held so onDestroy can cancel a license request that is still running.
     */
    protected ServiceRequestFragment provisioningTask;

    /**
     * When subs is true, the sts=true query parameter is added; the subscribe path sets it and the
     * plain view path does not. The email from settings is always appended, and requestCode
     * decides which onActivityResult branch handles the return.
     */
    private void openSubscribeWeb(boolean subs, int requestCode) {
        Uri.Builder builder = WebActivity.buildUrl(this, StringIds.webview_uri, StringIds.webview_subscribe);
        builder.appendQueryParameter("email", settings.getEmail());
        if (subs) {
            builder.appendQueryParameter("sts", "true");
        }
        startActivityForResult(WebActivity.newIntent(this, builder.build().toString()), requestCode);
    }

    private void showWebSubscribe() {
        CommonAnalyticsTracker.sendPremiumInfo(this);
        openSubscribeWeb(false, 4);
    }

    /**
     * Called after a subscription or a license use succeeded
     *
     * @param wasPending if true, the provisioning status is fetched again
     */
    protected void onLicenseResult(boolean wasPending) {
        // Only a pending result triggers a status fetch and sets the provisioning flag;
        // UseLicenseTask passes false, so that path skips both.
        if (wasPending) {
            ProvisioningService.fetchStatus(this);
            settings.putBoolean("premium.garvivel.provisioning", true);
        }
    }

    /**
     * A short tag sent with subscribe analytics events to identify the calling screen.
     */
    protected abstract String getSource();

    /**
     * Check if the authentication was recently done
     *
     * @return true if recently checked
     */
    protected boolean isRecentlyChecked() {
        // The authentication expires two minutes after onSubscribed()
        if (lastPurchaseTime != 0) {
            // For example, after authenticating at time t, a press at t+90 s gives 90000 ms,
            // within the 120000 ms limit, so the method returns true. At t+150 s it is 150000 ms,
            // so settings are relocked, the service is restarted, the time is reset, and the
            // caller must authenticate again.
            long dt = System.currentTimeMillis() - lastPurchaseTime;
            if (dt > 2 * 60 * 1000) {
                settings.setLocked(true);
                // Authentication expired; ensure the service is started again
                ServiceManager.ensureStarted(this);
                // Resetting to 0 makes later calls return false at once, without relocking or
                // restarting the service a second time.
                lastPurchaseTime = 0;
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Both callers reach this after isRecentlyChecked returned true or right after onSubscribed,
     * so settings are unlocked while the request or web page runs.
     */
    protected void subscribe() {
        if (premiumState.isLicenseAvailable()) {
            // Use license code
            Request request = Request.put(getString(StringIds.service_provisioning_license));
            WebServiceHelper.setAuthHeader(this, request);

            provisioningTask = new UseLicenseTask(this, this, StringIds.setup_progress_subscribe, StringIds.progress_wait);
            provisioningTask.execute(request);
        } else {
            CommonAnalyticsTracker.sendSubscribeEvent(this, getSource());
            openSubscribeWeb(true, 3);
        }
    }

    /**
     * Unlocks settings and stops the monitor, then starts the two-minute window that
     * isRecentlyChecked measures from lastPurchaseTime.
     */
    protected void onSubscribed() {
        // Unlock and stop the service while authenticated
        settings.setLocked(false);
        ServiceManager.stopMonitor(this);
        lastPurchaseTime = System.currentTimeMillis();
    }

    /**
     * Add support for setting up the corresponding device variables upon activity result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 come back from AuthActivity and resume the action the user pressed; a
        // cancelled authentication leaves settings locked and does nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    onSubscribed();
                    subscribe();
                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    onSubscribed();
                    showWebSubscribe();
                }
                break;

            // Returns from the web page. Only RESULT_OK counts as subscribed, which sends the
            // subscribed event and fetches provisioning status.
            case 3: // Subscribe
            case 4: // View web site

                if (resultCode == RESULT_OK) {
                    CommonAnalyticsTracker.sendSubscribedEvent(this, getSource());
                    onLicenseResult(true);
                }
                break;

            default:
                // Unknown codes go to the superclass, so results for other requests are still
                // delivered.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onDestroy() {
        // A license request still in flight is cancelled, and its reference dropped, before the
        // activity is torn down.
        if (provisioningTask != null) {
            provisioningTask.cancel();
            provisioningTask = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("UnusedParameters")
    public void onMorePressed(View v) {
        if (isRecentlyChecked()) {
            showWebSubscribe();
        } else {
            startActivityForResult(AuthActivity.createIntent(this, StringIds.auth_title, 0), 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called only for its side effect: if the window expired while the screen was in the
        // background, settings are relocked and the service restarted as soon as the user returns.
        isRecentlyChecked();
    }

    @SuppressWarnings("UnusedParameters")
    public void onSubscribePressed(View v) {
        if (isRecentlyChecked()) {
            subscribe();
        } else {
            startActivityForResult(AuthActivity.createIntent(this, StringIds.auth_title, 0), 1);
        }
    }
}
