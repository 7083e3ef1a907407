// Stand-in for Google Play services' Auth (obfuscated a; not served here): j the sign-in API,
// q the sign-in client, g the proxy API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class a {
    public static final Api<?> g = new Api<Object>();
    public static final Api<GoogleSignInOptions> j = new Api<>();
    public static final GoogleSignInApi q = new GoogleSignInApi();

    private a() {}
}
