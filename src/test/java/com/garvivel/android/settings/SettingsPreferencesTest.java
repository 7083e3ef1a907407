package com.garvivel.android.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A licence type the app does not know (or none stored) reads as the default (J13, J15). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unknownOrMissingLicenceTypeIsTheDefault() {
        SettingsPreferences settings = new SettingsPreferences(context);
        assertEquals(LicenseType.DEFAULT, settings.getLicenseType());

        settings.setLicenseType("gold");
        assertEquals(LicenseType.DEFAULT, settings.getLicenseType());
    }
}
