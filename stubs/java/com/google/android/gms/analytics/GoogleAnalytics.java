// Stand-in for Google Analytics' GoogleAnalytics (not served here): one per process, making
// trackers that keep their hits (see Tracker).
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() { return logger; }
    public void setDryRun(boolean dryRun) { }
    /**
     * The configuration resource is ignored; Google Analytics reads tracker settings from it.
     */
    public Tracker newTracker(int configRes) { return new Tracker(); }
}
