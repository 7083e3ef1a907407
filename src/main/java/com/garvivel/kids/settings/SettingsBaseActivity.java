/*
 * Base for the settings master/detail screens. Each uses the settings_main layout and shows an
 * auth dialog keyed "com.garvivel.settings" as soon as it is created. The activity itself listens
 * to the dialog: cancelling authentication starts the app's launcher activity and closes settings.
 */
package com.garvivel.kids.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvivel.android.auth.AuthDialogFragment;
import com.garvivel.android.auth.AuthDialogListener;
import com.garvivel.android.ui.layout.MasterDetailActivity;
import com.garvivel.android.ui.layout.MasterFragment;
import com.garvivel.kids.resources.LayoutIds;

public abstract class SettingsBaseActivity<T extends MasterFragment> extends MasterDetailActivity<T> implements AuthDialogListener {

	protected AuthDialogFragment authDialog;

	/**
	 * An implicit SETTINGS action limited to this app's package, so only this app's own components
	 * can match it.
	 */
	public static Intent settingsIntent(Context context) {
		return new Intent("com.garvivel.action.SETTINGS").setPackage(context.getPackageName());
	}

	/**
	 * @see com.garvivel.android.auth.AuthDialogListener#onAuthCancelled()
	 */
	@Override
	public void onAuthCancelled() {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		// Finishing means the back stack no longer holds the unauthenticated settings screen.
		finish();
	}

	/**
	 * @see com.garvivel.android.ui.layout.MasterDetailActivity#getLayoutResource()
	 */
	@Override
	protected int getLayoutResource() {
		return LayoutIds.settings_main;
	}

	/**
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		authDialog = AuthDialogFragment.show(this, "com.garvivel.settings");
	}

}
