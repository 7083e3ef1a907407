/*
 * Handles the server response for a forgot-passcode attempt started by ForgotPasswordSender; its
 * behaviour depends on the action code it was created with.
 */
package com.garvivel.kids.passcode;

import android.text.TextUtils;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.MessageDialog;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.resources.Strings;
import com.garvivel.kids.webservice.ServiceRequestFragment;
import com.garvivel.net.RestResponse;

class ForgotPasswordRequest extends ServiceRequestFragment {
	final ForgotPasswordSender owner;
	
	private final String contact;
	private final int action;
	
	protected ForgotPasswordRequest(ForgotPasswordSender owner, int title, int message, String contact, int action) {
		super(owner.activity, title, message);
		this.owner = owner;
		this.contact = contact;
		this.action = action;
	}

	@Override
	protected void handleResponse(RestResponse response) throws FormatException {
		// Action 0 follows an auto-subscribe. The returned auth_token is saved and
		// sendForgotPasscode is called again, which now finds the token and sends the action 1
		// request. An empty token ends the flow silently, and a missing body raises
		// FormatException.
		if (action == 0) {
			// we've just autosubscribed
			// authenticate and send email
			EmptyBody body = response.getBody(EmptyBody.class);
			if (body == null) {
				throw new FormatException("missing required body");
			}
			
			String token = body.getString("auth_token");
			if (!TextUtils.isEmpty(token)) {
				// autologin
				SettingsPreferences settings = new SettingsPreferences(activity);
				settings.setAuthToken(token);
				
				// good. Let's send the email
				owner.sendForgotPasscode(contact);
			}
		} else {
			// Action 1 means the request succeeded, so a dialog confirms the send to the contact.
			MessageDialog.newInstance(null, activity.getString(Strings.forgot_send, contact)).show(activity.getSupportFragmentManager(), "passcode.sent");
		}
	}
}
