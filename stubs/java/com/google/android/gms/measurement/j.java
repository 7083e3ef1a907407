// Stand-in for a Google Play services measurement-data base class (j; not served here),
// only what com.google.android.gms.d.f needs.
package com.google.android.gms.measurement;

public abstract class j<T extends j> {
    public abstract void a(T other);

    protected static String a(Object value) { return String.valueOf(value); }
}
