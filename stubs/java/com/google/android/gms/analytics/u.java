// Stand-in for Google Analytics' Tracker (obfuscated u; not served here): sent hits are kept in
// hits, in order, for whoever wants to see them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class u {
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

    u() {}

    public void a(String appName) { }
    public void a(Map<String, String> hit) { hits.add(hit); }
}
