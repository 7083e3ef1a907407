/*
 * Saves time settings through SettingsPreferences and reads back ScreenTimeStatus.getStatus. A
 * blocked hour on tomorrow leaves the status at 1. Blocking the current hour today changes it to
 * 3. The days and the hour come from the current clock, so the test holds whenever it runs.
 */
package com.garvivel.kids;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.quota.MutableTimeSettings;
import com.garvivel.quota.Weekday;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Before playback: an hour marked in the time-range editor forbids it, as the player's limit does. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTimeStatusTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void blockedHourForbidsPlaybackOtherHoursDoNot() {
        Calendar now = Calendar.getInstance();
        Weekday today = Weekday.fromNumber(now.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 to 7, and % 7 + 1 wraps it. Day 7 gives 1, and any other day
        // gives the next, for example 3 gives 4.
        Weekday tomorrow = Weekday.fromNumber(now.get(Calendar.DAY_OF_WEEK) % 7 + 1);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        SettingsPreferences settings = new SettingsPreferences(context);

        MutableTimeSettings time = new MutableTimeSettings();
        // Blocks the current hour on tomorrow only. hour + 1 is 24 when the test runs during the
        // last hour of the day.
        time.getSlots().setRange(tomorrow, hour, 0, hour + 1, 0, true);
        settings.setTimeSettings(time);
        assertEquals(1, ScreenTimeStatus.getStatus(settings));

        // The same settings object is changed again, so tomorrow's block stays while today's block
        // is added, and then the whole set is saved.
        time.getSlots().setRange(today, hour, 0, hour + 1, 0, true);
        settings.setTimeSettings(time);
        assertEquals(3, ScreenTimeStatus.getStatus(settings));
    }
}
