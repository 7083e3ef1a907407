/*
 * Drives the device-registration step of the setup wizard. register reads the email, security code
 * and device id from the wizard's state store and posts them with device details to the
 * provisioning licence endpoint through RegisterRequest; the reply arrives in handleResponse.
 * handleResponse copies the credentials into the data store, records in both settings and state
 * whether the user is known and whether a password is still required, then advances the wizard.
 * register sets trustedEmail and handleResponse reads it later, so register must run first.
 */
package com.garvivel.subscription.register;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.UiUtils;
import com.garvivel.android.support.PreferenceStore;
import com.garvivel.android.wizardui.WizardFragment;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.analytics.CommonAnalyticsTracker;
import com.garvivel.kids.setup.BaseSetupActivity;
import com.garvivel.kids.webservice.ProvisioningService;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.ErrorListResponseHandler;
import com.garvivel.net.Request;
import com.garvivel.net.RestResponse;
import com.garvivel.subscription.StringIds;

public class RegisterTask extends BaseSetupActivity<WizardFragment> {
    /**
     * Set from setup.trusted.email in register; it decides both the trusted body parameter and the
     * analytics label.
     */
    protected boolean trustedEmail;

    public RegisterTask(WizardFragment fragment) {
        super(fragment);
    }

    /**
     * Hook called by RegisterRequest with the body of a successful reply; it is empty here so
     * subclasses can override it.
     */
    protected void onRegisterResult(EmptyBody body) {
    }

    /**
     * Maps the reply status to wizard state. 200 stores a setup token and requires a password; 201
     * stores the auth token and applies the licence; 202 stores a setup token with no password
     * step; any other status marks the user unknown. For example, 202 with known false stores
     * known.user false and password.required false, and hides the keyboard.
     */
    private void handleRegisterResponse(int status, EmptyBody data, PreferenceStore stateStore) throws FormatException {
        final FragmentActivity context = getActivity();
        final SettingsPreferences pref = new SettingsPreferences(context);
        boolean user = true;
        boolean password = false;

        KidsUtils.LOG.debug("register response: status {} - {}", status, data);
        switch (status) {
            case 200:
                stateStore.putString("setup.token", data.getString("token"));
                password = true;
                break;
            case 201:
                // Only this status saves an auth token and applies the licence directly, without
                // storing a setup token.
                user = data.getBoolean("known");
                pref.setAuthToken(data.getString("auth_token"));
                ProvisioningService.applyLicense(context, data, false);
                break;
            case 202:
                user = data.getBoolean("known");
                stateStore.putString("setup.token", data.getString("token"));
                break;
            default:
                user = false;
                break;
        }

        // known.user goes into the persistent settings as well as the wizard state, so it can be
        // read outside the wizard's store.
        pref.putBoolean("known.user", user);
        stateStore.putBoolean("setup.known.user", user);
        stateStore.putBoolean("setup.password.required", password);
        // The keyboard is hidden only when no password entry follows.
        if (!password) {
            UiUtils.hideKeyboard(getActivity());
        }
    }

    public AsyncTask<?, ?, ?> register(PreferenceStore stateStore) {
        trustedEmail = stateStore.getBoolean("setup.trusted.email", false);

        Request req = Request.post(getActivity().getString(StringIds.service_provisioning_license));
        WebServiceHelper.addDefaultParams(getActivity(), req, true);
        // Values missing from the state store are sent as null; device_name joins the manufacturer
        // and model with a space.
        req.addBodyParams("email", stateStore.getString("setup.contact.email", null),
                "trusted", Boolean.toString(trustedEmail),
                "code", stateStore.getString("setup.security-code", null),
                "device_id", stateStore.getString("setup.device-id", null),
                "device_name", Build.MANUFACTURER + ' ' + Build.MODEL,
                "device_family", UiUtils.getScreenSizeName(getActivity()),
                "os_version", String.valueOf(Build.VERSION.SDK_INT));
        // This task is passed as the response consumer, and the running AsyncTask is returned to
        // the caller.
        return new RegisterRequest(this, getActivity(),
                WebServiceHelper.getServiceUri(getActivity()), null, WebServiceHelper.isDebugSimulate(getActivity())).executeAsync(req, ErrorListResponseHandler.INSTANCE, this);
    }

    @Override
    protected void handleResponse(RestResponse response) throws FormatException {
        PreferenceStore dataStore = getFragment().getDataStore();
        PreferenceStore stateStore = getFragment().getStateStore();
        // The email and security code are copied before the status is handled, so they are kept
        // even when the reply marks the user unknown.
        dataStore.putString("setup.contact.email", stateStore.getString("setup.contact.email", null));
        dataStore.putString("setup.security-code", stateStore.getString("setup.security-code", null));

        handleRegisterResponse(response.getStatusCode(), response.getBody(EmptyBody.class), stateStore);
        CommonAnalyticsTracker.trackRegistration(getContext(), trustedEmail ? "default_email" : "other_email");

        // The wizard moves on after every reply whose body parses, including unknown statuses.
        getFragment().skipStep();
    }

}
