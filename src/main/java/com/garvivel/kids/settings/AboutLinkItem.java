/*
 * An about-screen link that opens its intent only while the owning KidsAboutFragment reports a
 * valid authentication. Otherwise it stores the intent on the fragment and asks for the password,
 * and the fragment's result handler opens the stored intent once the password is accepted.
 */
package com.garvivel.kids.settings;

import android.content.Context;
import android.content.Intent;

import com.garvivel.android.about.LinkItem;
import com.garvivel.kids.PasswordActivity;
import com.garvivel.kids.resources.Strings;

public class AboutLinkItem extends LinkItem {

	final KidsAboutFragment fragment;

	public AboutLinkItem(KidsAboutFragment fragment, int titleId, Intent intent) {
		super(titleId, intent);
		this.fragment = fragment;
	}

	public AboutLinkItem(KidsAboutFragment fragment, String title, Intent intent) {
		super(title, intent);
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.garvivel.android.about.LinkItem#open(android.content.Context)
	 */
	@Override
	public void open(Context context) {
		// Without a recent authentication, ask for the password before opening the link
		if (fragment.isAuthValid()) {
			context.startActivity(intent);
		} else {
			fragment.pendingIntent = intent;
			// Request code 1 is the only code KidsAboutFragment.onActivityResult acts on.
			fragment.startActivityForResult(PasswordActivity.createIntent(fragment.getActivity(), Strings.auth_title, 0), 1);
		}
	}

}
