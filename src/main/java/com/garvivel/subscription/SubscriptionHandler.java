/*
 * Delivers purchase outcomes posted by PurchaseListener to the manager's callback on the handler's
 * thread, mapping what 1 to true.
 */
package com.garvivel.subscription;

import android.os.Handler;
import android.os.Message;

class SubscriptionHandler extends Handler {
    final SubscriptionManager manager;

    SubscriptionHandler(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null callback drops the message silently; any what other than 1, including 0, reports
        // failure.
        if (manager.callback != null)
            manager.callback.onResult(msg.what == 1);
    }
}
