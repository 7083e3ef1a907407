/*
 * Checks the passcode form on click. The first field must hold exactly four characters and the
 * second must match it before the fragment sends the request. Otherwise an error dialog is shown
 * under the "settings.error" tag.
 */
package com.garvivel.tv.settings;

import android.view.View;

import com.garvivel.android.ui.MessageDialog;
import com.garvivel.tv.R;

class PasscodeClickListener implements View.OnClickListener {
    final AccountSettingsFragment fragment;

    PasscodeClickListener(AccountSettingsFragment accountSettingsFragment) {
        this.fragment = accountSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        String passcode = this.fragment.readText(R.id.pin);
        String confirmation = this.fragment.readText(R.id.pin_valid);
        // A null value means the field or the view was missing. Length is checked before matching,
        // so "12" entered twice still gets the missing-passcode dialog.
        if (passcode == null || passcode.length() != 4) {
            MessageDialog.newInstance(this.fragment.getResources(), R.string.setup_passcode_missing_title, R.string.setup_passcode_missing_message).show(this.fragment.getActivity().getSupportFragmentManager(), "settings.error");
        } else if (passcode.equals(confirmation)) {
            this.fragment.requestPasscode(passcode);
        } else {
            MessageDialog.newInstance(this.fragment.getResources(), R.string.setup_passcode_not_matching_title, R.string.setup_passcode_not_matching_message).show(this.fragment.getActivity().getSupportFragmentManager(), "settings.error");
        }
    }
}
