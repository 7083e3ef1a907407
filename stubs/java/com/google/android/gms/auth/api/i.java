// Stand-in for Google Play services' auth proxy options (obfuscated i; not served here).
package com.google.android.gms.auth.api;

import android.os.Bundle;

public final class i {
    public Bundle a() { return new Bundle(); }
}
