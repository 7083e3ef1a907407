package com.garvivel.tv;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.r;
import com.garvivel.kids.SetupActivity;
import com.garvivel.tv.setup.SignInFragment;

import proguard.annotation.Keep;

public class TvSetupActivity extends SetupActivity implements r {
    private n googleApiClient;

    @Keep
    public TvSetupActivity() {
        super("setup", SignInFragment.class);
    }

    @Override
    public void a(ConnectionResult result) {
        GarvivelTV.log.error("Google sign-in - onConnectionFailed: {}", result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions gso = new com.google.android.gms.auth.api.signin.d(GoogleSignInOptions.d).b().d();
        googleApiClient = new o(this)
                .a(this, this)
                .a(com.google.android.gms.auth.api.a.j, gso)
                .b();
    }

    public n getGoogleApiClient() {
        return googleApiClient;
    }
}
