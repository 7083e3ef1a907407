/*
 * Background service that subscribes a known customer: createRequest builds the request from the
 * default parameters, the device id and the stored email and code, and on success onResponse keeps
 * in settings any auth token the server returns.
 */
package com.garvivel.kids.webservice;

import android.content.Context;
import android.content.Intent;

import com.garvivel.android.phone.PhoneUtils;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.Strings;

public class AutoSubscribeRequestService extends BackgroundRequestService {
    public static ServiceRequest createRequest(Context context) {
        // The one-argument constructor makes this a GET, so these values travel as query
        // parameters.
        ServiceRequest req = new ServiceRequest(Strings.service_provisioning_subscribe);
        WebServiceHelper.addDefaultParams(context, req);

        SettingsPreferences prefs = new SettingsPreferences(context);
        req.addParam("device_id", PhoneUtils.getDeviceId(context));
        req.addParam("email", prefs.getEmail());
        req.addParam("code", prefs.getCode());
        req.addParam("known_customer", "true");
        return req;
    }

    @Override
    protected void onResponse(EmptyBody response, Intent intent) {
        try {
            // Without an auth_token key nothing is stored; a malformed value is only logged at
            // debug level.
            if (response.has("auth_token")) {
                SettingsPreferences prefs = new SettingsPreferences(this);
                prefs.setAuthToken(response.getString("auth_token"));
            }
        } catch (FormatException e) {
            KidsUtils.LOG.debug("Error parsing response", e);
        }
    }
}
