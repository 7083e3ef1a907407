// Stand-in for Google Analytics' GoogleAnalytics (obfuscated l; not served here): one per process,
// making trackers that keep their hits (see u).
package com.google.android.gms.analytics;

import android.content.Context;

public final class l {
    private static l instance;

    private final Logger logger = new Logger();

    private l() {}

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    public Logger g() { return logger; }
    public void a(boolean dryRun) { }
    public u a(int configRes) { return new u(); }
}
