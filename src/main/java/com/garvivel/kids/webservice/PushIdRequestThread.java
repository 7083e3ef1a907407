/*
 * Thread that looks up the push registration id away from the caller's thread, adds it as push_id
 * when it is non-empty, and then sends the status request in every case.
 */
package com.garvivel.kids.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.garvivel.kids.gcm.GcmUtil;

final class PushIdRequestThread extends Thread {
    final Context context;
    final ServiceRequest request;

    PushIdRequestThread(Context context, ServiceRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void run() {
        final String pushId = GcmUtil.getRegistrationId(context);
        if (!TextUtils.isEmpty(pushId)) {
            this.request.addParam("push_id", pushId);
        }
        BackgroundRequestService.startRequest(context, request, "com.garvivel.action.REQUEST_STATUS");
    }
}
