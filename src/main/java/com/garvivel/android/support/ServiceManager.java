/*
 * Base class for a service, with static helpers to start and stop the monitor service. The service
 * is addressed by an action-only intent limited to this app's package, and stopping it also
 * cancels any alarm that would restart it.
 */
package com.garvivel.android.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ServiceManager extends Service {
    protected static final Logger logger;

    static {
        logger = LoggerFactory.getLogger("srvmgr");
    }

    public static Intent createMonitorIntent(Context context) {
        return new Intent("com.garvivel.service.MONITOR").setPackage(context.getPackageName());
    }

    public static boolean startMonitor(Context context) {
        // startService returns null when no matching service is found, so false means nothing was
        // started.
        return context.startService(createMonitorIntent(context)) != null;
    }

    public static boolean ensureStarted(Context context) {
        return startMonitor(context);
    }

    public static boolean stopMonitor(Context context) {
        cancelTimer(context);
        return context.stopService(createMonitorIntent(context));
    }

    private static void cancelTimer(Context context) {
        // FLAG_NO_CREATE returns an existing matching PendingIntent or null and never makes a new
        // one; request code 1 and the intent must equal those used when the alarm was set.
        PendingIntent scheduleIntent = PendingIntent.getService(context, 1, createMonitorIntent(context), PendingIntent.FLAG_NO_CREATE);
        if (scheduleIntent != null) {
            logger.info("Unschedule Timer");
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(scheduleIntent);
        }
    }
}
