// Stand-in for Google Play services' ClientSettings (not served here): no account.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

import java.util.Collections;
import java.util.Set;

public final class ClientSettings {
    public String getAccountName() { return null; }
    public Set<Object> getApplicableScopes(Api<?> api) { return Collections.emptySet(); }
}
