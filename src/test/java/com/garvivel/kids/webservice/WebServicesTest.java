/*
 * Runs the app's background request services synchronously against the per-test BackendServer. It
 * checks what they write to SettingsPreferences, which local broadcasts they send and which alarms
 * they schedule. A started intent is resolved through the package manager the way the system
 * would, then the service is built with Robolectric and given the intent on the test thread. Most
 * tests subscribe first so that a real auth token exists. The retry test instead swaps the backend
 * for a server on the same port that answers 503 to everything.
 */
package com.garvivel.kids.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.gcm.GcmUtil;
import com.garvivel.standin.BackendServer;
import com.garvivel.tv.SetupTesting;
import com.garvivel.tv.webservice.CountryRequestService;
import com.garvivel.tv.webservice.TvStatusRequestService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

/** Background web services against the stand-in backend: answers stored, errors and retries. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private static final String EMAIL = "parent@example.com";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(app);
    /**
     * The shadow of the system AlarmManager, read for the daily status check and the retry alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    /** Runs a service intent as the system would: the app's service for it, on this thread. */
    private void run(Intent intent) throws Exception {
        // The class is looked up from the manifest's service entries, so the test also covers the
        // intent's match and not only the class. The cast below fails if the service is not a
        // BackgroundRequestService.
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        BackgroundRequestService service = (BackgroundRequestService) Robolectric
                .buildService(Class.forName(name).asSubclass(BackgroundRequestService.class), intent).create().get();
        // onHandleIntent is called directly on the test thread, so every settings write is visible
        // once this returns.
        service.onHandleIntent(intent);
    }

    private void runStartedService() throws Exception {
        // Takes the oldest started service intent from the application shadow. The message makes a
        // missing start fail here rather than deeper inside run.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("a service was started", intent);
        run(intent);
    }

    /** Signs up through the auto-subscribe call, which stores the token. */
    private void subscribe() throws Exception {
        settings.setEmail(EMAIL);
        // startRequest only queues the service start; runStartedService then runs it.
        BackgroundRequestService.startRequest(app, AutoSubscribeRequestService.createRequest(app),
                AutoSubscribeRequestService.class);
        runStartedService();
        assertNotNull(settings.getAuthToken());
    }

    @Test
    public void statusStartsTheTrialThenEndsItWithABroadcast() throws Exception {
        subscribe();
        // Registered before any status call, so the list collects every trial-end broadcast from
        // here on.
        List<Intent> received = SetupTesting.localBroadcasts("com.garvivel.action.TRIAL_END");

        TvStatusRequestService.start(app);
        runStartedService();
        assertTrue(settings.getBoolean("vod.garvivel.provisioning", false));
        assertEquals(LicenseType.TRIAL, settings.getLicenseType());
        long end = settings.getLong("subscription.end.date", 0);
        // The trial ends 30 days from now, with a one-day tolerance. Example: at time t, end must
        // lie strictly between t+29d and t+31d.
        assertTrue(Math.abs(System.currentTimeMillis() + 30 * SetupTesting.DAY - end) < SetupTesting.DAY);
        // the account's country, from the locale sent
        assertEquals("US", settings.getString("global.country", null));
        // No broadcast yet, because the trial has just begun.
        assertTrue(received.isEmpty());

        // Moving the trial start back 31 days puts its 30-day end one day in the past, so the next
        // status call ends the trial.
        backend.server.setTrialStart(EMAIL, System.currentTimeMillis() - 31 * SetupTesting.DAY);
        TvStatusRequestService.start(app);
        runStartedService();
        assertFalse(settings.getBoolean("vod.garvivel.provisioning", true));
        assertEquals(LicenseType.FREE, settings.getLicenseType());
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // broadcast count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void provisioningAppliesTheLicenceAndChecksAgainDaily() throws Exception {
        subscribe();
        assertNotNull(GcmUtil.getRegistrationId(app));
        ProvisioningService.fetchStatus(app);
        runStartedService();

        assertTrue(settings.getBoolean("premium.garvivel.provisioning", false));
        assertTrue(settings.getBoolean("vod.garvivel.provisioning", false));
        assertEquals(LicenseType.TRIAL, settings.getLicenseType());
        // 29 days rather than 30 leaves slack for the time between the server's computation and
        // this check.
        assertTrue(settings.getLong("subscription.end.date", 0) > System.currentTimeMillis() + 29 * SetupTesting.DAY);
        assertFalse(settings.getBoolean("license.available", true));
        assertTrue(settings.getBoolean("vod.available", false));
        // The daily re-check is an alarm one day out, within a minute, whose pending intent
        // carries REQUEST_STATUS.
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        assertTrue(Math.abs(daily.getTriggerAtMs() - System.currentTimeMillis() - SetupTesting.DAY) < 60000);
        assertEquals("com.garvivel.action.REQUEST_STATUS", shadowOf(daily.operation).getSavedIntent().getAction());
    }

    @Test
    public void refusedTokenClearsPremiumWithoutRetry() throws Exception {
        // A token the backend never issued, with both provisioning flags set beforehand so that
        // clearing them can be seen.
        settings.setAuthToken("unknown");
        settings.putBoolean("premium.garvivel.provisioning", true);
        settings.putBoolean("vod.garvivel.provisioning", true);
        GcmUtil.getRegistrationId(app);
        ProvisioningService.fetchStatus(app);
        runStartedService();

        assertFalse(settings.getBoolean("premium.garvivel.provisioning", true));
        assertFalse(settings.getBoolean("vod.garvivel.provisioning", true));
        // A refused token schedules no alarm, unlike the 503 case below, which is retried.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void serverErrorRetriedByAlarmAfterOneThenTwoHours() throws Exception {
        // Stops the rule's backend to free the configured port, so the failing server can bind to
        // it.
        backend.server.stop();
        // onAppPort keeps retrying while the port is still bound, up to 600 waits of half a
        // second.
        HttpServer failing = SetupTesting.onAppPort(
                () -> HttpServer.create(new InetSocketAddress("127.0.0.1", BackendServer.configuredPort()), 0));
        failing.createContext("/", exchange -> {
            // Length -1 sends the 503 with no body, and this happens for every path.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            CountryRequestService.start(app);
            // The intent is kept, and each loop turn runs the one saved in the previous retry
            // alarm, as a fired alarm would.
            Intent intent = shadowOf(app).getNextStartedService();
            for (int hours = 1; hours <= 2; hours++) {
                run(intent);
                ShadowAlarmManager.ScheduledAlarm retry = alarms.getNextScheduledAlarm();
                // The first failure schedules a retry one hour out and the second one two hours
                // out (hours * 3,600,000 ms), each within a minute.
                assertTrue(Math.abs(retry.getTriggerAtMs() - System.currentTimeMillis() - hours * 3600000L) < 60000);
                intent = shadowOf(retry.operation).getSavedIntent();
            }
            // The third failure schedules nothing more, and no country is ever stored.
            run(intent);
            assertNull(alarms.getNextScheduledAlarm());
            assertNull(settings.getString("global.country", null));
        } finally {
            // In finally so the port is freed for later tests even when an assertion fails.
            failing.stop(0);
        }
    }
}
