package com.garvivel.android.wizardui;

/**
 * onNextPressed has a case for each value. A new value would fall to its empty default.
 */
public enum StepResultType {
    /**
     * Step is correct, go to next wizard panel.
     */
    OK,
    /**
     * Step is being processed; the wizard waits for a reply before going on.
     */
    LATER,
    /**
     * Step produced an error
     */
    ERROR
}
