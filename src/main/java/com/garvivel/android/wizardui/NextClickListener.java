/*
 * Forwards a click on a panel's next button to the host wizard's onNextPressed, passing the
 * clicked view.
 */
package com.garvivel.android.wizardui;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final WizardFragment fragment;

    NextClickListener(WizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getWizard().onNextPressed(v);
    }
}
