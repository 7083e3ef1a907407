// Stand-in for Google Play services' GoogleSignInResult (not served here).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
    private final Status status;
    private final GoogleSignInAccount account;

    GoogleSignInResult(Status status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    public GoogleSignInAccount getSignInAccount() { return account; }
    public Status getStatus() { return status; }
    /**
     * Judged by account, not status as in Play services.
     */
    public boolean isSuccess() { return account != null; }
}
