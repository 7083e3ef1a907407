// Stand-in for Google Play services' GoogleSignInOptions.Builder (obfuscated d; not served here).
package com.google.android.gms.auth.api.signin;

public final class d {
    public d(GoogleSignInOptions options) {}

    public d b() { return this; }
    public GoogleSignInOptions d() { return GoogleSignInOptions.d; }
}
