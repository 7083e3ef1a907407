// Stand-in for Google Analytics' Tracker (not served here): sent hits are kept in hits, in order,
// for whoever wants to see them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Tracker {
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

    Tracker() {}

    /**
     * The app name is dropped and never added to hits.
     */
    public void setAppName(String appName) { }
    public void send(Map<String, String> hit) { hits.add(hit); }
}
