/*
 * Shows the account screen: subscription status, stored email and a form for setting a passcode.
 * Settings are created in onAttach and read in onCreateView, so attach must come first. Input that
 * passes the click listener's checks reaches requestPasscode, which sends a PUT to the
 * provisioning service.
 */
package com.garvivel.tv.settings;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.Request;
import com.garvivel.tv.R;

public class AccountSettingsFragment extends Fragment {
    /**
     * Holds the running passcode request; it is null before one starts and after onDestroy cancels
     * it.
     */
    private PasscodeRequest passcodeTask;
    private SettingsPreferences settings;

    /**
     * Nothing is saved locally here; PasscodeRequest stores the code when the response arrives.
     * The task is kept so onDestroy() can cancel it.
     */
    void requestPasscode(String passcode) {
        // The service URL comes from a string resource, and the auth header and body parameter are
        // added before execute sends the request.
        Request request = Request.put(getString(R.string.service_provisioning_code));
        WebServiceHelper.setAuthHeader(getActivity(), request);
        request.addBodyParam("code", passcode);
        this.passcodeTask = new PasscodeRequest(getActivity(), R.string.settings_advanced_passcode_progress, R.string.progress_wait, passcode);
        this.passcodeTask.execute(request);
    }

    /**
     * Returns the text of an EditText in this fragment's view. It returns null when the view is
     * not created or has no such id; an empty field gives "" rather than null.
     */
    String readText(int viewId) {
        View view = getView();
        if (view != null) {
            EditText editText = (EditText) view.findViewById(viewId);
            if (editText != null) {
                return editText.getText().toString();
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.account_settings, viewGroup, false);
        TextView statusView = (TextView) view.findViewById(R.id.status);
        // Premium wins over trial, so only the premium text shows when both flags are set. With
        // neither flag set, the layout's default status text stays.
        if (this.settings.getBoolean("subs.vod", false)) {
            statusView.setText(R.string.settings_account_status_premium);
        } else if (this.settings.getBoolean("vod.garvivel.provisioning", false)) {
            statusView.setText(R.string.settings_account_status_trial);
        }
        ((TextView) view.findViewById(R.id.email)).setText(this.settings.getEmail());
        // A stored passcode replaces the layout's passcode title with the advanced passcode title.
        if (this.settings.getPasscode() != null) {
            ((TextView) view.findViewById(R.id.passcode_title)).setText(R.string.settings_advanced_passcode_title);
        }
        TextView pinView = (TextView) view.findViewById(R.id.pin);
        // The pin field is optional in the layout. Without it, the confirm field and button are
        // left untouched and no click listener is set.
        if (pinView != null) {
            pinView.setTypeface(Typeface.DEFAULT);
            ((TextView) view.findViewById(R.id.pin_valid)).setTypeface(Typeface.DEFAULT);
            ((Button) view.findViewById(android.R.id.button1)).setOnClickListener(new PasscodeClickListener(this));
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.settings = new SettingsPreferences(activity);
    }

    @Override
    public void onDestroy() {
        if (this.passcodeTask != null) {
            this.passcodeTask.cancel();
            this.passcodeTask = null;
        }
        super.onDestroy();
    }
}
