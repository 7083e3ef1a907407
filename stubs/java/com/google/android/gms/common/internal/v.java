// Stand-in for Google Play services' ClientSettings (obfuscated v; not served here): no account.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

import java.util.Collections;
import java.util.Set;

public final class v {
    public String a() { return null; }
    public Set<Object> a(Api<?> api) { return Collections.emptySet(); }
}
