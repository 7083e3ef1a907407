/*
 * Opens the TV settings screen, passes the parental gate and edits its sections against a running
 * backend. Leaving the time section saves its quotas, switch and time slots to preferences. The
 * account section shows the signed-in email and accepts a new passcode only when both fields
 * match. The passcode is stored only after that step completes. The selected section also survives
 * recreation of the activity.
 */
package com.garvivel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvivel.android.res.ViewIds;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.settings.SettingsBaseActivity;
import com.garvivel.quota.TimeSettings;
import com.garvivel.quota.Weekday;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Settings behind the passcode gate: time limits saved, a new passcode sent and stored. */
@RunWith(RobolectricTestRunner.class)
public class TvSettingsActivityTest {
    /**
     * Each check builds new SettingsPreferences on this context, so it reads what the activity has
     * stored rather than a cached copy.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Backend that the sign-in and the passcode change talk to.
     */
    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    @Test
    public void settingsBehindTheGateSaveTimeLimitsAndSetThePasscode() throws Exception {
        SetupTesting.signIn(backend.server, "parent@example.com");
        ActivityController<TvSettingsActivity> controller = Robolectric.buildActivity(TvSettingsActivity.class,
                SettingsBaseActivity.settingsIntent(context)).setup();
        TvSettingsActivity activity = controller.get();
        // The settings screen is behind the gate, so the gate must be passed before its sections
        // can be used.
        SetupTesting.passGate(activity);

        // the time section opens beside the menu: Monday 30 minutes, quotas off, 8:00 blocked
        Spinner monday = activity.findViewById(R.id.quota_spinners).findViewWithTag(Weekday.Monday);
        // Position 6 is the entry that is saved as 30 minutes below.
        monday.setSelection(6);
        // Lets the spinner's selection callback run before the next change.
        shadowOf(Looper.getMainLooper()).idle();
        // The click turns quotas off, as the saved isQuotasEnabled() shows.
        activity.findViewById(R.id.quota_switch).performClick();
        ((ViewGroup) activity.findViewById(ViewIds.range_rows)).getChildAt(2).performClick();

        // opening the account section leaves the time section, which saves it
        activity.findViewById(R.id.btn_account).performClick();
        // Runs the queued work so the save triggered by leaving the section completes before the
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        TimeSettings saved = new SettingsPreferences(context).getTimeSettings();
        assertEquals(30, saved.getQuota(Weekday.Monday));
        assertFalse(saved.isQuotasEnabled());
        assertTrue(saved.getSlots().isSet(Weekday.Monday, 8, 0));

        // The account section shows the email used to sign in.
        assertEquals("parent@example.com", ((TextView) activity.findViewById(R.id.email)).getText().toString());
        ((EditText) activity.findViewById(R.id.pin)).setText("4321");
        ((EditText) activity.findViewById(R.id.pin_valid)).setText("1234");
        activity.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A mismatch shows an error fragment under this tag and stores no passcode.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("settings.error"));
        assertNull(new SettingsPreferences(context).getPasscode());

        ((EditText) activity.findViewById(R.id.pin_valid)).setText("4321");
        activity.findViewById(android.R.id.button1).performClick();
        // The matching passcode is stored only after the request completes, so the test polls
        // until it appears.
        SetupTesting.await(() -> new SettingsPreferences(context).getPasscode() != null);
        assertEquals("4321", new SettingsPreferences(context).getPasscode());
        assertEquals(context.getString(R.string.settings_advanced_passcode_toast), SetupTesting.toastMessage());
    }

    @Test
    public void theOpenSectionStaysSelectedWhenTheScreenIsRecreated() {
        ActivityController<TvSettingsActivity> controller = Robolectric.buildActivity(TvSettingsActivity.class,
                SettingsBaseActivity.settingsIntent(context)).setup();
        // The time section is the one selected on first open.
        assertTrue(controller.get().findViewById(R.id.btn_time).isSelected());
        controller.recreate();
        assertTrue(controller.get().findViewById(R.id.btn_time).isSelected());
    }
}
