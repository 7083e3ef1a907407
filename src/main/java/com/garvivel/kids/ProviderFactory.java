/*
 * Returns two fixed provider name strings; @Keep stops ProGuard from removing or renaming this
 * class.
 */
package com.garvivel.kids;

import proguard.annotation.Keep;

@Keep
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static String getVodProviderName() {
        return "com.garvivel.tv.provider.VodProvider";
    }

    public static String getConfigProviderName() {
        return "com.garvivel.tv.configprovider";
    }

}
