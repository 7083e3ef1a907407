// Stand-in for GCM's GoogleCloudMessaging (not served here): a received intent's message type is its
// "message_type" extra, "gcm" for a plain message; other intents have none.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public final class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private GoogleCloudMessaging() {}

    /**
     * A new object each call, where GCM keeps one shared instance.
     */
    public static GoogleCloudMessaging getInstance(Context context) { return new GoogleCloudMessaging(); }

    public String getMessageType(Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
