/*
 * Consumes REST responses for one wizard fragment: every message it displays is submitted to the
 * wizard as that step's result, and its context is the fragment's activity.
 */
package com.garvivel.android.wizardui;

import android.content.Context;

import com.garvivel.android.support.TextSource;
import com.garvivel.android.wizard.rest.RestConsumer;

public abstract class WizardPanel<F extends WizardFragment> extends RestConsumer {
    private final F fragment;

    protected WizardPanel(F fragment) {
        this.fragment = fragment;
    }

    /**
     * Get the panel
     *
     * @return the panel
     */
    protected F getFragment() {
        return fragment;
    }

    @Override
    protected void display(TextSource message) {
        getFragment().submitResult(message);
    }

    /**
     * Get the context of the panel
     *
     * @return context
     */
    protected Context getContext() {
        // This is null while the fragment is not attached to an activity.
        return getFragment().getActivity();
    }
}
