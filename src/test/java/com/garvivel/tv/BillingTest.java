/*
 * Checks that a subscription recorded in the test's InAppBillingService ends up as the subs.vod
 * setting, once through the inventory read at app start and once through SubscriptionManager's
 * purchase flow. subsVod advances the main looper by 100 ms before reading, so that asynchronous
 * billing callbacks land first. Recorded purchases are cleared after each test so that none
 * carries over.
 */
package com.garvivel.tv;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.subscription.ResultCallback;
import com.garvivel.subscription.SubscriptionInfo;
import com.garvivel.subscription.SubscriptionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app billing with a purchase the test records: read from the inventory at app start, or from the purchase flow. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final GarvivelTV app = (GarvivelTV) RuntimeEnvironment.getApplication();
    private Boolean purchased;

    @After
    public void forgetPurchases() {
        InAppBillingService.clearPurchases();
    }

    private boolean subsVod() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return new SettingsPreferences(app).getBoolean("subs.vod", true);
    }

    @Test
    public void recordedSubscriptionSetsSubsVodFromInventory() {
        // Only lets the app's start-up billing work settle before the purchase is recorded. The
        // result is not checked.
        subsVod();
        InAppBillingService.recordPurchase("subs", "premium.discount.monthly");
        // initSdk runs again, so the inventory is read with the purchase now recorded.
        app.initSdk();
        assertTrue(subsVod());
    }

    @Test
    public void recordedPurchaseSetsSubsVodThroughPurchaseFlow() {
        subsVod();
        InAppBillingService.recordPurchase("subs", "premium.discount.monthly");

        // subscribes as the premium dialog does; the store's purchase screen runs and answers
        Activity activity = Robolectric.setupActivity(Activity.class);
        SubscriptionManager manager = new SubscriptionManager(activity, new ResultCallback() {
            @Override
            public void onResult(boolean accepted) {
                purchased = accepted;
            }
        }, new SubscriptionInfo(activity, null));
        manager.startBillingSetup();
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        // Setting up billing starts the store's buy activity for result with request code 10000.
        assertEquals(10000, buy.requestCode);
        // The buy activity is run from the captured intent and sets its own result, which is then
        // handed to the manager.
        Activity store = Robolectric.buildActivity(InAppBillingService.BuyActivity.class, buy.intent).setup().get();
        // A result under any other request code is not the manager's, and it returns false.
        assertFalse(manager.handleActivityResult(1, Activity.RESULT_OK, null));
        assertTrue(manager.handleActivityResult(buy.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent()));

        assertTrue(subsVod());
        // The callback stored the acceptance in purchased. Unboxing a null Boolean here fails the
        // test if the callback never ran.
        assertTrue(purchased);
    }
}
