/*
 * Looks up the running app's own PackageInfo by its package name and exposes its version code. A
 * missing PackageManager or an unknown package makes getPackageInfo return null, which
 * getVersionCode turns into -1.
 */
package com.garvivel.android.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context, 0);
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    public static PackageInfo getPackageInfo(Context context, int flags) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        if (pm != null) {
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), flags);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageInfo;
    }
}
