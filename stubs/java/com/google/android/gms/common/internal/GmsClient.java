// Stand-in for Google Play services' GmsClient (not served here), only what
// com.google.android.gms.d.v needs; it never connects.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class GmsClient<T extends IInterface> {
    private final ClientSettings settings;

    /**
     * Only the settings are kept; context, looper, service id and listeners are dropped.
     */
    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.settings = settings;
    }

    protected abstract String getStartServiceAction();
    protected abstract T createServiceInterface(IBinder binder);
    protected abstract String getServiceDescriptor();
    protected Bundle getGetServiceRequestExtraArgs() { return new Bundle(); }
    public boolean requiresSignIn() { return false; }
    public final ClientSettings getClientSettings() { return settings; }
}
