// Stand-in for Google Play services' GoogleApiClient.Builder (obfuscated o; not served here).
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class o {
    public o(Context context) {}

    public o a(FragmentActivity activity, r failedListener) { return this; }
    public <O> o a(Api<O> api, O options) { return this; }
    public n b() { return new n(); }
}
