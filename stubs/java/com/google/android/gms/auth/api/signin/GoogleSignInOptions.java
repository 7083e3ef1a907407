// Stand-in for Google Play services' GoogleSignInOptions and its Builder (not served here): every
// options object is the default one.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {}

        public Builder requestEmail() { return this; }
        public GoogleSignInOptions build() { return DEFAULT_SIGN_IN; }
    }
}
