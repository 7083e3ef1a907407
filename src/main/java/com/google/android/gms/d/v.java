/*
 * Client that binds to the auth service through the GmsClient base class. It supplies the start
 * action, the service descriptor, the conversion from binder to interface, and extra request
 * arguments taken from the proxy options.
 */
package com.google.android.gms.d;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.auth.api.internal.IAuthService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class v extends GmsClient {
    private final Bundle extras;

    public v(Context context, Looper looper, ClientSettings settings,
            AuthProxyOptions options, GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 16, settings, connectedListener, connectionFailedListener);
        // Null options give an empty Bundle instead of null.
        this.extras = options == null ? new Bundle() : options.getAuthenticationOptions();
    }

    protected IAuthService a(IBinder binder) {
        // Wraps the binder as an IAuthService through the generated stub.
        return IAuthService.Stub.asInterface(binder);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // Delegates to the typed converter above.
        return a(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected Bundle getGetServiceRequestExtraArgs() {
        // Returns the stored Bundle itself, so a caller's changes to it remain for later requests.
        return this.extras;
    }

    @Override
    public boolean requiresSignIn() {
        ClientSettings clientSettings = getClientSettings();
        // True only when both the account name and the proxy API's applicable scopes are non-empty.
        return (TextUtils.isEmpty(clientSettings.getAccountName()) || clientSettings.getApplicableScopes(Auth.PROXY_API).isEmpty()) ? false : true;
    }
}
