/*
 * Downloads a notification image on its own thread, then posts the notification that GcmReceiver
 * has already built. The receiver hands over a ready builder, the id and the PendingResult from
 * goAsync. run adds a big-picture style only when the download succeeds, always posts, and calls
 * finish last so the broadcast stays alive until the notification is out.
 */
package com.garvivel.kids.gcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

class GcmImageTask extends Thread {
	final GcmReceiver receiver;
			
	final String imageUrl;
	final String message;
	final NotificationCompat.Builder builder;

	final NotificationManager notifications;
	final int notificationId;
	final BroadcastReceiver.PendingResult pendingResult;
	
	GcmImageTask(GcmReceiver receiver, 
			String imageUrl,
			String message,
			NotificationCompat.Builder builder,
			NotificationManager notifications,
			int notificationId,
			BroadcastReceiver.PendingResult pendingResult) {
		this.receiver = receiver;
		this.imageUrl = imageUrl;
		this.message = message;
		this.builder = builder;
		this.notifications = notifications;
		this.notificationId = notificationId;
		this.pendingResult = pendingResult;
	}
	
	@Override
	public void run() {
		Bitmap bitmap = receiver.downloadBitmap(imageUrl);
		// A failed download still posts the notification, just without the picture.
		if (bitmap != null) {
			NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
			style.bigPicture(bitmap);
			style.setSummaryText(message);
		
			builder.setStyle(style);
		}
		
		notifications.notify(notificationId, builder.build());
		pendingResult.finish();
	}
}
