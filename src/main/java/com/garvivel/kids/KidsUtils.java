/*
 * Static helpers for the kids activities: window and orientation setup, forwarding of setup and
 * dialog requests to the application object, a phone-feature check, and intents aimed at this
 * package. The forwarding helpers cast the application context to KidsCallbacks, so they only work
 * when the Application class implements it and throw ClassCastException otherwise.
 */
package com.garvivel.kids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.garvivel.kids.resources.ConfigIds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KidsUtils {
	public static final Logger LOG = LoggerFactory.getLogger("KidsCommon");
	
	public static void enterFullscreen(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}
	
	public static void lockOrientation(Activity activity, int sizeLimit, int orientation) {
		
		// ensure correct device size
		int screenLayout = activity.getResources().getConfiguration().screenLayout;  
		// Masking keeps only the size bits, and the match is exact: passing
		// SCREENLAYOUT_SIZE_NORMAL locks normal screens but leaves small, large and xlarge ones
		// free to rotate.
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenLayout == sizeLimit) {  
			// ensure correct orientation
			activity.setRequestedOrientation(orientation);
		}
	}
	
	public static void forwardSetup(AppCompatActivity activity) {
		((KidsCallbacks)activity.getApplicationContext()).onSetupRequested(activity);
	}
	public static void forwardDialog(AppCompatActivity activity, int iconId, int titleId, boolean homeAsUp, boolean hiddenTitle) {
		((KidsCallbacks)activity.getApplicationContext()).onDialogRequested(activity, iconId, titleId, homeAsUp, hiddenTitle);
	}
	
    public static boolean isPhoneActivated(Context app) {
        PackageManager pm = app.getPackageManager();
        // True only when a package manager exists, the device reports telephony and the
        // phone_activated boolean resource is true; the resource is read only after both earlier
        // checks pass.
        return pm != null
                && pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && app.getResources().getBoolean(ConfigIds.phone_activated);
    }

    public static Intent createLauncherIntent(Context context) {
    	return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
    }
    
    public static Intent createPremiumDialogIntent(Context context) {
        return new Intent("com.garvivel.action.PREMIUM_DIALOG").setPackage(context.getPackageName());
    }
	
	
}
