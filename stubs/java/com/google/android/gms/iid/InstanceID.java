// Stand-in for Google's InstanceID (not served here): the token is fixed per package, sender and scope.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

public final class InstanceID {
    private final String id;

    private InstanceID(String id) { this.id = id; }

    public static InstanceID getInstance(Context context) { return new InstanceID(context.getPackageName()); }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return "token:" + id + ":" + authorizedEntity + ":" + scope;
    }
}
