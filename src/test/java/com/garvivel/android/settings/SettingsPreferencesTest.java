package com.garvivel.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.garvivel.android.auth.AuthActivity;

import com.garvivel.kids.ScreenTimeStatus;
import com.garvivel.kids.gcm.GcmReceiver;
import com.garvivel.quota.DayKey;
import com.garvivel.quota.MutableTimeSettings;
import com.garvivel.quota.TimeSettings;
import com.garvivel.quota.Weekday;
import com.garvivel.tv.R;
import com.garvivel.tv.TvAuthActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Values written under one name are read under the others (J8, J9, J4, J15). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private TvAuthActivity gate() {
        return Robolectric.buildActivity(TvAuthActivity.class, AuthActivity.createIntent(context, R.string.auth_title, 0))
                .setup().get();
    }

    @Test
    public void passcodeFromPushAccountOrSetupOpensTheGate() {
        new GcmReceiver().onReceive(context, new Intent(GoogleCloudMessaging.ACTION_RECEIVE)
                .putExtra("type", "password").putExtra("password", "1234"));
        assertTrue(gate().verifyPassword("1234"));

        new SettingsPreferences(context).setPasscode("5678");        // account settings
        assertTrue(gate().verifyPassword("5678"));

        new SettingsPreferences(context).b("0042");                  // end of setup
        TvAuthActivity gate = gate();
        assertTrue(gate.verifyPassword("0042"));
        assertFalse(gate.verifyPassword("5678"));
        assertEquals("0042", new SettingsPreferences(context).getCode());
    }

    @Test
    public void licenceTypeIsOneValueForServerStatusAndDebug() {
        SettingsPreferences settings = new SettingsPreferences(context);
        assertEquals(LicenseType.DEFAULT, settings.getLicenseType());

        settings.setLicenseType("premium");                          // provisioning answer
        assertEquals(LicenseType.PREMIUM, new SettingsPreferences(context).getLicenseType());

        settings.setSubscriptionType(LicenseType.TRIAL.name());      // TV status
        assertEquals("TRIAL", settings.getString("subscription.type", null));
        assertTrue(settings.isFreeTrial());

        settings.putString("subscription.type", "FREE");             // debug screen
        assertEquals(LicenseType.FREE, settings.getLicenseType());

        settings.setLicenseType("gold");
        assertEquals(LicenseType.DEFAULT, settings.getLicenseType());
        settings.setLicenseType(null);
        assertEquals(LicenseType.DEFAULT, settings.getLicenseType());
    }

    @Test
    public void timeSettingsSavedAreReadBackAndEnforced() {
        Calendar now = Calendar.getInstance();
        Weekday today = Weekday.fromNumber(now.get(Calendar.DAY_OF_WEEK));
        MutableTimeSettings edited = new MutableTimeSettings(new SettingsPreferences(context).getTimeSettings());
        edited.setQuota(today, 30);
        edited.setSlotsEnabled(false);
        edited.getSlots().setRange(Weekday.Monday, 8, 0, 11, 0, true);
        new SettingsPreferences(context).setTimeSettings(edited);

        TimeSettings stored = new SettingsPreferences(context).getTimeSettings();
        assertEquals(edited, stored);
        assertEquals(30, stored.getQuota(today));
        assertTrue(stored.getSlots().isSet(Weekday.Monday, 10, 0));
        assertFalse(stored.getSlots().isSet(Weekday.Monday, 11, 0));

        SettingsPreferences settings = new SettingsPreferences(context);
        settings.setQuotaState(new DayKey(60, now));
        assertEquals(1, ScreenTimeStatus.getStatus(new SettingsPreferences(context)));
        settings.setQuotaState(new DayKey(30 * 60, now));
        assertEquals(2, ScreenTimeStatus.getStatus(new SettingsPreferences(context)));
    }
}
