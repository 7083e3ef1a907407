/*
 * Exercises TimeManager's limit rules with controlled time. Wall-clock time comes from a mutable
 * Calendar through the method reference, and each app's usage timer comes from a FakeTicker that
 * the overridden createApp hands to every AppUsage. The Listener holds the day's usage key that
 * the manager reads and writes, and it records the decision the manager notifies. It counts down a
 * latch so that a test can wait for that decision. The manager is shut down after each test.
 */
package com.garvivel.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Ticker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time-limit rules: blocked hours, a new day, usage kept on pause (quota reached: VodPlayerTest). */
@RunWith(RobolectricTestRunner.class)
public class TimeManagerTest {

    static class Listener implements UsageListener<TimeSettingsProvider> {
        /**
         * Starts at DayKey.ZERO unless a test seeds it. setQuotaState replaces it, so tests read
         * back whatever the manager last stored.
         */
        DayKey state = DayKey.ZERO;
        LimitReason decision;
        /**
         * A count of one: the first decision releases the waiter, and later decisions only
         * overwrite decision.
         */
        final CountDownLatch decided = new CountDownLatch(1);

        public DayKey getQuotaState(TimeSettingsProvider config) { return state; }
        public void setQuotaState(TimeSettingsProvider config, DayKey usage) { state = usage; }
        public void recordUsage(String app, TimeSettingsProvider config, long allowance, long elapsed) { }
        public void notifyLimit(String name, TimeSettingsProvider config, long remaining, LimitReason reason) { }
        public void notifyDecision(String app, TimeSettingsProvider config, LimitReason reason) {
            decision = reason;
            decided.countDown();
        }
    }

    static class Provider implements TimeSettingsProvider {
        final TimeSettings settings;
        Provider(TimeSettings settings) { this.settings = settings; }
        public TimeSettings getSettings() { return settings; }
        public TimeSpan getSchedule() { return null; }
    }

    static class FakeTicker extends Ticker {
        /**
         * Moved only by hand, so the counted usage is exactly what a test adds.
         */
        long nanos;
        public long read() { return nanos; }
    }

    // A Wednesday, 10:30 in the default zone
    final Calendar now = new GregorianCalendar(2024, Calendar.MARCH, 13, 10, 30);
    final Listener listener = new Listener();
    final FakeTicker ticker = new FakeTicker();
    /**
     * The lambda reads now on every call, so changing now moves the manager's clock. createApp is
     * overridden only to inject the fake ticker.
     */
    final TimeManager<TimeSettingsProvider> manager = new TimeManager<TimeSettingsProvider>(
            now::getTimeInMillis, listener) {
        @Override
        protected AppUsage<TimeSettingsProvider> createApp(String name, long allowance, TimeSettingsProvider config) {
            return new AppUsage<>(name, allowance, config, ticker);
        }
    };

    @After
    public void tearDown() {
        manager.shutdown();
    }

    static TimeSettings quotas(int minutes) {
        // The same quota on all seven weekdays, so the weekday of the test date does not change
        // the result.
        return new TimeSettings(new int[]{minutes, minutes, minutes, minutes, minutes, minutes, minutes}, null);
    }

    @Test
    public void blockedHourStopsAtOnceAndLimitsBeforeIt() throws InterruptedException {
        MutableTimeSettings blocked = new MutableTimeSettings();
        // With quotas off, only the blocked slot can limit.
        blocked.setQuotasEnabled(false);
        // Blocks Wednesday 10:00 to 11:00, which contains the 10:30 clock, so playback is refused
        // as soon as the app resumes.
        blocked.getSlots().setRange(Weekday.Wednesday, 10, 0, 11, 0, true);
        manager.startApp("xoolootv", new Provider(blocked));
        manager.resumeAll();
        // The decision arrives asynchronously, and the latch bounds the wait to five seconds.
        assertTrue(listener.decided.await(5, TimeUnit.SECONDS));
        assertEquals(LimitReason.TIME_RANGE, listener.decision);

        // Half an hour before the blocked hour, playback may last until it starts.
        now.set(Calendar.HOUR_OF_DAY, 9);
        // At 9:30 the blocked hour starts in 30 minutes, so the limit is 30 minutes with reason
        // TIME_RANGE.
        LimitResult limit = manager.computeLimit(manager.findApp("xoolootv"), now);
        assertEquals(TimeUnit.MINUTES.toMillis(30), limit.remainingMillis);
        assertEquals(LimitReason.TIME_RANGE, limit.reason);
    }

    @Test
    public void newDayRestartsTheCount() {
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // 30*60 = 1800 seconds, the whole 30-minute quota, stamped yesterday. Resuming today must
        // reset it to zero for today.
        listener.state = new DayKey(30 * 60, yesterday);
        manager.startApp("xoolootv", new Provider(quotas(30)));
        manager.resumeAll();

        assertEquals(new DayKey(0, now), listener.state);
        LimitResult limit = manager.computeLimit(manager.findApp("xoolootv"), now);
        // On a fresh day all 30 minutes remain, and the quota is the binding limit.
        assertEquals(TimeUnit.MINUTES.toMillis(30), limit.remainingMillis);
        assertEquals(LimitReason.QUOTA, limit.reason);
    }

    @Test
    public void timeWatchedBeforePauseCountsWhenStopped() {
        listener.state = new DayKey(100, now);
        manager.startApp("xoolootv", new Provider(quotas(30)));
        manager.resumeAll();
        // 90 seconds of playback on the fake ticker while the app is resumed.
        ticker.nanos += TimeUnit.SECONDS.toNanos(90);
        manager.suspendAll();
        manager.stopApp("xoolootv", null);

        // 100 stored seconds plus 90 watched give 190. Stopping after the pause still saves them.
        assertEquals(new DayKey(190, now), listener.state);
    }

    @Test
    public void blockedRangeFromSaturdayIsFoundBackFromSunday() {
        MutableTimeSettings blocked = new MutableTimeSettings();
        // Saturday is blocked all day and Sunday until 01:00, so the blocked stretch crosses
        // midnight.
        blocked.getSlots().setRange(Weekday.Saturday, 0, 0, 24, 0, true);
        blocked.getSlots().setRange(Weekday.Sunday, 0, 0, 1, 0, true);
        Calendar sunday = new GregorianCalendar(2024, Calendar.MARCH, 17, 0, 30);

        // From Sunday 00:30 the call returns the start of the whole blocked run rather than
        // Sunday's own midnight.
        long start = new Schedule(blocked).nextAllowedTime(sunday.getTimeInMillis(), TimeZone.getDefault(), true);

        Calendar saturday = new GregorianCalendar(2024, Calendar.MARCH, 16, 0, 0);
        assertEquals(saturday.getTimeInMillis(), start);
    }
}
