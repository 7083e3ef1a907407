// Stand-in for Google Play services' internal Preconditions (obfuscated bk; not served here).
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class bk {
    private bk() {}

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String a(String value) { return a(value, "Given String is empty or null"); }

    public static String a(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
