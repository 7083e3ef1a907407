package com.google.android.gms.d;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public final class v extends com.google.android.gms.common.internal.aa {
    private final Bundle extras;

    public v(Context context, Looper looper, com.google.android.gms.common.internal.v settings,
            com.google.android.gms.auth.api.i options, com.google.android.gms.common.api.q connectedListener,
            com.google.android.gms.common.api.r connectionFailedListener) {
        super(context, looper, 16, settings, connectedListener, connectionFailedListener);
        // With null options the extras start as an empty Bundle rather than null.
        this.extras = options == null ? new Bundle() : options.a();
    }

    protected z a(IBinder binder) {
        return aa.a(binder);
    }

    @Override
    protected String a() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected IInterface b(IBinder binder) {
        return a(binder);
    }

    @Override
    protected String b() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected Bundle c() {
        return this.extras;
    }

    @Override
    public boolean i() {
        com.google.android.gms.common.internal.v internalClient = p();
        // True only when both internalClient.a() and the result of
        // internalClient.a(com.google.android.gms.auth.api.a.g) are non-empty.
        return (TextUtils.isEmpty(internalClient.a()) || internalClient.a(com.google.android.gms.auth.api.a.g).isEmpty()) ? false : true;
    }
}
