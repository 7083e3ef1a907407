/*
 * Turns incoming push messages into app actions: a notification, an email-validated local
 * broadcast, or a stored password. onReceive dispatches on the message's type extra. The
 * notification path applies an enable switch, a minimum-days throttle and a per-id duplicate
 * check, all read from SettingsPreferences, then builds the notification. When an image URL is
 * present it hands the builder to GcmImageTask and holds the broadcast open with goAsync.
 * Subclasses can change behaviour through wasShown and handleCustomType.
 */
package com.garvivel.kids.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.DrawableIds;
import com.garvivel.net.WebServiceHelper;
import com.garvivel.util.UrlConnections;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GcmReceiver extends BroadcastReceiver {
	/**
	 * Runs on GcmImageTask's thread. It returns the decoded image only for HTTP 200, and null for
	 * any other status, an IO error or undecodable data. The finally block closes the connection
	 * after decoding has finished.
	 */
	final Bitmap downloadBitmap(String imageUrl) {
		try {
			HttpURLConnection http = (HttpURLConnection) WebServiceHelper
					.openConnection(new URL(imageUrl), 60000L, 60000L);
			try {
				if (http.getResponseCode() == 200) {
					return BitmapFactory.decodeStream(http.getInputStream());
				}
			} finally {
				UrlConnections.close(http);
			}
		} catch (IOException e) {
			KidsUtils.LOG.debug("GcmReceiver - IO error while trying to perform http request", e);
		}
		return null;
	}
	
	public static void cancelNotification(Context context, int id) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager
				.cancel(id);
	}

	/**
	 * Put the message into a notification and post it.
	 */
	private void showNotification(Context context, Intent intent, SettingsPreferences settings) {		
		// notifications are enabled by default, unless the user has explicitly disabled them
		boolean enabled = settings.getBoolean("notifications.enabled", true);
		if (!enabled) {
			return;
		}
		
		long current = System.currentTimeMillis();
		
		// check if there was a previous notification
		int minDays = 0;
		// A missing or non-numeric min_days leaves minDays at 0, which turns the throttle off;
		// Integer.parseInt throws NumberFormatException for null as well.
		try {
			minDays = Integer.parseInt(intent.getStringExtra("min_days"));
		} catch (NumberFormatException e) {
		}
		
		if (minDays > 0) {
			long last = settings.getLong("last.notification.time", 0L);
			// Example: min_days 2 gives a window of 172,800,000 ms. A message 1 day after the last
			// shown one is dropped; one 3 days later is shown and resets the stored time. The time
			// is recorded only for throttled messages.
			if (current - last < minDays * 24L * 60 * 60 * 1000) {
				// do not show notifications
				return;
			} else {
				// set last notification time
				settings.putLong("last.notification.time", current);
			}
		}
		
		// message data extras are strings
		int id = 0;
		try {
			// A missing or bad id falls back to 0, so such notifications share id 0 and replace
			// each other.
			id = Integer.parseInt(intent.getStringExtra("id"));
		} catch (NumberFormatException e) {
		}
		if (wasShown(settings, id)) {
			// do not show the notification again
			return;
		}

		String msg = intent.getStringExtra("message");
		String imageUrl = intent.getStringExtra("image_url");

		Intent launcherIntent = KidsUtils.createLauncherIntent(context);
		String targetActivity = intent.getStringExtra("activity");
		launcherIntent.putExtra("activity", targetActivity);
		launcherIntent.putExtra("tag", intent.getStringExtra("tag"));

		// The id is also the request code, so with FLAG_UPDATE_CURRENT each notification id gets
		// its own PendingIntent, and a repeat with the same id refreshes its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				id,
				launcherIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);
		mBuilder.setContentTitle(intent.getStringExtra("title"));
		mBuilder.setContentText(msg);
		mBuilder.setTicker(msg);

		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				context.getApplicationInfo().icon);
		mBuilder.setLargeIcon(icon);

		mBuilder.setSmallIcon(DrawableIds.ic_stat_notify_activate);
		mBuilder.setWhen(current);
		
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// goAsync has to be called before onReceive returns; from then on the task owns the
		// builder and calls finish after posting.
		if (!TextUtils.isEmpty(imageUrl)) {
			// we need to deal with an image.
			PendingResult pendingResult = this.goAsync();
			
			GcmImageTask imageTask = new GcmImageTask(this, imageUrl, msg, mBuilder, mNotificationManager, id, pendingResult);
			imageTask.start();
		} else {
			mNotificationManager.notify(id, mBuilder.build());
		}
	}

	/**
	 * Hook for subclasses; the base class never suppresses a notification as already shown.
	 */
	protected boolean wasShown(SettingsPreferences settings, int id) {
		return false;
	}

	/**
	 * Hook for types not handled in onReceive; returning false makes onReceive log the type as
	 * unexpected.
	 */
	protected boolean handleCustomType(Context context, Intent intent, SettingsPreferences settings, String type) {
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		String internalType = intent.getStringExtra("type");
		
		SettingsPreferences settings = new SettingsPreferences(context);
		
		// When no GCM message type is reported, only notification messages are acted on.
		if (messageType == null) {
			if ("notification".equals(internalType)) {
				this.showNotification(context, intent, settings);
			}
		} else 	if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
			KidsUtils.LOG.debug("Received message of internal type: {}", internalType);
			if ("notification".equals(internalType)) {
				this.showNotification(context, intent, settings);
			} else if ("validated".equals(internalType)) {
				Intent validateIntent = new Intent("com.garvivel.action.EMAIL_VALIDATED");
				// Copies every extra of the incoming message onto the local broadcast.
				validateIntent.putExtras(intent);
				
				LocalBroadcastManager.getInstance(context).sendBroadcast(validateIntent);
			} else if ("password".equals(internalType)) {
				String password = intent.getStringExtra("password");
				if (!TextUtils.isEmpty(password)) {
					settings.setPassword(password);
				}
			} else if (!handleCustomType(context, intent, settings, internalType)) {
				KidsUtils.LOG.debug("Received gcm message of unexpected internal type: {}", internalType);
			}		
		} else {
			// deleted messages and send errors are ignored
			KidsUtils.LOG.debug("Received gcm message of unexpected type: {}", messageType);
		}
	}
}
