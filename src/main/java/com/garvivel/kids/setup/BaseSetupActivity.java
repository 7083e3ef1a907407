/*
 * Wizard panel base for setup screens: failures go to the parent's handling first and are then
 * logged, and the hosting activity is reached through the wrapped fragment instead of being
 * stored.
 */
package com.garvivel.kids.setup;

import android.support.v4.app.FragmentActivity;

import com.garvivel.android.wizardui.WizardFragment;
import com.garvivel.android.wizardui.WizardPanel;
import com.garvivel.kids.KidsUtils;
import com.garvivel.net.ApiError;

public abstract class BaseSetupActivity<F extends WizardFragment> extends WizardPanel<F> {
    protected BaseSetupActivity(F fragment) {
        super(fragment);
    }

    @Override
    protected void handleFailure(ApiError error) {
        super.handleFailure(error);
        KidsUtils.LOG.error("Request returned error: {}", error);
    }

    public FragmentActivity getActivity() {
        return getFragment().getActivity();
    }
}
