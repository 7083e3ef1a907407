package com.garvivel.android.wizardui;

import android.support.v4.app.FragmentTransaction;

import com.garvivel.android.res.Anim;
import com.garvivel.android.support.PreferenceStore;

/**
 * Wizard panel factory
 *
 * @param <F> shared wizard panel type
 */
public abstract class PanelFactory<F extends WizardFragment> {

    /**
     * Creates a panel at the given position
     *
     * @param position position of the panel
     * @return panel
     */
    public abstract F createPanelAt(int position, PreferenceStore preferenceStore);

    /**
     * Run an animation between two transitions
     *
     * @param transaction the transaction to render the animation
     * @param from        position of start transition
     * @param to          position of end transition
     */
    public void animateTransition(FragmentTransaction transaction, int from, int to, PreferenceStore preferences) {
        // Moving forward slides in from the right. Backward or equal positions slide in from the
        // left.
        if (to > from) {
            transaction.setCustomAnimations(Anim.slide_in_right, Anim.slide_out_left);
        } else {
            transaction.setCustomAnimations(Anim.slide_in_left, Anim.slide_out_right);
        }
    }

    /**
     * By default only step 0 has no previous step. Overriding this also changes what back does in
     * WizardActivity.
     */
    public boolean hasPrevious(int position, PreferenceStore preferences) {
        return position > 0;
    }
}
