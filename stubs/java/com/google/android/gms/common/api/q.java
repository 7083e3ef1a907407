// Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks (obfuscated q; not served here).
package com.google.android.gms.common.api;

public interface q {
}
