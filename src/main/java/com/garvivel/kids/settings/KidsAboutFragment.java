/*
 * Builds the about screen's link list and guards every link behind a two-minute password window.
 * Each link is an AboutLinkItem that calls isAuthValid. When the check fails, the link stores its
 * intent in pendingIntent and launches the password screen, and onActivityResult then opens a
 * window through openAuthWindow and starts the stored intent. Opening a window turns monitoring
 * off and stops the monitor. The first isAuthValid check after the window lapses, including the
 * one in onResume, turns monitoring back on and restarts it.
 */
package com.garvivel.kids.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import com.garvivel.android.about.AboutFragment;
import com.garvivel.android.about.AboutItem;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.support.ServiceManager;
import com.garvivel.kids.resources.DrawableIds;
import com.garvivel.kids.resources.Strings;
import com.garvivel.util.StringUtils;

import java.util.List;

public class KidsAboutFragment extends AboutFragment {

	protected SettingsPreferences settings;
	/**
	 * Time in milliseconds when the password was last accepted; 0 means no window is open.
	 */
	protected long authTime;
	/**
	 * Set by AboutLinkItem just before it requests the password, and started here on a RESULT_OK
	 * reply.
	 */
	protected Intent pendingIntent;
	
	/**
	 * Returns this package's versionName, or null if the lookup throws.
	 */
	private String getAppVersion(Context context) {
		String result = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Nothing
		}
		return result;
	}
	
	final boolean isAuthValid() {
		boolean result = false;
		if (authTime != 0) {
			// The limit is 2*60*1000 = 120000 ms. If the password was accepted at time t, a check
			// at t+119 s passes, while a check at t+121 s re-enables monitoring, clears authTime
			// and fails.
			if (System.currentTimeMillis() - authTime > 2 * 60 * 1000) {
				settings.setMonitoringEnabled(true);
				ServiceManager.ensureStarted(getActivity());
				authTime = 0;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Runs only after an accepted password. It suspends monitoring for the window that isAuthValid
	 * later closes.
	 */
	protected void openAuthWindow() {
		settings.setMonitoringEnabled(false);
		ServiceManager.stopMonitor(getActivity());
		authTime = System.currentTimeMillis();
	}

	/* (non-Javadoc)
	 * @see com.garvivel.android.about.AboutFragment#addLinkItems(android.content.Context, java.util.List)
	 */
	@Override
	protected void addLinkItems(Context context, List<AboutItem> list) {
		// Starts with the base app-info items. Every later link except the terms link is added
		// only when its resource string is non-empty.
		super.addAppInfoItems(context, list);

		list.add(new AboutLinkItem(this, getString(Strings.link_cgu_message), new Intent(Intent.ACTION_VIEW, Uri.parse(getString(Strings.link_cgu_address)))));

		String url = getString(Strings.link_privacy_address);
		if (!StringUtils.isEmpty(url)) {
			list.add(new AboutLinkItem(this, getString(Strings.link_privacy_message), new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
		}

		String email = getString(Strings.support_email);
		if (!StringUtils.isEmpty(email)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.fromParts("mailto", email, null));
			// The subject is the app name plus the version. The body fills the contact template
			// with the device maker, the model and the OS release.
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(Strings.app_name) + ' ' + this.getAppVersion(context));
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getString(Strings.settings_about_contact_us_body, Build.MANUFACTURER + ' ' + Build.MODEL, Build.VERSION.RELEASE)));
			list.add(new AboutLinkItem(this, getString(Strings.settings_about_contact_us), intent));
		}

		url = getString(Strings.link_truste_address);
		if (!StringUtils.isEmpty(url)) {
			list.add(new AboutLinkItem(this, DrawableIds.truste_seal, new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
		}

		url = getString(Strings.link_kidsafe_address);
		if (!StringUtils.isEmpty(url)) {
			list.add(new AboutLinkItem(this, DrawableIds.kidsafe_seal, new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					openAuthWindow();
					// pendingIntent holds whatever link last triggered this request.
					startActivity(pendingIntent);
				}
				break;
			default:
				break;
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isAuthValid and openAuthWindow rely on settings being set here.
		settings = new SettingsPreferences(getActivity());
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Called for its side effect: if the window expired while the screen was away, monitoring
		// is restored on return.
		isAuthValid();
	}

}
