// Stand-in for the stub of Google Play services' auth service interface (obfuscated aa, missing from
// this package; not served here): a(binder) gives a z over that binder.
package com.google.android.gms.d;

import android.os.IBinder;

public final class aa {
    private aa() {}

    public static z a(IBinder binder) { return () -> binder; }
}
