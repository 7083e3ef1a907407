/*
 * Reports whether the active network is connected; a missing ConnectivityManager or no active
 * network gives false, and states such as CONNECTING also count as not connected.
 */
package com.garvivel.android.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
