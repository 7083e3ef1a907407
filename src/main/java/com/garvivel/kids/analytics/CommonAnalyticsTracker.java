/*
 * Sends Google Analytics events for setup and premium actions through one lazily built, shared
 * Tracker. Every public helper funnels into sendEventWithValue, which logs the event, builds a
 * HitBuilders.EventBuilder with an optional label and value, and sends it through getTracker.
 * Because getTracker creates the tracker on first use, events can be sent without calling
 * initialize first; initialize only builds it early.
 */
package com.garvivel.kids.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.MiscIds;
import com.garvivel.kids.resources.Strings;

public class CommonAnalyticsTracker {

	/**
	 * Shared by all callers, created once in getTracker under the class lock and never reset
	 * afterwards.
	 */
	protected static Tracker tracker;

	public static void initialize(Context context) {
		getTracker(context);
	}

	public static void trackRegistration(Context context, String provider) {
		// The long 0 is boxed to a non-null Long, so registration hits always carry a value, here
		// 0; only a null value leaves the field off.
		trackRegistrationWithValue(context, provider, 0);
	}

	public static void trackRegistrationWithValue(Context context, String provider, long value) {
		sendSetupEvent(context, "register", provider, value);
	}

	protected static void sendEvent(Context context, String category, String action) {
		sendEventWithValue(context, category, action, null, null);
	}

	protected static void sendSetupEvent(Context context, String action, String label, Long value) {
		sendEventWithValue(context, "setup", action, label, value);
	}

	protected static void sendEventWithLabel(Context context, String category, String action, String label) {
		sendEventWithValue(context, category, action, label, null);
	}

	/**
	 * Null label or value leaves that field off the hit, so sendEvent's two nulls give a bare
	 * category/action event.
	 */
	protected static void sendEventWithValue(Context context, String category, String action, String label, Long value) {
		KidsUtils.LOG.debug(
			"CommonAnalyticsTracker.sendEvent: category = {}, action = {}, label = {}, value = {}", category, action, label, value
		);
		Tracker theTracker = getTracker(context);
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(category, action);
		if (label != null)
			builder.setLabel(label);
		if (value != null)
			builder.setValue(value);

		theTracker.send(builder.build());
	}

	/**
	 * Synchronized so that concurrent first calls build only one tracker; once it exists the
	 * Context argument is ignored.
	 */
	public synchronized static Tracker getTracker(Context context) {
		if (tracker == null) {
			GoogleAnalytics ganalytics = GoogleAnalytics.getInstance(context);
			ganalytics.getLogger().setLogLevel(2);
			// With dry run off, hits are actually dispatched rather than only processed locally.
			ganalytics.setDryRun(false);
			tracker = ganalytics.newTracker(MiscIds.tracker_config);
			// The app name comes from whichever Context made the first call.
			tracker.setAppName(context.getString(Strings.app_name));
		}
		return tracker;
	}

	protected static void sendSetup(Context context, String action) {
		sendEvent(context, "setup", action);
	}

	public static void sendPremiumInfo(Context context) {
		sendEvent(context, "premium", "more_info");
	}

	public static void sendSubscribeEvent(Context context, String label) {
		sendEventWithLabel(context, "premium", "subscribe", label);
	}

	public static void sendSubscribedEvent(Context context, String label) {
		sendEventWithLabel(context, "premium", "subscribed", label);
	}

}
