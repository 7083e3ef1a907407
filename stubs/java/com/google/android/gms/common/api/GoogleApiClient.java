// Stand-in for Google Play services' GoogleApiClient, its Builder and listener interfaces (not
// served here): the client holds nothing.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public static class Builder {
        public Builder(Context context) {}

        /**
         * Nothing is managed or connected, unlike Play services' auto-managed client.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener failedListener) { return this; }
        public <O> Builder addApi(Api<O> api, O options) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(); }
    }

    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
