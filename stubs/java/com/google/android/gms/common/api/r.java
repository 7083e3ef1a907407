// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (obfuscated r; not
// served here): a(result) is onConnectionFailed.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface r {
    void a(ConnectionResult result);
}
