// Stand-in for Google Play services' GoogleSignInResult (obfuscated e; not served here).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class e {
    private final Status status;
    private final GoogleSignInAccount account;

    e(Status status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    public GoogleSignInAccount a() { return account; }
    public Status b() { return status; }
    public boolean c() { return account != null; }
}
