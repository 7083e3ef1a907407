/*
 * Classifies the current screen time as one of three int codes from the stored time settings. The
 * daily quota check runs first and wins over the time-slot schedule, which is consulted only when
 * slots are enabled; otherwise the result is UNRESTRICTED. Both checks work from the current time
 * in the default time zone.
 */
package com.garvivel.kids;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.quota.DayKey;
import com.garvivel.quota.Schedule;
import com.garvivel.quota.TimeSettings;
import com.garvivel.quota.Weekday;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class ScreenTimeStatus {
    private static final int UNRESTRICTED = 1;
    private static final int QUOTA_REACHED = 2;
    private static final int ACTIVITY_FORBIDDEN = 3;

    public static int getStatus(SettingsPreferences settings) {
        TimeSettings time = settings.getTimeSettings();
        Calendar cal = Calendar.getInstance();

        long now = System.currentTimeMillis();

        if (isLimitReached(settings, time, cal)) {
            return QUOTA_REACHED;
        } else if (time.isSlotsEnabled()) {
            Schedule schedule = new Schedule(time);
            if (schedule.isAllowed(now, TimeZone.getDefault())) {
                return ACTIVITY_FORBIDDEN;
            }
        }

        return UNRESTRICTED;
    }

    public static boolean isLimitReached(SettingsPreferences settings, TimeSettings s, Calendar calendar) {
        if (s.isQuotasEnabled()) {
            DayKey day = settings.getQuotaState();

            Weekday w = Weekday.fromNumber(calendar.get(Calendar.DAY_OF_WEEK));

            // The day's quota is stored in minutes and compared in seconds, so 30 becomes 1800; a
            // quota of 0 or less means no limit for that weekday, so false is returned.
            long quota = TimeUnit.MINUTES.toSeconds(s.getQuota(w));
            if (quota > 0) {
                // The day record must match the calendar's day. The limit then counts as reached 3
                // seconds early: 1800 triggers once day.usedSeconds reaches 1797.
                if (day.isOnDay(calendar) && (day.usedSeconds >=  quota - 3)) {   // 3 second margin
                    return true;
                }
            }
        }
        return false;
    }
}
