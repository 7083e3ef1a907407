/*
 * Reports the final limit decision when run, passing the app's name, its config and the stored
 * reason to the manager's listener.
 */
package com.garvivel.quota;

import java.util.TimerTask;

class ExpiryNotifier extends TimerTask {
    final TimeManager manager;
    final AppUsage app;
    final LimitReason reason;

    ExpiryNotifier(TimeManager manager, AppUsage app, LimitReason reason) {
        this.manager = manager;
        this.app = app;
        this.reason = reason;
    }

    @Override
    public void run() {
        manager.listener.notifyDecision(app.name, app.getConfig(), reason);
    }
}
