/*
 * A wizard step that signs in with a Google account. The button starts the sign-in activity with
 * request code 1, and its result returns in onActivityResult. Success stores the email and a
 * device id in the wizard state store, then moves the wizard forward. When the wizard asks for the
 * step result, getStepResult checks Play services and starts a SubscribeTask with that store, and
 * every sign-in outcome is logged to analytics.
 */
package com.garvivel.tv.setup;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.garvivel.android.support.PreferenceStore;
import com.garvivel.android.ui.MessageDialog;
import com.garvivel.android.wizardui.StepResult;
import com.garvivel.android.wizardui.WizardFragment;
import com.garvivel.kids.gcm.GcmUtil;
import com.garvivel.kids.gcm.PlayServicesStatus;
import com.garvivel.tv.R;
import com.garvivel.tv.TvSetupActivity;
import com.garvivel.tv.GarvivelTV;
import com.garvivel.tv.analytics.AnalyticsEvents;

import java.util.UUID;

public class SignInFragment extends WizardFragment implements View.OnClickListener {
    /**
     * Null until getStepResult starts a task, and null again after onDestroy cancels it.
     */
    private AsyncTask<?, ?, ?> subscribeTask;

    private void startGoogleSignIn() {
        // Request code 1 must match the case in onActivityResult, or the sign-in result is
        // ignored.
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(((TvSetupActivity) getActivity()).getGoogleApiClient()), 1);
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // Success and the status code are logged before branching, so cancels and errors are
        // recorded as well.
        GarvivelTV.log.info("Google sign-in - handleSignInResult: {}, statusCode = {}", Boolean.valueOf(result.isSuccess()), Integer.valueOf(result.getStatus().getStatusCode()));
        String outcome;
        if (result.isSuccess()) {
            outcome = "ok";
            GoogleSignInAccount account = result.getSignInAccount();
            PreferenceStore stateStore = getStateStore();
            // The email goes to the wizard's state store, which SubscribeTask later copies into
            // the data store.
            stateStore.putString("setup.contact.email", account.getEmail());
            ensureDeviceId(stateStore);
            // The wizard advances only after the email and device id are stored, so both are in
            // place before it moves on.
            getWizard().onNextPressed(null);
        } else if (result.getStatus().getStatusCode() == 12501) {
            // 12501: sign-in canceled by the user
            outcome = "canceled";
        } else {
            String message = result.getStatus().getStatusMessage();
            // When the status has no message, null or empty, the app's own sign-in error text is
            // used instead.
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.setup_sign_in_error);
            }
            MessageDialog.newInstance(getString(R.string.error_unexpected_title), message).show(getActivity().getSupportFragmentManager(), "error.sign.in");
            outcome = "error";
        }
        AnalyticsEvents.logSignIn(getContext(), outcome);
    }

    /**
     * Creates the device id only once. A random UUID string is written only when the key is
     * absent, so later sign-ins keep the first id.
     */
    private void ensureDeviceId(PreferenceStore store) {
        if (!store.contains("setup.device-id")) {
            store.putString("setup.device-id", UUID.randomUUID().toString());
        }
    }

    @Override
    public StepResult getStepResult() {
        // Any status other than INSTALLED fails the step before a subscription task is started.
        if (GcmUtil.checkPlayServices(getActivity(), true) != PlayServicesStatus.INSTALLED) {
            return StepResult.errorResult();
        }
        // Kept so onDestroy() can cancel it; the step stays pending meanwhile.
        this.subscribeTask = new SubscribeTask(this).register(getStateStore());
        return StepResult.pending(R.string.setup_progress_subscribe, R.string.progress_wait);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.setup_sign_in, viewGroup, false);
        view.findViewById(R.id.sign_in_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void saveState(PreferenceStore store) {
    }

    @Override
    protected void restoreState(PreferenceStore store) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1:
                handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(intent));
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_button:
                startGoogleSignIn();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // cancel(true) lets a running AsyncTask be interrupted; clearing the field means a later
        // call finds nothing to cancel.
        if (this.subscribeTask != null) {
            this.subscribeTask.cancel(true);
            this.subscribeTask = null;
        }
        super.onDestroy();
    }
}
