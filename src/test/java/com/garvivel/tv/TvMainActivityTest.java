/*
 * Starts the TV launcher and checks its start-up work against a running backend. On first start it
 * queues one request service, chosen by whether an email is stored. The test runs that service
 * itself and waits for its result in the shared settings. Recreating the activity must not queue
 * the request again. The drawer starts its screen only after it has closed. A status update
 * reporting an ended trial makes the activity open the premium dialog with case 3.
 */
package com.garvivel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.kids.analytics.CommonAnalyticsTracker;
import com.garvivel.kids.settings.AboutActivity;
import com.garvivel.tv.debug.DebugActivity;
import com.garvivel.tv.webservice.CountryRequestService;
import com.garvivel.tv.webservice.TvStatusRequestService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher: app start, the drawer, the trial end opening the premium dialog. */
@RunWith(RobolectricTestRunner.class)
public class TvMainActivityTest {
    /**
     * The application and the preferences it writes are shared with the services the tests start,
     * so the assertions read what those services stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(app);

    /**
     * Provides the backend that the started request services and status updates talk to during
     * each test.
     */
    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    /** The started service, run as the system runs an IntentService (on its own thread). */
    private void runStartedService(Class<?> expected) throws Exception {
        // Takes the next queued started service and checks that it is the expected class before
        // running it.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The service is not run automatically here, so it is created and given one start command
        // by hand with start id 1.
        Robolectric.buildService(expected.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
    }

    @Test
    public void firstStartSendsTheCountryRequestWithoutAccount() throws Exception {
        // the application read the inventory: unpaid
        shadowOf(Looper.getMainLooper()).idle();
        // The default here is true, so a false result shows that a false value was actually
        // written.
        assertFalse(settings.getBoolean("subs.vod", true));
        assertNotNull(CommonAnalyticsTracker.getTracker(app));

        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        // Three drawer entries, matching the three screens checked in
        // drawerItemsOpenTheirScreensOnceClosed.
        assertEquals(3, activity.drawerList.getAdapter().getCount());
        runStartedService(CountryRequestService.class);
        // The country arrives asynchronously from the backend, so the test polls until it is
        // stored before comparing.
        SetupTesting.await(() -> settings.getString("global.country", null) != null);
        assertEquals("FR", settings.getString("global.country", null));
    }

    @Test
    public void firstStartSendsTheStatusRequestWithAccount() throws Exception {
        // A stored email makes the launcher queue the status request instead of the country
        // request.
        settings.setEmail("parent@example.com");
        ActivityController<TvMainActivity> controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        runStartedService(TvStatusRequestService.class);

        // not again when recreated
        controller.recreate();
        Intent next;
        // Drains every service queued after the recreate and fails if any of them is a request
        // service.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(next.getComponent().getClassName().contains("RequestService"));
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensOnceClosed() {
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        ListView list = activity.drawerList;
        DrawerLayout drawer = activity.drawerLayout;
        String[] expected = {"com.garvivel.action.SETTINGS", AboutActivity.class.getName(), DebugActivity.class.getName()};
        for (int position = 0; position < 3; position++) {
            // The drawer is opened before each click and allowed to settle, since the item action
            // waits for it to close.
            drawer.openDrawer(Gravity.START);
            shadowOf(Looper.getMainLooper()).idle();
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
            // Nothing starts right after the click; the screen opens only once the drawer's close
            // has run during the 300 ms idle.
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The settings entry starts an implicit action intent, while About and Debug are
            // explicit components. The action is compared when there is no component.
            assertEquals(expected[position], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }
    }

    @Test
    public void trialEndOpensThePremiumDialog() throws Exception {
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        // Marks the account as provisioned, the state in which an ended trial opens the premium
        // dialog.
        settings.putBoolean("vod.garvivel.provisioning", true);
        // 31 days since the trial started
        TvStatusRequestService.updateStatus(app, new EmptyBody("{\"active_since\": 2678400}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garvivel.action.PREMIUM_DIALOG", dialog.getAction());
        // Case 3 is the trial-end variant of the dialog.
        assertEquals(3, dialog.getIntExtra("dialog.case", 0));
        // The stored subscription end is now in the past, matching the expired trial.
        assertTrue(settings.getLong("subscription.end.date", 0) < System.currentTimeMillis());
    }
}
