/*
 * Base class giving the provider's tables a shared content uri root.
 */
package com.garvivel.vod.data.provider;

import android.net.Uri;

public abstract class ProviderContract {

    public static final Uri BASE_URI =
            Uri.parse("content://" + VodContentProvider.AUTHORITY);

    ProviderContract() {

    }
}
