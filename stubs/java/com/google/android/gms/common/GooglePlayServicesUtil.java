// Stand-in for Google Play services' GooglePlayServicesUtil (not served here): Play services are
// always reported available, so no error is recoverable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {}

    public static int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
    public static boolean isUserRecoverableError(int errorCode) { return false; }
    /**
     * Empty dialog; Play services returns null for unrecoverable errors.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) { return new Dialog(activity); }
}
