package com.garvivel.vod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.garvivel.standin.BackendServer;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/** For the VOD tests: the stand-in backend, and waiting while the app's requests and loaders run. */
final class VodTesting {
    private VodTesting() {
    }

    /** On the app's port; waits while another test run holds it. */
    static BackendServer startBackend() throws Exception {
        long end = System.currentTimeMillis() + 300000;
        while (true) {
            try {
                return new BackendServer(BackendServer.configuredPort()).start();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main looper (its clock too, for delayed messages) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The message line of the latest toast (UiUtils layout). */
    static String toastMessage() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text2)).getText().toString();
    }
}
