// Stand-in for Google Play services' GoogleSignInOptions (not served here): d is the default.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions d = new GoogleSignInOptions();
}
