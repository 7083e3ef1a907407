// Stand-in for Google Analytics' HitBuilders.EventBuilder (not served here): builds an event hit
// with keys category, action, label and value.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {}

    public static final class EventBuilder {
        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("category", category);
            hit.put("action", action);
        }

        public EventBuilder setLabel(String label) { hit.put("label", label); return this; }
        public EventBuilder setValue(long value) { hit.put("value", Long.toString(value)); return this; }
        /**
         * Plain keys, no hit type; Google Analytics uses &t, &ec, &ea.
         */
        public Map<String, String> build() { return new LinkedHashMap<>(hit); }
    }
}
