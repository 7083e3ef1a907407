// Stand-in for Google Analytics' HitBuilders.EventBuilder (obfuscated p; not served here): builds
// an event hit with keys category, action, label and value.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class p {
    private final Map<String, String> hit = new LinkedHashMap<>();

    public p(String category, String action) {
        hit.put("category", category);
        hit.put("action", action);
    }

    public p c(String label) { hit.put("label", label); return this; }
    public p a(long value) { hit.put("value", Long.toString(value)); return this; }
    public Map<String, String> a() { return new LinkedHashMap<>(hit); }
}
