/*
 * Static helpers that report setup-flow analytics, each passing a fixed action name to the
 * sendSetup or sendSetupEvent helpers inherited from CommonAnalyticsTracker.
 */
package com.garvivel.tv.analytics;

import android.content.Context;

import com.garvivel.kids.analytics.CommonAnalyticsTracker;

public final class AnalyticsEvents extends CommonAnalyticsTracker {

    public static void logStart(Context context) {
        sendSetup(context, "start");
    }

    public static void logAuthOk(Context context) {
        sendSetup(context, "auth_ok");
    }

    /**
     * The sign-in method is sent as the event label, with no value.
     */
    public static void logSignIn(Context context, String method) {
        sendSetupEvent(context, "sign_in", method, null);
    }

    /**
     * This overload sends the subscribe action with no label; the one below adds the outcome.
     */
    public static void logSubscribe(Context context) {
        sendSetup(context, "subscribe");
    }

    /** The registration's outcome, "ok" or "error", as the label. */
    public static void logSubscribe(Context context, String result) {
        sendSetupEvent(context, "subscribe", result, null);
    }

}
