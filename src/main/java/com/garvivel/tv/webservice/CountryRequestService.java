/*
 * Fetches the device's country from the service named by R.string.service_country and stores the
 * reply's "country" field as global.country in SettingsPreferences.
 */
package com.garvivel.tv.webservice;

import android.content.Context;
import android.content.Intent;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.webservice.BackgroundRequestService;
import com.garvivel.kids.webservice.ServiceRequest;
import com.garvivel.tv.R;

public class CountryRequestService extends BackgroundRequestService {

    public static void start(Context context) {
        ServiceRequest request = new ServiceRequest(R.string.service_country);
        startRequest(context, request, CountryRequestService.class);
    }

    @Override
    protected void onResponse(EmptyBody response, Intent request) throws FormatException {
        // A null response leaves the stored country unchanged.
        if (response != null) {
            new SettingsPreferences(this).putString("global.country", response.getString("country"));
        }
    }
}
