/*
 * Runs the setup wizard against a running backend. A valid email signs in, registers the device
 * and starts a trial of about 30 days as a provisioned trial licence. An already stored passcode
 * is kept. The sign-in and subscribe events reach the analytics tracker. An invalid email gets the
 * server's refusal shown in a dialog, the wizard stays open and no auth token is stored.
 */
package com.garvivel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.SetupActivity;
import com.garvivel.kids.analytics.CommonAnalyticsTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The setup wizard signs in, registers the device and starts the trial; a refusal is shown; its events. */
@RunWith(RobolectricTestRunner.class)
public class TvSetupActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    @Test
    public void signInRegistersAndStartsTheTrial() throws Exception {
        SettingsPreferences settings = new SettingsPreferences(context);
        // A passcode set before setup, used to check that the wizard leaves it in place.
        settings.setPasscode("1234");

        // Runs the whole wizard with this email and returns the finished activity.
        TvSetupActivity setup = SetupTesting.runSetup(SetupActivity.getSetupIntent(context), "parent@example.com");

        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals("parent@example.com", settings.getEmail());
        assertNotNull(settings.getAuthToken());
        assertTrue(settings.getBoolean("vod.garvivel.provisioning", false));
        assertEquals(LicenseType.TRIAL, settings.getLicenseType());
        // Remaining trial time in milliseconds. It must lie in (29, 30] days: at most 30 because
        // the trial started during this test, and the one-day margin covers time spent running the
        // test.
        long left = settings.getLong("subscription.end.date", 0) - System.currentTimeMillis();
        assertTrue(left > 29 * SetupTesting.DAY && left <= 30 * SetupTesting.DAY);
        // the wizard asks for no passcode, so the stored one stays
        assertEquals("1234", settings.getPasscode());
        // its events reach the analytics stand-in with category, action and label
        List<String> events = new ArrayList<>();
        // Each hit is a map of fields, and only category, action and label are joined for
        // comparison.
        for (Map<String, String> hit : CommonAnalyticsTracker.getTracker(context).hits) {
            events.add(hit.get("category") + "/" + hit.get("action") + "/" + hit.get("label"));
        }
        // containsAll ignores order and other events, and the message lists every event seen if
        // one is missing.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("setup/sign_in/ok", "setup/subscribe/ok")));
    }

    @Test
    public void refusedRegistrationShowsTheServersMessageAndStays() throws Exception {
        // "parent" is not a valid email, so the backend refuses the registration.
        TvSetupActivity setup = SetupTesting.openSetupAndSignIn(SetupActivity.getSetupIntent(context), "parent");
        // Polls until a shown alert that is not the progress dialog appears, meaning the refusal
        // has arrived.
        SetupTesting.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Email is not valid", message.getText().toString());
        assertFalse(setup.isFinishing());
        // A refused registration stores no auth token.
        assertNull(new SettingsPreferences(context).getAuthToken());
    }
}
