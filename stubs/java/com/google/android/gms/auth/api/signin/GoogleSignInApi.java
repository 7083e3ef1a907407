// Stand-in for Google Play services' GoogleSignInApi (not served here). The sign-in intent opens
// nothing by itself; its result intent carries the account e-mail (EXTRA_EMAIL). Without one the
// result fails with 12501 (cancelled by the user).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";

    public Intent getSignInIntent(GoogleApiClient client) { return new Intent(ACTION_SIGN_IN); }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email != null) {
            return new GoogleSignInResult(new Status(0, null), new GoogleSignInAccount(email));
        }
        return new GoogleSignInResult(new Status(12501, null), null);
    }
}
