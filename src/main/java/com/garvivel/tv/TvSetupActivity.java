/*
 * Setup wizard for TV that starts with SignInFragment and keeps a Google Sign-In client,
 * requesting the user's email, for the activity's lifetime.
 */
package com.garvivel.tv;

import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garvivel.kids.SetupActivity;
import com.garvivel.tv.setup.SignInFragment;

import proguard.annotation.Keep;

public class TvSetupActivity extends SetupActivity implements GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient googleApiClient;

    /**
     * Kept for ProGuard so the framework can still create the activity through its no-argument
     * constructor.
     */
    @Keep
    public TvSetupActivity() {
        super("setup", SignInFragment.class);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        GarvivelTV.log.error("Google sign-in - onConnectionFailed: {}", result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // failures to onConnectionFailed, which only logs them.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }
}
