/*
 * Final warning stage: when run, it reports the milliseconds left until the deadline, then
 * schedules the notifier that fires at the deadline itself to report the limit decision.
 */
package com.garvivel.quota;

class ShortTermTask implements Runnable {
    final TimeManager manager;
    final long time;
    final AppUsage app;
    final LimitReason reason;

    ShortTermTask(TimeManager manager, long deadline, AppUsage app, LimitReason reason) {
        this.manager = manager;
        this.time = deadline;
        this.app = app;
        this.reason = reason;
    }

    @Override
    public void run() {
        long remainingMillis = TimeManager.remainingFrom(time);
        manager.listener.notifyLimit(app.name, app.getConfig(), remainingMillis, reason);
        manager.scheduleImmediate(app, time, reason);
    }

}
