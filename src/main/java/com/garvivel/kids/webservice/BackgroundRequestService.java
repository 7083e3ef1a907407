/*
 * Runs a queued web service request on the IntentService worker thread and retries it later with
 * alarms. startRequest packs a ServiceRequest into the request extra; onHandleIntent rebuilds it,
 * executes it against the service URI, and passes a successful body to onResponse or a non-system
 * API error to onRequestError, both of which subclasses override. A missing network, IO errors,
 * empty responses and system errors go to scheduleRetry, which reschedules the same intent and
 * carries an attempt counter in its extras.
 */
package com.garvivel.kids.webservice;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvivel.android.support.NetworkUtils;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;
import com.garvivel.net.ApiError;
import com.garvivel.net.ErrorListResponseHandler;
import com.garvivel.net.HttpMethod;
import com.garvivel.net.Request;
import com.garvivel.net.RestResponseHandler;
import com.garvivel.net.RestClient;
import com.garvivel.net.RestResponse;

import java.io.IOException;

public class BackgroundRequestService extends IntentService {
    public BackgroundRequestService() {
        super("BackgroundRequest");
    }

    public static void startRequest(Context context, ServiceRequest request, Class<?> cls) {
        Intent i = new Intent(context, cls);
        i.putExtra("request", request.toBundle());
        context.startService(i);
    }

    /**
     * Builds an action intent limited to this app's package, so only a service of this app that
     * declares the action can receive it.
     */
    public static void startRequest(final Context context, final ServiceRequest request, String action) {
        final Intent i = new Intent(action).setPackage(context.getPackageName());
        i.putExtra("request", request.toBundle());
        context.startService(i);
    }

    /**
     * The attempt extra starts at 1 and the delay is that many hours: attempt 1 waits 1 hour and
     * becomes 2, attempt 2 waits 2 hours and becomes 3, and attempt 3 schedules nothing. With
     * reschedule false the count stays the same, so offline retries do not use up attempts.
     */
    private void scheduleRetry(Intent intent, boolean reschedule) {
        final int count = intent.getIntExtra("attempt", 1);
        if (count < 3) {
            long delay = count * 60000L * 60L;
            if (reschedule) {
                intent.putExtra("attempt", count + 1);
            }
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the PendingIntent for an equal intent
            // and refreshes its extras, and AlarmManager.set then replaces any alarm already set
            // for it.
            PendingIntent pending = PendingIntent
                    .getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pending);
        }
    }

    protected void onResponse(EmptyBody response, Intent intent) throws FormatException {
    }

    protected void onRequestError(ApiError error) {
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // With the debug simulate flag set, the intent is dropped without any request or retry.
        if (!WebServiceHelper.isDebugSimulate(this)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                scheduleRetry(intent, false);
                return;
            }

            try {
                final Bundle b = intent.getBundleExtra("request");
                final ServiceRequest sr = new ServiceRequest(b);
                final Request r = sr.toRequest(this);
                final RestClient client = new RestClient(WebServiceHelper.getServiceUri(this));
                final RestResponse response;

                // GET uses ErrorListResponseHandler.INSTANCE and other methods
                // RestResponseHandler.INSTANCE, the same choice as WebServiceHelper.executeRequest.
                if (r.getMethod() == HttpMethod.GET) {
                    response = client.execute(r, ErrorListResponseHandler.INSTANCE);
                } else {
                    response = client.execute(r, RestResponseHandler.INSTANCE);
                }
                if (response == null) {
                    KidsUtils.LOG.error("BackgroundRequestService - Unknown error with background request");
                    scheduleRetry(intent, true);
                } else if (response.isSuccess()) {
                    final EmptyBody body = response.getBody(EmptyBody.class);
                    // the body may carry an auth token, so it is not logged
                    KidsUtils.LOG.debug("BackgroundRequestService - response received: {}", body != null);
                    onResponse(body, intent);
                } else {
                    final ApiError error = response.getError();
                    KidsUtils.LOG.error("BackgroundRequestService - Error with background request: {}", error);
                    // A null error or a system code is treated as transient and retried; other
                    // errors are final and skip the retry.
                    if (error != null && !error.isSystemCode()) {
                        onRequestError(error);
                    } else {
                        scheduleRetry(intent, true);
                    }
                }
            } catch (IOException e) {
                KidsUtils.LOG.error("BackgroundRequestService - IO error while trying to perform http request");
                scheduleRetry(intent, true);
            } catch (FormatException e) {
                // A malformed body, including one rejected by onResponse, is logged and not
                // retried; the runtime failures below are not retried either.
                KidsUtils.LOG.error("BackgroundRequestService - Invalid response content");
            } catch (RuntimeException e) {
                KidsUtils.LOG.info("BackgroundRequestService - runtime error while trying to perform http request", e);
            }
        }
    }
}
