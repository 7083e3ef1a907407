package com.garvivel.quota;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Tracks started apps by lower-cased package name, commits their daily quota time through the
 * listener, and schedules staged notices before each app's limit on one scheduler thread.
 */
public class TimeManager<T extends TimeSettingsProvider> {
    final static org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(TimeManager.class);

    /**
     * Keys are lower-cased with Locale.US so lookups don't depend on the device locale.
     */
    final Map<String, AppUsage<T>> apps = new ConcurrentHashMap<>();

    private final ScheduledExecutorService scheduler;
    private ScheduledFuture<?> checkTask;
    final UsageListener<T> listener;
    private final TimeSource clock;


    /**
     * clock: source of the current time, null = use system time
     */
    public TimeManager(TimeSource clock, UsageListener<T> listener) {
        this.clock = clock;
        this.listener = listener;
        // One daemon thread: tasks run one at a time and the executor does not keep the JVM alive.
        scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder()
                .setDaemon(true)
                .build());
    }

    private void scheduleExpiry(AppUsage<T> app, long deadline, LimitReason reason) {
        MidTermTask task = new MidTermTask(this, deadline, app, reason);

        // First stage, 5 minutes before the deadline; it chains to the 1-minute warning and then
        // the final notifier. Example: deadline 10 minutes away gives a wait of 5 minutes.
        scheduleTask(app, task, remainingFrom(deadline) - TimeUnit.MINUTES.toMillis(5));
    }

    private void scheduleTask(AppUsage<T> app, Runnable checker, long remainingMillis) {
        app.schedule(scheduler, checker, remainingMillis);
    }

    /**
     * deadline is in milliseconds on the System.nanoTime scale, as made by
     * toAbsoluteMillis. Example: deadline 12000, current 10000 gives 2000; negative once passed.
     */
    static long remainingFrom(long deadline) {
        return deadline - TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    final void scheduleWarning(AppUsage<T> app, long deadline, LimitReason reason) {
        Runnable checker = new ShortTermTask(this, deadline, app, reason);

        // With under a minute left the wait is negative and schedule clamps it to 0.
        scheduleTask(app, checker, remainingFrom(deadline) - TimeUnit.MINUTES.toMillis(1));
    }

    /**
     * Converts milliseconds remaining to an absolute time in milliseconds
     * on the System.nanoTime scale
     */
    private static long toAbsoluteMillis(long remainingMillis) {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) + remainingMillis;
    }

    final void scheduleImmediate(AppUsage<T> app, long deadline, LimitReason reason) {
        TimerTask checker = new ExpiryNotifier(this, app, reason);
        // Waits until the deadline itself.
        scheduleTask(app, checker, remainingFrom(deadline));
    }

    /**
     * Returns true when the current time (given by calendar)
     * falls inside the time span of the app's settings
     */
    private boolean isInTimeSpan(AppUsage<T> app, Calendar calendar) {
        return remainingWindowMillis(app, calendar) > 0;
    }

    final protected AppUsage<T> findApp(String packageName) {
        // packageName must not be null.
        return apps.get(packageName.toLowerCase(Locale.US));
    }

    protected AppUsage<T> createApp(String packageName, long allowance, T config) {
        return new AppUsage<>(packageName, allowance, config);
    }

    /**
     * Returns null without a config or without a finite limit; otherwise the delay is measured
     * from calendar's time.
     */
    final protected LimitResult computeLimit(AppUsage<T> app, Calendar calendar) {
        T config = app.getConfig();
        if (config == null)
            return null;

        // current time in milliseconds
        long nowMillis = calendar.getTimeInMillis();

        /*
            for each limit (time window, quotas, app limit), compute the remaining duration
            with the current settings; take the minimum of these deadlines as a the app limit
         */

        long remainingWindowMillis = remainingWindowMillis(app, calendar);
        // Unlimited apps start with DENY, others with TIME_RANGE; QUOTA may replace either below.
        LimitReason reason = app.isUnlimited() ? LimitReason.DENY : LimitReason.TIME_RANGE;
        // The app schedule is asked about the moment the current window ends, not about now.
        long remainingAppMillis = app.remainingMillis(nowMillis + remainingWindowMillis, getTimeZone());
        long limitMillis = remainingWindowMillis;

        // A -1 or 0 from the app schedule skips quotas and leaves the limit at the window end, 0
        // when no window is running.
        if (remainingAppMillis > 0) {
            TimeSettings settings = config.getSettings();
            long remainingMillis = remainingAppMillis;
            if (settings != null && settings.isQuotasEnabled()) {
                Calendar quotaTime = calendar;
                // Inside a window the quota is checked at the window's end, which can fall on
                // another day.
                if (remainingWindowMillis > 0) {
                    quotaTime = (Calendar) calendar.clone();
                    quotaTime.setTimeInMillis(quotaTime.getTimeInMillis() + remainingWindowMillis);
                }
                // Calendar gives 1..7, so fromNumber never returns null here.
                Weekday day = Weekday.fromNumber(quotaTime.get(Calendar.DAY_OF_WEEK));
                long quotaMillis = TimeUnit.MINUTES.toMillis(settings.getQuota(day));
                if (quotaMillis > 0) {
                    // So the app has a limit for the daily quota
                    DayKey usage = listener.getQuotaState(config);
                    // time of the quota already used
                    remainingMillis = 0;
                    // usage.usedSeconds count only when stored for the quota day and are capped at
                    // the quota, so the remainder is never negative.
                    // Example: quota 60 minutes, 4000 s used gives 0 left.
                    if (remainingWindowMillis == 0 || usage.isOnDay(quotaTime)) {
                        remainingMillis = Math.min(quotaMillis, TimeUnit.SECONDS.toMillis(usage.usedSeconds));
                    }
                    remainingMillis = quotaMillis - remainingMillis;

                    // On a tie the app's reason is kept.
                    if (remainingMillis < remainingAppMillis) {
                        // so the quota runs out sooner
                        reason = LimitReason.QUOTA;
                    } else {
                        remainingMillis = remainingAppMillis;
                    }
                }
            }

            // the limit starts after the current time span
            if (remainingMillis < Long.MAX_VALUE) {
                limitMillis = remainingMillis + remainingWindowMillis;
            } else {
                limitMillis = remainingMillis;
            }
        }

        if (limitMillis == Long.MAX_VALUE)
            return null;

        // launch or schedule the task finishing on the limit
        return new LimitResult(limitMillis, reason);
    }

    /**
     * After this the scheduler cannot restart; resumeAll only logs.
     */
    public synchronized void shutdown() {
        if (checkTask != null) {
            checkTask.cancel(false);
            checkTask = null;
        }

        scheduler.shutdown();
    }

    public synchronized void startApp(String packageName, T config) {
        AppUsage<T> app = findApp(packageName);
        if (app != null) {
            app.refCount++;
            // Only an entry whose count was 0 is resumed and rescheduled here.
            if (app.refCount == 1 && isRunning()) {
                app.resume();
                rescheduleApp(app, now());
            }
        } else {
            Calendar now = now();
            app = createApp(packageName, now.getTimeInMillis(), config);
            // Same lower-casing as findApp, so both find the entry.
            apps.put(packageName.toLowerCase(Locale.US), app);
            // While paused the app is only tracked; its clocks start in resumeAll.
            if (isRunning()) {
                app.resume();
                rescheduleApp(app, now);
            }
        }
    }

    protected void rescheduleApp(AppUsage<T> app, Calendar now) {
        // Usage is committed first so the quota used in computeLimit includes time up to now.
        updateUsage(app, now);
        LimitResult limit = computeLimit(app, now);
        if (limit == null) {
            app.cancelScheduled();
        } else {
            // Up to 3 s left goes straight to the final notifier, under 90 s to the 1-minute
            // warning, otherwise to the 5-minute stage.
            if (limit.remainingMillis <= TimeUnit.SECONDS.toMillis(3)) {
                scheduleImmediate(app, toAbsoluteMillis(limit.remainingMillis), limit.reason);
            } else if (limit.remainingMillis < TimeUnit.SECONDS.toMillis(90)) {
                scheduleWarning(app, toAbsoluteMillis(limit.remainingMillis), limit.reason);
            } else {
                scheduleExpiry(app, toAbsoluteMillis(limit.remainingMillis), limit.reason);
            }
        }
    }

    public synchronized void stopApp(String packageName, T config) {
        AppUsage<T> app = findApp(packageName);
        if (app == null) {
            log.debug("stopping application not running: {}", packageName);
        } else {
            // Only the last stop records and removes the entry; earlier stops just decrement.
            if (app.refCount > 1) {
                app.refCount--;
            } else {
                // Cancelled before removal so no notice fires for a stopped app.
                app.cancelScheduled();
                Calendar now = now();
                listener.recordUsage(packageName, app.getConfig(), app.getAllowance(), app.getUsageMillis());
                apps.remove(packageName.toLowerCase(Locale.US));
                // Commits the daily time gathered since the last commit to the quota state.
                if (app.getConfig() != null)
                    updateUsage(app, now);
            }
        }
    }

    /**
     * Running means the periodic commit task is scheduled; suspendAll and shutdown clear it.
     */
    protected boolean isRunning() {
        return checkTask != null;
    }

    public synchronized void suspendAll() {
        Calendar now = now();
        for (AppUsage<T> app : apps.values()) {
            if (app.refCount > 0) {
                // Committed, then stopped until resumeAll.
                updateUsage(app, now);
                if (app.dailyClock.isRunning())
                    app.dailyClock.stop();
                app.cancelScheduled();
                app.suspend();
            }
        }

        if (checkTask != null) {
            checkTask.cancel(false);
            checkTask = null;
        }
    }

    /**
     * Check the global time left for this app, it will start and stop the clock as required
     * to enforce the various constraints.
     */
    protected void updateUsage(AppUsage<T> app, Calendar now) {
        if (!app.isUnlimited()) {
            T config = app.getConfig();
            TimeSettings policy = config != null ? config.getSettings() : null;

            // Daily quota time is counted only when no schedule span contains now.
            if (policy != null && policy.isQuotasEnabled() && !isInTimeSpan(app, now)) {
                DayKey usage = listener.getQuotaState(config);
                // A stored day other than today restarts the count at 0 for today.
                if (!usage.isOnDay(now)) {
                    // first start of this app today
                    app.dailyClock.reset();
                    listener.setQuotaState(config, new DayKey(0, now));
                }
                // app clock is running so commit the elapsed time to DB
                if (app.dailyClock.isRunning()) {
                    // The clock is reset right after reading so each second is committed once.
                    int elapsedSeconds = (int) app.dailyClock.elapsed(TimeUnit.SECONDS);
                    app.dailyClock.reset();
                    listener.setQuotaState(config, new DayKey(usage.usedSeconds + elapsedSeconds, usage.dayOfYear));
                }
                // app clock is stopped
                if (isRunning())
                    app.dailyClock.start();

            } else {
                // Inside a span or without quotas, the uncommitted daily time is dropped.
                if (app.dailyClock.isRunning())
                    app.dailyClock.reset();
            }
        }
    }

    /**
     * When the settings indicate that the current time is during the app's activity,
     * return the remaining time.
     * <p/>
     * 0, if no time slot is running
     */
    protected long remainingWindowMillis(AppUsage<T> app, Calendar calendar) {
        T config = app.getConfig();
        if (config != null) {
            TimeSpan slot = config.getSchedule();

            if (slot != null) {
                long nowMillis = calendar.getTimeInMillis();
                // The end is excluded, so at the end instant this returns 0. Example: span 10:00
                // to 11:00, now 10:45 gives 15 minutes.
                if (slot.contains(nowMillis))
                    return slot.endMillis() - nowMillis;
            }
        }
        return 0;
    }


    public synchronized void resumeAll() {
        if (scheduler.isShutdown()) {
            log.debug("Trying to resume shutdown TimeManager");
        } else {
            // Commits every 5 minutes, the first after 5; a repeated resumeAll keeps the existing
            // task.
            if (checkTask == null) {
                checkTask = scheduler.scheduleAtFixedRate(new PeriodicTask(this),
                        5, 5, TimeUnit.MINUTES);
            }

            Calendar now = now();
            for (AppUsage<T> app : apps.values()) {
                if (app.refCount > 0) {
                    if (app.isEnforced()) {
                        // Daily time runs only when no schedule span contains now.
                        if (!isInTimeSpan(app, now)) {
                            if (!app.dailyClock.isRunning())
                                app.dailyClock.start();
                        }

                    }
                    app.resume();
                    rescheduleApp(app, now);
                }
            }
        }
    }

    protected long currentTimeMillis() {
        // A null clock falls back to system time.
        return clock != null ? clock.nowMillis() : System.currentTimeMillis();
    }

    protected TimeZone getTimeZone() {
        // Read at each call, so a default zone change applies to the next now().
        return TimeZone.getDefault();
    }

    protected Calendar now() {
        Calendar now = new GregorianCalendar(getTimeZone());
        now.setTimeInMillis(currentTimeMillis());
        return now;
    }
}
