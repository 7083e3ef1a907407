/*
 * Drives a multi-step wizard in which a PanelFactory supplies the fragment for each step. The step
 * index, each panel's state and the collected data live in two SharedPreferences-backed stores
 * named after the wizard, so progress survives restarts. Next asks the current panel for a
 * StepResult: OK advances, ERROR shows a dialog, and LATER blocks further actions behind an
 * optional progress dialog until applyResult or submitResult reports back. Moving past the last
 * panel, or calling applyResult with finishFlow, hands the data bundle to onFinish, clears both
 * stores and closes the activity. Messages that arrive while the activity is paused are held until
 * onResume.
 */
package com.garvivel.android.wizardui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garvivel.android.CoreLogger;
import com.garvivel.android.res.Layout;
import com.garvivel.android.res.StringRes;
import com.garvivel.android.res.ViewIds;
import com.garvivel.android.support.PackageUtils;
import com.garvivel.android.support.PreferenceStore;
import com.garvivel.android.support.TextSource;
import com.garvivel.android.ui.MessageDialog;
import com.garvivel.util.StringUtils;

import proguard.annotation.KeepName;

public abstract class WizardActivity<F extends WizardFragment> extends AppCompatActivity {
    /**
     * stateStore holds the step index (_cursor), the version code (_version) and panel state;
     * dataStore holds the data handed to onFinish.
     */
    private PreferenceStore stateStore, dataStore;
    private int currentStep;
    private F currentPanel;
    private TextSource pendingResult;
    private ProgressDialog progressDialog;
    /**
     * paused starts true, so a result arriving before the first onResume is queued; waitingReply
     * blocks Next and Previous while a LATER step is pending.
     */
    private boolean paused = true, waitingReply;
    private Bundle intentExtras;
    private final PanelFactory<F> panelFactory;
    private final String wizardName;

    protected WizardActivity(String wizardName, Class<? extends F>... panels) {
        this(wizardName, new FragmentPanelFactory(panels));
    }

    protected WizardActivity(String wizardName, PanelFactory<F> panelFactory) {
        this.panelFactory = panelFactory;
        this.wizardName = wizardName;
    }

    /**
     * Shows a dialog only if the title or subtitle is non-empty, so a message that resolves to
     * nothing is dropped; while paused it overwrites any earlier queued message, so only the last
     * one appears on resume.
     */
    private void handleResult(TextSource result) {
        if (!paused) {
            String title = result.getTitle(getResources());
            String subtitle = result.getSubtitle(getResources());
            if (!StringUtils.isEmpty(title) || !StringUtils.isEmpty(subtitle)) {
                createDialog(result.getTitle(getResources()),
                        result.getSubtitle(getResources())
                ).show(getSupportFragmentManager(), "wizard.error");
            }
        } else {
            pendingResult = result;
        }
    }

    protected DialogFragment createDialog(String title, String message) {
        return MessageDialog.newInstance(title, message);
    }

    protected abstract void onFinish(Bundle data);

    public void submitResult(TextSource result) {
        applyResult(result, false);
    }

    /**
     * Applies the step result.
     *
     * @param result     the step result
     * @param finishFlow indicate if the flow is finished and must exit
     */
    public void applyResult(TextSource result, boolean finishFlow) {
        // clearWaiting runs first and throws IllegalStateException when no reply is awaited, so
        // this is valid only after a LATER result.
        clearWaiting();
        if (finishFlow) {
            finishWizard();
        } else if (result == null) {
            goNext();
        } else {
            handleResult(result);
        }
    }

    protected void onPanelChanged(F newPanel, int step) {

    }

    private void showPanel(F newPanel, int direction) {
        // Showing the same panel again does nothing; otherwise the outgoing panel's state is saved
        // before it is replaced.
        if (currentPanel != newPanel) {
            if (currentPanel != null) {
                currentPanel.saveState(getStateStore());
            }
            currentPanel = newPanel;
            if (intentExtras != null && !intentExtras.isEmpty()) {
                // The same intent extras bundle becomes the arguments of every panel shown.
                currentPanel.setArguments(intentExtras);
            }
            onPanelChanged(currentPanel, currentStep);
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            if (direction != 0) {
                // currentStep has already been updated, so from is currentStep - direction: going
                // forward to step 3 animates 2 to 3, and going back to step 2 animates 3 to 2.
                panelFactory.animateTransition(tx, currentStep - direction, currentStep, stateStore);
            }

            tx.replace(ViewIds.body, currentPanel);
            tx.commit();
        }
    }

    private boolean canGoBack() {
        return panelFactory.hasPrevious(currentStep, getStateStore());
    }

    /**
     * Get previous panel
     *
     * @return previous panel
     */
    private F previousPanel() {
        F panel = null;
        if (canGoBack()) {
            currentStep--;
            panel = panelFactory.createPanelAt(currentStep, getStateStore());
        }
        return panel;
    }

    protected int getLayoutRes() {
        return Layout.wizard;
    }

    /**
     * Called after {@link #setContentView(int)} method.
     * Overrides this method in case of custom layout.
     */
    protected void onPrepareLayout() {

    }

    protected abstract void onExit();

    public PreferenceStore getDataStore() {
        return dataStore;
    }

    public PreferenceStore getStateStore() {
        return stateStore;
    }

    @Override
    public void onBackPressed() {
        // Back moves to the previous panel when the factory allows it, although onPreviousPressed
        // ignores that while a reply is awaited; otherwise onExit runs.
        if (canGoBack()) {
            onPreviousPressed(null);
        } else {
            onExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        onPrepareLayout();
        // Store names derive from wizardName, so wizards with different names keep separate
        // progress.
        dataStore = new PreferenceStore(getSharedPreferences(wizardName + ".data", MODE_PRIVATE));
        stateStore = new PreferenceStore(getSharedPreferences(wizardName + ".state", MODE_PRIVATE));

        // Resets the wizard data when the installed version code
        // differs from the one stored by a previous run.
        int previousBuild = stateStore.getInt("_version", -1);
        int currentBuild = PackageUtils.getVersionCode(this);
        // A missing stored version (-1) is not treated as a change, so a first run keeps existing
        // data; stored 12 with installed 13 clears both stores.
        if (previousBuild > 0 && previousBuild != currentBuild) {
            CoreLogger.log.info("inconsistent package version. Reseting wizard data");

            stateStore.clear();
            dataStore.clear();
        }
        stateStore.putInt("_version", currentBuild);

        if (getIntent() != null && getIntent().getExtras() != null) {
            intentExtras = getIntent().getExtras();
        }
        // Resumes at the step saved by onPause, or at 0 on a first run or after a reset.
        currentStep = stateStore.getInt("_cursor", 0);

        if (savedInstanceState != null) {
            // After recreation, the panel saved by onSaveInstanceState is fetched back from the
            // fragment manager rather than built again.
            currentPanel = (F) getSupportFragmentManager().getFragment(savedInstanceState, "_fragment.step");
            onPanelChanged(currentPanel, currentStep);
        } else {
            showPanel(panelFactory.createPanelAt(currentStep, getStateStore()), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Method invoked by the <code>next</code> button click listener
     *
     * @param view not used
     */
    @KeepName
    public void onNextPressed(View view) {
        // A Next while a reply is awaited throws IllegalStateException instead of being ignored.
        if (waitingReply) {
            throw new IllegalStateException("Please, wait reply before requesting an other action.");
        }
        StepResult result = currentPanel.getStepResult();
        TextSource message = result.getMessage();
        switch (result.getType()) {
            case OK:
                goNext();
                break;
            case LATER:
                // A LATER result without a message still blocks actions but shows no progress
                // dialog.
                waitingReply = true;
                if (message != null) {
                    progressDialog = ProgressDialog.show(
                            this,
                            message.getTitle(
                                    getResources()
                            ),
                            message.getSubtitle(
                                    getResources()
                            ), true, false
                    );
                }
                break;
            case ERROR:
                // An ERROR result without a message falls back to the generic unexpected-error
                // text.
                handleResult(message != null ? message : TextSource.ofIds(
                        StringRes.error_unexpected_title,
                        StringRes.error_unexpected_message)
                );
                break;
            default:

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while finishing, so state cleared by finishWizard is not written back.
        if (!isFinishing()) {
            stateStore.putInt("_cursor", currentStep);
            if (currentPanel != null) {
                currentPanel.saveState(getStateStore());
            }
            stateStore.flush();
            dataStore.flush();
        }
        paused = true;
    }

    /**
     * Method invoked by the <code>previous</code> button click listener
     *
     * @param view not used
     */
    @KeepName
    public void onPreviousPressed(View view) {
        // Ignored while a reply is awaited, whereas Next throws in that case.
        if (canGoBack() && !waitingReply) {
            showPanel(previousPanel(), -1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // handleResult runs after paused is cleared, so the queued message is displayed instead of
        // being queued again.
        if (pendingResult != null) {
            handleResult(pendingResult);
            pendingResult = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores a reference to the current panel so onCreate can retrieve it after
            // recreation.
            getSupportFragmentManager().putFragment(outState, "_fragment.step", currentPanel);
        }
    }

    public void goNext() {
        // A null from the factory for the next index marks the end, e.g. index 3 of three panels,
        // and finishes the wizard.
        F next = panelFactory.createPanelAt(currentStep + 1, getStateStore());
        if (next != null) {
            currentStep++;
            showPanel(next, +1);
        } else {
            finishWizard();
        }
    }

    /**
     * Finish the wizard flow call {@link #onFinish(Bundle)} method with all data.
     * Then call {@link #finish()}.
     */
    public void finishWizard() {
        // The data is copied into the bundle before the stores are cleared, so onFinish still
        // receives it.
        Bundle data = dataStore.toBundle();
        stateStore.clear();
        dataStore.clear();
        onFinish(data);
        finish();
    }

    /**
     * Restore the wizard UI after waiting reply.
     */
    public void clearWaiting() {
        if (!waitingReply) {
            throw new IllegalStateException("Not waiting a reply");
        }
        // There may be no dialog when the LATER result had no message.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        waitingReply = false;
    }
}
