/*
 * Carries a passcode through a service request that shows progress. When the response is handled,
 * it saves that passcode in settings and shows a confirmation toast.
 */
package com.garvivel.tv.settings;

import android.support.v4.app.FragmentActivity;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.UiUtils;
import com.garvivel.kids.webservice.ServiceRequestFragment;
import com.garvivel.net.RestResponse;
import com.garvivel.tv.R;

class PasscodeRequest extends ServiceRequestFragment {
    private String passcode;

    protected PasscodeRequest(FragmentActivity fragmentActivity, int titleId, int messageId, String passcode) {
        super(fragmentActivity, titleId, messageId);
        this.passcode = passcode;
    }

    @Override
    protected void handleResponse(RestResponse restResponse) {
        // The passcode is written only in this handler, not when the request is sent.
        new SettingsPreferences(this.activity).setPasscode(this.passcode);
        UiUtils.makeToast(this.activity, R.string.settings_advanced_passcode_toast).show();
    }
}
