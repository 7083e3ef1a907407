/*
 * Starts the forgot-passcode flow and keeps at most one request in flight.
 */
package com.garvivel.kids.passcode;

import android.support.v4.app.FragmentActivity;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.resources.Strings;
import com.garvivel.kids.webservice.AutoSubscribeRequestService;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.Request;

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

	/**
	 * Chooses the request by login state. Without an auth token it auto-subscribes first (action
	 * 0); otherwise it calls the provisioning-code service with the auth header (action 1).
	 * ForgotPasswordRequest reads the action to decide what the response means.
	 */
	public void sendForgotPasscode(String contact) {
		SettingsPreferences settings = new SettingsPreferences(activity);
		int action = 0;
		Request request = null;

		if (settings.getAuthToken() == null) {
			action = 0;

			// try to autosubscribe
			request = AutoSubscribeRequestService.createRequest(activity).toRequest(activity);
		} else {
			action = 1;

			request = Request.get(activity.getString(Strings.service_provisioning_code));
			WebServiceHelper.setAuthHeader(activity, request);
		}

		// Any earlier request is cancelled before the new one is stored and run.
		cancelPending();
		pendingRequest = new ForgotPasswordRequest(this, Strings.progress_sending_forgot, Strings.progress_wait, contact, action);
		pendingRequest.execute(request);
	}
}
