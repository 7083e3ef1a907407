// Stand-in for Google Play services' AuthProxyOptions (not served here).
package com.google.android.gms.auth.api;

import android.os.Bundle;

public final class AuthProxyOptions {
    public Bundle getAuthenticationOptions() { return new Bundle(); }
}
