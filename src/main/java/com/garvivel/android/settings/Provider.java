/*
 * Holds the settings provider's authority, fetched from ProviderFactory when the class loads; the
 * private constructor keeps the class from being instantiated.
 */
package com.garvivel.android.settings;

import com.garvivel.kids.ProviderFactory;

/**
 * The settings provider, whose tables are described in the db package.
 */
public final class Provider {
    /** Taken from ProviderFactory, which names every provider authority of the app. */
    public static final String AUTHORITY = ProviderFactory.getConfigProviderName();

    private Provider() {
    }
}
