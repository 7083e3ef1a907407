package com.garvivel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garvivel.standin.BackendServer;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** For the setup, trial and subscription tests: the stand-in backend, the sign-in, waiting. */
final class SetupTesting {
    static final long DAY = 24L * 3600 * 1000;

    private SetupTesting() {
    }

    /** On the app's port; another test may hold it a moment. */
    static BackendServer startBackend() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new BackendServer(BackendServer.configuredPort()).start();
            } catch (BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main looper (its clock too) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** An account registered on the backend beforehand, as another device would. */
    static void register(BackendServer backend, String email) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/provisioning/license").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"device_id\":\"other\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, c.getResponseCode());
        c.disconnect();
    }

    /** Runs the setup wizard the intent opens: sign-in (stand-in) with the e-mail, then registration. */
    static TvSetupActivity runSetup(Intent intent, String email) throws InterruptedException {
        TvSetupActivity setup = Robolectric.buildActivity(TvSetupActivity.class, intent).setup().get();
        setup.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.intent.getAction());
        shadowOf(setup).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, email));
        await(setup::isFinishing);
        return setup;
    }

    /** The message line of the latest toast (UiUtils layout). */
    static String toastMessage() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text2)).getText().toString();
    }
}
