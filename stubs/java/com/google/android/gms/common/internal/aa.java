// Stand-in for Google Play services' GmsClient (obfuscated aa; not served here), only what
// com.google.android.gms.d.v needs; it never connects.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;

public abstract class aa<T extends IInterface> {
    private final v settings;

    protected aa(Context context, Looper looper, int serviceId, v settings, q callbacks, r failedListener) {
        this.settings = settings;
    }

    protected abstract String a();
    protected abstract T b(IBinder binder);
    protected abstract String b();
    protected Bundle c() { return new Bundle(); }
    public boolean i() { return false; }
    public final v p() { return settings; }
}
