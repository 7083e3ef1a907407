/*
 * Digit-code passcode screen built on AuthActivity: it checks typed codes against the stored
 * passcode, uses the stored email as the domain, and sends forgot-passcode requests through one
 * lazily created ForgotPasswordSender that is cancelled on destroy.
 */
package com.garvivel.kids;

import android.os.Bundle;

import com.garvivel.android.auth.AuthActivity;
import com.garvivel.android.auth.DigitCodeFragment;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.passcode.ForgotPasswordSender;

import java.util.Locale;

public class PasswordActivity extends AuthActivity 
{
	protected SettingsPreferences settings;
	
	private ForgotPasswordSender forgotSender;
	
	public PasswordActivity() {
		super(DigitCodeFragment.class);
	}

	@Override
	public String getDomain() {
		return settings.getEmail();
	}
	
	@Override
	public void onForgotPassword(String domain) {
		if (forgotSender == null)
			forgotSender = new ForgotPasswordSender(this);
		forgotSender.sendForgotPasscode(domain);
	}

	@Override
	public boolean verifyPassword(String digitCode) {
		
		String lockCode = settings.getPasscode();
		
		// A stored code of another length is read as a number and zero-padded to four digits, so
		// 42 becomes 0042 and matches a typed 0042, while a longer number keeps its length.
		if (lockCode != null && lockCode.length() != 4) {
			
			try {
				final int intPass = Integer.parseInt(lockCode);
				lockCode = String.format(Locale.US, "%04d", intPass);
			} catch(NumberFormatException e) {
				KidsUtils.LOG.info("invalid password in settings", e);
				lockCode = "0000";
			}
			
		}
		
		boolean equal = true;
		
		if (digitCode == null || !digitCode.equals(lockCode)) {
			equal = false;
		}
		
		return equal;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KidsUtils.forwardSetup(this);
		KidsUtils.enterFullscreen(this);
		// settings is assigned only here, so getDomain and verifyPassword rely on onCreate having
		// run.
		settings = new SettingsPreferences(this);
	}
	
	@Override
	protected void onDestroy() {
		if (forgotSender != null)
			forgotSender.cancelPending();
		super.onDestroy();
	}
	
}
