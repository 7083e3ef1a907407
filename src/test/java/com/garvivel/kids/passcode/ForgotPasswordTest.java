/*
 * Drives the passcode gate's forgot button under Robolectric against a BackendServer that the rule
 * starts fresh for each test. It checks which dialog fragment appears and what message its
 * arguments carry. The helper builds a new TvAuthActivity on every call, clicks the forgot view
 * and polls the main looper until the tagged fragment exists. The test first leaves the auth token
 * unset, so the request has to subscribe first, and then plants a token the backend never issued.
 */
package com.garvivel.kids.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import com.garvivel.android.auth.AuthActivity;
import com.garvivel.android.res.ViewIds;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.tv.R;
import com.garvivel.tv.SetupTesting;
import com.garvivel.tv.TvAuthActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Forgot" on the passcode gate: auto-subscribe without a token, then the request; its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private static final String EMAIL = "parent@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(context);

    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    /** Taps "forgot" on the gate and waits for the dialog with that tag. */
    private Bundle forgot(String tag) throws InterruptedException {
        TvAuthActivity activity = Robolectric.buildActivity(TvAuthActivity.class,
                AuthActivity.createIntent(context, R.string.auth_title, 0)).setup().get();
        activity.findViewById(ViewIds.forgot_password).performClick();
        // await idles the main looper in 50 ms steps for up to 20 s and only returns once the
        // fragment is found, so the lookup on the next line never gets null.
        SetupTesting.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getArguments();
    }

    @Test
    public void sentAfterAutoSubscribeThenRefusedForAStaleToken() throws Exception {
        settings.setEmail(EMAIL);
        settings.setPasscode("1234");
        // With no token stored, the forgot flow has to subscribe before it can send its request.
        // The non-null check after the dialog shows that the token was stored.
        assertNull(settings.getAuthToken());
        Bundle sent = forgot("passcode.sent");
        assertEquals(context.getString(R.string.forgot_send, EMAIL), sent.getString("message"));
        assertNotNull(settings.getAuthToken());

        // a token the server no longer knows: the server's refusal is shown
        settings.setAuthToken("stale");
        // The dialog tag changes from passcode.sent to error.request, and the message is the
        // backend's refusal text exactly as it was received.
        assertEquals("Invalid device license", forgot("error.request").getString("message"));
    }
}
