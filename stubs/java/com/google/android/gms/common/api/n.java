// Stand-in for Google Play services' GoogleApiClient (obfuscated n; not served here): holds nothing.
package com.google.android.gms.common.api;

public class n {
}
