/*
 * Robolectric tests of push handling. push builds an intent shaped like one from the push service
 * and broadcasts it to the app, then idles the main Looper so the receivers run. The tests check
 * four things: the registration token is stored; notifications appear under the id they carry,
 * including one whose picture is fetched from a local BackendServer; min_days drops a second
 * notification; and validated and password messages reach a local broadcast and the stored
 * passcode.
 */
package com.garvivel.kids.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.standin.BackendServer;
import com.garvivel.tv.SetupTesting;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** Push registration and messages: notification (with a picture), validated, password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class GcmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every notification that is posted, so the tests can look them up by id
     * and count them.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** A message as the push service delivers it: every data value a string. */
    private void push(String... data) {
        // The category and the package are set to the app's own, so only this app's receiver gets
        // the intent.
        Intent intent = new Intent(GoogleCloudMessaging.ACTION_RECEIVE).addCategory(app.getPackageName())
                .setPackage(app.getPackageName());
        // data must hold an even number of strings, as key then value pairs.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        app.sendBroadcast(intent);
        // Broadcast receivers run on the main Looper, so idling it handles the message before push
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationTokenStored() {
        // The token is fetched from the application context, and the next line reads the stored
        // copy back through app.
        String token = GcmUtil.getRegistrationId(RuntimeEnvironment.getApplication());
        assertNotNull(token);
        assertEquals(token, GcmUtil.getStoredRegistrationId(app));
    }

    @Test
    public void notificationsShownByIdWithPictureAndThrottled() throws Exception {
        // The id arrives as the string "7", and the notification is posted under the int 7.
        push("type", "notification", "id", "7", "title", "New", "message", "New episodes");
        Notification plain = notifications.getNotification(7);
        assertEquals("New", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New episodes", plain.extras.getString(Notification.EXTRA_TEXT));

        BackendServer backend = new BackendServer(0).start();
        try {
            push("type", "notification", "id", "8", "title", "Bears", "message", "Season 2",
                    "image_url", backend.baseUrl() + "img/series/1.png");
            // The picture is downloaded off the main thread, so the notification appears later and
            // the test waits for it.
            SetupTesting.await(() -> notifications.getNotification(8) != null);
        } finally {
            // Stopped in finally so that a failed wait does not leave the server running.
            backend.stop();
        }
        assertNotNull(notifications.getNotification(8).extras.get(Notification.EXTRA_PICTURE));
        // Only ids 7 and 8 have been posted so far.
        assertEquals(2, notifications.size());

        // min_days: one a day at most
        push("type", "notification", "id", "9", "message", "a", "min_days", "1");
        // Sent right after id 9, so it falls inside the same day and is never posted.
        push("type", "notification", "id", "10", "message", "b", "min_days", "1");
        assertNotNull(notifications.getNotification(9));
        assertNull(notifications.getNotification(10));
    }

    @Test
    public void validatedAndPasswordMessages() {
        // The list is registered before the push so that it catches the broadcast.
        List<Intent> received = SetupTesting.localBroadcasts("com.garvivel.action.EMAIL_VALIDATED");
        push("type", "validated", "email", "parent@example.com");
        // A second idle lets the local broadcast sent during the push handling reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("parent@example.com", received.get(0).getStringExtra("email"));

        push("type", "password", "password", "4321");
        // The message writes the passcode into SettingsPreferences, and a new instance reads it
        // back.
        assertEquals("4321", new SettingsPreferences(app).getPasscode());
    }
}
