// Stand-in for Google Analytics' Logger (not served here): the log level is not kept.
package com.google.android.gms.analytics;

public final class Logger {
    public void setLogLevel(int level) { }
}
