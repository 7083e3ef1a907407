/*
 * Sends an authenticated PUT to the provisioning-status service and turns the reply into local
 * trial state. updateStatus derives the time left from active_since and stores the provisioning
 * flag, a TRIAL or FREE license type, an end timestamp and, if present, the country. It broadcasts
 * TRIAL_END when an active trial has expired. onResponse only delegates to it.
 */
package com.garvivel.tv.webservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.net.HttpMethod;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.webservice.BackgroundRequestService;
import com.garvivel.kids.webservice.ServiceRequest;
import com.garvivel.tv.R;

public class TvStatusRequestService extends BackgroundRequestService {

    public static void start(Context context) {
        ServiceRequest request = new ServiceRequest(R.string.service_provisioning_status, HttpMethod.PUT);
        request.setAuthToken(new SettingsPreferences(context).getAuthToken());
        startRequest(context, request, TvStatusRequestService.class);
    }

    public static void updateStatus(Context context, EmptyBody response) throws FormatException {
        if (response != null) {
            SettingsPreferences settings = new SettingsPreferences(context);

            double activeSince = response.getDouble("active_since");
            // trial lasts 30 days
            long timeLeft = (2592000000L - (long) (activeSince * 1000));

            // The old flag is read before it is overwritten, so the broadcast below fires only on
            // the change from active to inactive.
            boolean wasGarvivel = settings.getBoolean("vod.garvivel.provisioning",
                    false);
            boolean active = timeLeft > 0;
            settings.putBoolean("vod.garvivel.provisioning", active);
            String type = (active ? LicenseType.TRIAL : LicenseType.FREE).name();
            settings.setSubscriptionType(type);
            // For an expired trial the negative timeLeft puts the end date in the past.
            long endTimeMillis = timeLeft + System.currentTimeMillis();
            settings.putLong("subscription.end.date", endTimeMillis);

            if (response.has("country")) {
                settings.putString("global.country",
                        response.getString("country"));
            }

            // Notify trial end
            if (wasGarvivel && !active) {
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("com.garvivel.action.TRIAL_END"));
            }
        }
    }

    @Override
    protected void onResponse(EmptyBody response, Intent request) throws FormatException {
        updateStatus(this, response);
    }
}
