/*
 * Finishes the setup registration. On a response it copies the signed-in email from the step's
 * state store into the data store and saves the returned auth token. It then passes the body to
 * the status service, logs success and skips the step. Failures are logged to analytics before the
 * base class handles them.
 */
package com.garvivel.tv.setup;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.wizardui.WizardFragment;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;
import com.garvivel.net.ApiError;
import com.garvivel.net.RestResponse;
import com.garvivel.subscription.register.RegisterTask;
import com.garvivel.tv.analytics.AnalyticsEvents;
import com.garvivel.tv.webservice.TvStatusRequestService;

public class SubscribeTask extends RegisterTask {
    public SubscribeTask(WizardFragment wizardFragment) {
        super(wizardFragment);
    }

    private void handleRegisterResponse(int statusCode, EmptyBody emptyBody, SettingsPreferences settings) throws FormatException {
        KidsUtils.LOG.debug("register response: status {} - {}", Integer.valueOf(statusCode), emptyBody);
        // If reading the body throws FormatException, control leaves handleResponse before the
        // success event and skipStep.
        String authToken = emptyBody.getString("auth_token");
        settings.setAuthToken(authToken);
        TvStatusRequestService.updateStatus(getContext(), emptyBody);
    }

    @Override
    protected void handleFailure(ApiError apiError) {
        AnalyticsEvents.logSubscribe(getContext(), "error");
        super.handleFailure(apiError);
    }

    @Override
    protected void handleResponse(RestResponse restResponse) throws FormatException {
        // When the state store has no email, null is written to the data store.
        getFragment().getDataStore().putString("setup.contact.email", getFragment().getStateStore().getString("setup.contact.email", null));
        SettingsPreferences settings = new SettingsPreferences(getContext());
        handleRegisterResponse(restResponse.getStatusCode(), restResponse.getBody(EmptyBody.class), settings);
        AnalyticsEvents.logSubscribe(getContext(), "ok");
        getFragment().skipStep();
    }
}
