// Stand-in for Google Analytics' Logger (not served here): keeps the log level only.
package com.google.android.gms.analytics;

public final class Logger {
    int level;

    public void a(int level) { this.level = level; }
}
