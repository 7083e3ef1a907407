// Stand-in for Google Play services' Api (not served here): a token naming an API.
package com.google.android.gms.common.api;

public final class Api<O> {
}
