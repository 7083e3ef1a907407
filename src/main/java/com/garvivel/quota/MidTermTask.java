/*
 * First stage of a limit countdown: when run, it tells the listener how many milliseconds remain
 * until the stored deadline, then schedules the next warning stage, aimed one minute before that
 * deadline.
 */
package com.garvivel.quota;

class MidTermTask implements Runnable {
    final TimeManager manager;
    final long time;
    final AppUsage app;
    final LimitReason reason;

    MidTermTask(TimeManager manager, long deadline, AppUsage app, LimitReason reason) {
        this.manager = manager;
        this.time = deadline;
        this.app = app;
        this.reason = reason;
    }

    @Override
    public void run() {
        long remainingMillis = TimeManager.remainingFrom(time);
        manager.listener.notifyLimit(app.name, app.getConfig(), remainingMillis, reason);
        manager.scheduleWarning(app, time, reason);
    }
}
