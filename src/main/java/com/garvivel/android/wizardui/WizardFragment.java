package com.garvivel.android.wizardui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvivel.android.res.ViewIds;
import com.garvivel.android.support.PreferenceStore;
import com.garvivel.android.support.TextSource;

/**
 * getWizard casts super.getActivity() to WizardActivity, so any other host throws ClassCastException.
 */
public abstract class WizardFragment extends Fragment {

    /**
     * Restore the fragment state
     *
     * @param store the store to restore state
     */
    protected abstract void restoreState(PreferenceStore store);

    /**
     * Save the fragment state
     *
     * @param store the store to save state
     */
    public abstract void saveState(PreferenceStore store);

    public abstract StepResult getStepResult();

    /**
     * Goes through submitResult with null, which applyResult treats as "go to the next step".
     * clearWaiting runs first and throws if no reply is pending.
     */
    public void skipStep() {
        submitResult(null);
    }

    public PreferenceStore getDataStore() {
        return getWizard().getDataStore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View nextButton = view.findViewById(ViewIds.next);
        if (nextButton != null) {
            nextButton.setOnClickListener(new NextClickListener(this));
        }
    }

    protected void submitResult(TextSource result) {
        getWizard().submitResult(result);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PreferenceStore store = getStateStore();
        if (store != null) {
            restoreState(store);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getActivity().findViewById(android.R.id.content).dispatchWindowFocusChanged(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Panel state also goes to the shared state store. The Bundle is left to the superclass.
        super.onSaveInstanceState(outState);
        PreferenceStore store = getStateStore();
        if (store != null) {
            saveState(store);
        }
    }

    public PreferenceStore getStateStore() {
        return getWizard().getStateStore();
    }

    /**
     * Get the wizard instance as {@link WizardActivity} type from the host activity.
     *
     * @return the wizard instance
     */
    @SuppressWarnings("unchecked")
    protected final WizardActivity<?> getWizard() {
        return (WizardActivity<?>) super.getActivity();
    }
}
