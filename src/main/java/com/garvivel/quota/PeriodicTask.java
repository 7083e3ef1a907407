/*
 * Periodic sweep: each run reads the current time once and updates usage for every tracked app
 * whose start count is positive.
 */
package com.garvivel.quota;

import java.util.Calendar;

class PeriodicTask implements Runnable {
    final TimeManager manager;

    PeriodicTask(TimeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Calendar now = manager.now();
        for(AppUsage app: (Iterable<AppUsage>) manager.apps.values()) {
            if (app.refCount > 0)
                manager.updateUsage(app, now);
        }
    }
}
