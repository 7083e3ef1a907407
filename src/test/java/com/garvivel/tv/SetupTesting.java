/*
 * Shared helpers for the Robolectric tests. RunningBackend is a JUnit rule that starts a
 * BackendServer on the app's configured port before each test and tracks every activity created
 * meanwhile. It destroys those still open before stopping the server. The other helpers poll the
 * main looper until a condition holds, prepare accounts on the backend over HTTP or in the
 * settings, and answer the parental gate and sign-in screens with RESULT_OK. They also run the
 * setup wizard to its end, collect local broadcasts and read the latest toast.
 */
package com.garvivel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.standin.BackendServer;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** For the tests: the stand-in backend on the app's port, waiting, the sign-in and setup. */
public final class SetupTesting {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    public static final long DAY = 24L * 3600 * 1000;

    private SetupTesting() {
    }

    /**
     * The stand-in backend, started before each test and stopped after it. The activities that the
     * test leaves open are destroyed first, so that no loader of theirs runs on into the next test.
     */
    public static final class RunningBackend extends ExternalResource {
        /**
         * Public so that tests can reach the running server, for example to move a trial start or
         * stop it.
         */
        public BackendServer server;
        /**
         * Filled by onActivityCreated and emptied by onActivityDestroyed, so it holds only
         * activities not yet destroyed.
         */
        private final List<Activity> open = new ArrayList<>();
        private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { open.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { open.remove(activity); }
        };

        @Override
        protected void before() throws Exception {
            server = startBackend();
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        }

        @Override
        protected void after() {
            // Iterates over a copy because destroying an activity fires onActivityDestroyed, which
            // removes it from open during the loop.
            for (Activity activity : new ArrayList<>(open)) {
                new Instrumentation().callActivityOnDestroy(activity);
            }
            server.stop();
        }
    }

    /** Opens a server on the app's port (its service_uri names it); another test may hold it a while. */
    public static <T> T onAppPort(Callable<T> open) throws Exception {
        // Retries only on BindException: 601 tries 500 ms apart, about five minutes in all, then
        // the last exception is rethrown. Any other exception passes straight out.
        for (int i = 0; ; i++) {
            try {
                return open.call();
            } catch (BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    public static BackendServer startBackend() throws Exception {
        return onAppPort(() -> new BackendServer(BackendServer.configuredPort()).start());
    }

    /** Runs the main looper (its clock too, for delayed messages) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A 20-second wall-clock limit. The assertion fails the test with "timed out" instead of
        // looping forever.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor also advances the looper's clock by 50 ms, so delayed messages come due. The
            // sleep gives other threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** An account registered on the backend beforehand, as another device would. */
    static void register(BackendServer backend, String email) throws IOException {
        // POSTs a license for the e-mail under a different device id and expects 201.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/provisioning/license").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is built by concatenation, so the e-mail must contain no quote or
            // backslash.
            out.write(("{\"email\":\"" + email + "\",\"device_id\":\"other\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, c.getResponseCode());
        c.disconnect();
    }

    /** An account signed up on the backend, in the settings as setup leaves it. */
    static void signIn(BackendServer backend, String email) throws Exception {
        // The e-mail goes into the query unencoded. The auth_token from the JSON reply is stored,
        // then the e-mail, as setup leaves them.
        try (InputStream in = new URL(backend.baseUrl() + "api/provisioning/subscribe?email=" + email).openStream()) {
            SettingsPreferences settings = new SettingsPreferences(RuntimeEnvironment.getApplication());
            settings.setAuthToken(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("auth_token"));
            settings.setEmail(email);
        }
    }

    /** The parental gate the activity opened answers yes; returns what the activity starts next. */
    static ShadowActivity.IntentForResult passGate(Activity activity) {
        // The first pending start-for-result must be the AUTH gate. Its own intent is returned
        // with RESULT_OK, and the activity's next start-for-result is returned, or null if there
        // is none.
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.garvivel.action.AUTH", auth.getAction());
        shadowOf(activity).receiveResult(auth, Activity.RESULT_OK, auth);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Opens the setup wizard the intent names and signs in (stand-in) with the e-mail; registration follows. */
    static TvSetupActivity openSetupAndSignIn(Intent intent, String email) {
        TvSetupActivity setup = Robolectric.buildActivity(TvSetupActivity.class, intent).setup().get();
        // The click starts the sign-in intent for result. Answering it with an intent that carries
        // EXTRA_EMAIL completes sign-in with that address.
        setup.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.intent.getAction());
        shadowOf(setup).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, email));
        return setup;
    }

    /** Runs the setup wizard the intent opens to its end: sign-in, then registration. */
    static TvSetupActivity runSetup(Intent intent, String email) throws InterruptedException {
        TvSetupActivity setup = openSetupAndSignIn(intent, email);
        // The wizard finishes itself only after registration, so this blocks on that for up to 20
        // s.
        await(setup::isFinishing);
        return setup;
    }

    /** Collects the local broadcasts of the action from now on. */
    public static List<Intent> localBroadcasts(String action) {
        List<Intent> received = new ArrayList<>();
        // Broadcasts are delivered through the main looper, so callers idle it before reading the
        // list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /** The message line of the latest toast (UiUtils layout). */
    public static String toastMessage() {
        // Needs a toast with a custom view that holds text2; otherwise the lookup fails with a
        // NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text2)).getText().toString();
    }
}
