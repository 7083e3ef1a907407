/*
 * Collects string values under names in a map, stripping one leading '&' from each name. All
 * entries can be copied into another instance or read through a read-only view.
 */
package com.google.android.gms.d;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class f extends com.google.android.gms.measurement.j<f> {
    private final Map<String, Object> a = new HashMap<>();

    private String a(String name) {
        // The name is checked before and after stripping, so both an empty name and "&" alone are
        // rejected.
        Preconditions.checkNotEmpty(name);
        if (name != null && name.startsWith("&")) {
            name = name.substring(1);
        }
        Preconditions.checkNotEmpty(name, "Name can not be empty or \"&\"");
        return name;
    }

    public Map<String, Object> a() {
        return Collections.unmodifiableMap(this.a);
    }

    @Override
    public void a(f other) {
        Preconditions.checkNotNull(other);
        // Same-named entries in other are overwritten; this instance stays unchanged.
        other.a.putAll(this.a);
    }

    public void a(String name, String value) {
        name = a(name);
        this.a.put(name, value);
    }

    @Override
    public String toString() {
        return a(this.a);
    }
}
