/*
 * Checks Google Play Services availability and obtains the GCM registration token, caching it in
 * SettingsPreferences. getRegistrationId returns null when GCM is switched off by configuration.
 * Otherwise it reuses a stored token and registers only when none is usable and Play Services is
 * installed. A stored token counts only if it was saved under the current app version code and the
 * current sender id, so an upgrade or a sender change forces register to fetch a new token, which
 * is then stored with both values.
 */
package com.garvivel.kids.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.support.PackageUtils;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.ConfigIds;
import com.garvivel.kids.resources.Strings;

import java.io.IOException;

/**
 * Static utility methods for Google Cloud Messaging.
 */
public final class GcmUtil {

	public static PlayServicesStatus checkPlayServices(Context context, boolean showDialog) {
		PlayServicesStatus result;

		// Device brands starting with generic skip the Play Services query and report INSTALLED.
		if (Build.BRAND.startsWith("generic")) {
			result = PlayServicesStatus.INSTALLED;
		} else {
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
			if (resultCode != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					// The error dialog needs an Activity, so any other context only gets the
					// status back.
					if (showDialog && context instanceof Activity) {
						GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context, 9000).show();
					}
					KidsUtils.LOG.warn("Google Play Services APK not installed.");

					result = PlayServicesStatus.NOT_INSTALLED;
				} else {
					KidsUtils.LOG.warn("Google Play Services APK not supported.");

					result = PlayServicesStatus.UNSUPPORTED;
				}
			} else {
				result = PlayServicesStatus.INSTALLED;
			}
		}

		return result;
	}
	
	public static String getRegistrationId(Context context) {
		String result;
		if (!context.getResources().getBoolean(ConfigIds.gcm_activated)) {
			result = null;
		} else {
			result = getStoredRegistrationId(context);
			// An IOException from register is only logged, and the result stays null.
			if (TextUtils.isEmpty(result) && getPlayServicesStatus(context) == PlayServicesStatus.INSTALLED) {
				try {
					KidsUtils.LOG.debug("Registering to GCM");
					result = register(context);
				} catch (IOException e) {
					KidsUtils.LOG.debug("Could not register to GCM", e);
				}
			}
		}
		return result;
	}
	
	public static PlayServicesStatus getPlayServicesStatus(Context context) {
		return checkPlayServices(context, false);
	}
	
	public static String getStoredRegistrationId(Context context) {
		String result = null;

		SharedPreferences prefs = new SettingsPreferences(context);
		String regid = prefs.getString("gcm.regid", null);
		if (!TextUtils.isEmpty(regid)) {
			// check that app was not upgraded
			int version = PackageUtils.getVersionCode(context);
			// Integer.MIN_VALUE as the default means a token saved without a version never matches
			// the current version code.
			int savedVersion = prefs.getInt("gcm.version", Integer.MIN_VALUE);
			if (version != savedVersion) {
				KidsUtils.LOG.info("App version changed. Ignoring stored GCM identifier");
			} else {
				// check that we are still using the same sender id
				String senderId = prefs.getString("gcm.sender", null);
				// Calling equals on the configured string treats a missing stored sender (null) as
				// a mismatch.
				if (!context.getString(Strings.gcm_sender_id).equals(senderId)) {
					KidsUtils.LOG.info("Inconsistent sender ID. Ignoring stored GCM identifier");
				} else {
					result = regid;
				}
			}
		}
		return result;
	}
	
	public static void storeRegistrationId(Context context, String senderId, String regId) {
		SharedPreferences prefs = new SettingsPreferences(context);
		int version = PackageUtils.getVersionCode(context);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gcm.regid", regId);
		editor.putString("gcm.sender", senderId);
		editor.putInt("gcm.version", version);
		// All three values go through one editor, so a later getStoredRegistrationId sees the
		// token together with its sender and version.
		editor.apply();
	}
	
	public static String register(Context context) throws IOException {
		InstanceID instanceID = InstanceID.getInstance(context);
		String senderId = context.getString(Strings.gcm_sender_id);
		// getToken blocks on network I/O and can throw IOException, which callers of register must
		// handle.
		String token = instanceID.getToken(senderId, "GCM");
		storeRegistrationId(context, senderId, token);
		return token;
	}
}
