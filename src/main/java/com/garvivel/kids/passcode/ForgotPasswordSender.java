package com.garvivel.kids.passcode;

import android.support.v4.app.FragmentActivity;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.resources.Strings;
import com.garvivel.kids.webservice.AutoSubscribeRequestService;
import com.garvivel.kids.webservice.RequestAuthenticator;
import com.garvivel.net.WebRequest;

public class ForgotPasswordSender {
	FragmentActivity activity;
	
	private ForgotPasswordRequest pendingRequest;

	public ForgotPasswordSender(FragmentActivity activity) {
		this.activity = activity;
	}

	public void cancelPending() {
		if (pendingRequest != null) {
			pendingRequest.cancel();
			pendingRequest = null;
		}
	}

	public void sendForgotPasscode(String contact) {
		SettingsPreferences settings = new SettingsPreferences(activity);
		int action = 0;
		WebRequest request = null;

		if (settings.getAuthToken() == null) {
			action = 0;

			// try to autosubscribe
			AutoSubscribeRequestService autoSubscribe = AutoSubscribeRequestService.getInstance(activity);
			request = autoSubscribe.createRequest(activity);
		} else {
			action = 1;

			request = WebRequest.forService(activity.getString(Strings.service_provisioning_code));
			RequestAuthenticator.authenticate(activity, request);
		}

		cancelPending();
		pendingRequest = new ForgotPasswordRequest(this, Strings.progress_sending_forgot, Strings.progress_wait, contact, action);
		pendingRequest.start(request);
	}
}
