package com.garvivel.kids.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.garvivel.android.auth.AuthActivity;
import com.garvivel.android.res.ViewIds;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.standin.BackendServer;
import com.garvivel.tv.R;
import com.garvivel.tv.TvAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;

/** "Forgot" on the passcode gate: auto-subscribe without a token, then the request; its dialogs (J16). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private static final String EMAIL = "parent@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(context);
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; backend == null; i++) {
            try {
                backend = new BackendServer(BackendServer.configuredPort()).start();
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps "forgot" on the gate and waits for the dialog with that tag. */
    private Bundle forgot(String tag) throws InterruptedException {
        TvAuthActivity activity = Robolectric.buildActivity(TvAuthActivity.class,
                AuthActivity.createIntent(context, R.string.auth_title, 0)).setup().get();
        activity.findViewById(ViewIds.forgot_password).performClick();
        Fragment dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        }
        assertNotNull(tag, dialog);
        return dialog.getArguments();
    }

    @Test
    public void sentAfterAutoSubscribeThenRefusedForAStaleToken() throws Exception {
        settings.c(EMAIL);
        settings.setPasscode("1234");
        assertNull(settings.getAuthToken());
        Bundle sent = forgot("passcode.sent");
        assertEquals(context.getString(R.string.forgot_send, EMAIL), sent.getString("message"));
        assertNotNull(settings.getAuthToken());

        // a token the server no longer knows: the server's refusal is shown
        settings.setAuthToken("stale");
        assertNotNull(forgot("error.request").getString("message"));
    }
}
