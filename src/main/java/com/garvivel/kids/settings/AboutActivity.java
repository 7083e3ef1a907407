/*
 * Shows the about screen: after the base setup it passes the about title and two true flags to
 * KidsUtils.forwardDialog, then inflates the about layout.
 */
package com.garvivel.kids.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.LayoutIds;
import com.garvivel.kids.resources.Strings;

public class AboutActivity extends AppCompatActivity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		KidsUtils.forwardDialog(this, 0, Strings.settings_about, true, true);

		setContentView(LayoutIds.about_activity);
	}

}
