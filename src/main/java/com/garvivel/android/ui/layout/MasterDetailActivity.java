package com.garvivel.android.ui.layout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;

import com.garvivel.android.res.Anim;
import com.garvivel.android.res.ViewIds;

/**
 * Hosts a master list of sections and one detail panel. The layout picks the mode: with a visible
 * details view both panels show side by side, otherwise a detail replaces the master in the same
 * container.
 */
public abstract class MasterDetailActivity<Ty extends MasterFragment> extends android.support.v7.app.AppCompatActivity {

    /**
     * The master is found by this tag after the activity is recreated, so it is not created a
     * second time.
     */
    private static final String MASTER_TAG = "com.garvivel.android.fragment.master";

    private Ty masterFragment;

    private boolean twoPane;

    /**
     * Title resource shown while the master is on screen; 0 leaves the title unchanged.
     */
    protected int titleResId;


    protected abstract int getLayoutResource();


    /**
     * Tells the current detail it is hidden before the activity is left; does nothing when no
     * section is selected.
     */
    private void deactivateDetail() {

        Fragment frag = findDetailFragment();
        if (frag instanceof PanelLifecycle) {
            ((PanelLifecycle) frag).onPanelHidden();
        }

    }


    /**
     * Detail fragments are tagged with their section title, so the title finds the current detail.
     * Returns null when nothing is selected.
     */
    private Fragment findDetailFragment() {
        Section sel = masterFragment.getSelectedSection();
        return (sel != null)? getSupportFragmentManager().findFragmentByTag(sel.getTitle()) : null;
    }


    /**
     * Single-pane back step: hide the detail, put the master back with a backward slide, clear the
     * selection and restore the master title.
     */
    private void returnToMaster() {
        assert(masterFragment.getSelectedSection() != null);

        // Onlt in narrow mode we clear the detail fragments
        Fragment frag = findDetailFragment();
        if (frag instanceof PanelLifecycle) {
            ((PanelLifecycle) frag).onPanelHidden();
        }

        // Swap the panel
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(Anim.slide_in_left, Anim.slide_out_right);
        trans.replace(ViewIds.master, masterFragment, MASTER_TAG);
        trans.commit();

        masterFragment.setSelectedSection(null);
        setActionBarTitle(getSupportActionBar(), titleResId);
    }


    protected void setActionBarTitle(android.support.v7.app.ActionBar actBar, int resId) {
        if (resId != 0) {
            setActionBarTitle(actBar, getString(resId));
        }
    }


    @SuppressWarnings("WeakerAccess")
    protected void setActionBarTitle(android.support.v7.app.ActionBar actBar, String newTitle) {
        // A SpannableStringBuilder title is edited in place, so the same title object and any
        // spans on it are reused instead of a plain string.
        if (actBar != null) {
            CharSequence title = actBar.getTitle();
            if (title instanceof SpannableStringBuilder) {
                ((SpannableStringBuilder) title).replace(0, title.length(), newTitle);
                actBar.setTitle(title);
            } else {
                actBar.setTitle(newTitle);
            }
        }
    }

    // ----
    // This method is called when a user click on an item in the settings list
    // ----
    protected void selectSection(Section selection) {
        selectSection(selection, false);
    }



    /**
     * Does nothing when the section is already selected. animateBackward only matters in
     * single-pane mode when the fragment does not change container.
     */
    protected void selectSection(Section selection, boolean animateBackward) {


        if (masterFragment.getSelectedSection() != selection) {

            // Call the user fragment that it is being hidden
            Fragment prevFrag = findDetailFragment();
            if (prevFrag instanceof PanelLifecycle) {
                ((PanelLifecycle) prevFrag).onPanelHidden();
            }

            String tag = selection.getTitle();

            // Just in case the detail screen already exist
            Fragment frag = getSupportFragmentManager().findFragmentByTag(tag);
            if (frag == null) {
                frag = selection.createFragment();
            }

            if (!frag.isAdded()) {

                // Insert the new fragment in the layout
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

                // In two-pane mode the detail goes beside the master; in single-pane mode it takes
                // the master's container.
                int selectionViewId = twoPane? ViewIds.details : ViewIds.master;

                // If the fragment is to be removed from the original container before been insterted
                // to the new one. It will not work if we try to swap the fragment position
                // from the same container.
                int curContId = frag.getId();
                // A container id of 0 skips the removal step.
                if (curContId != 0 && curContId != selectionViewId) {
                    trans.remove(frag);
                    trans.commit();
                    getSupportFragmentManager().executePendingTransactions(); // Run the pending removal before inserting the fragment again
                    trans = getSupportFragmentManager().beginTransaction();
                } else if (twoPane) {
                    // In two pane mode no need to swap the fragment each time we click on a section
                    trans.setTransition(FragmentTransaction.TRANSIT_NONE);
                } else if (animateBackward) {
                    trans.setCustomAnimations(Anim.slide_in_left, Anim.slide_out_right);
                } else {
                    trans.setCustomAnimations(Anim.slide_in_right, Anim.slide_out_left);
                }
                trans.replace(selectionViewId, frag, tag);
                trans.commit();

                masterFragment.setSelectedSection(selection);
                // In two-pane mode the master stays visible, so the title stays the master's.
                if (!twoPane) {
                    setActionBarTitle(getSupportActionBar(), selection.getTitleResId());
                }

                // Call the user fragment that is being shown
                if (frag instanceof PanelLifecycle) {
                    ((PanelLifecycle) frag).onPanelShown();
                }
            } else {
                // Restored with the activity: only the selection is taken back.
                masterFragment.setSelectedSection(selection);
            }
        }
    }


    protected abstract Ty createMasterFragment();


    @Override
    public void onBackPressed() {
        // When the fragmet is back in two pane mode we do not overiride the back button.
        if (twoPane || masterFragment.getSelectedSection() == null || getIntent().getIntExtra("panel.id", 0) != 0) {
            deactivateDetail();
            super.onBackPressed();
        } else {
            returnToMaster();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());

        // If there is a section with a given panel.id defined as one of the intent extras'
        // key the corresponding panel will be navigated to when the activity shows.
        View detailsView = findViewById(ViewIds.details);
        // The mode is fixed here from the inflated layout and is read by every navigation step
        // afterwards.
        twoPane = (detailsView != null && detailsView.getVisibility() == View.VISIBLE);

        android.support.v7.app.ActionBar actBar = getSupportActionBar();
        if (actBar != null && !twoPane && NavUtils.getParentActivityIntent(this) == null) {
            // Show the Up button in the action bar.
            actBar.setDisplayHomeAsUpEnabled(true);
        }
        setActionBarTitle(actBar, titleResId);

        FragmentManager fragMan = getSupportFragmentManager();
        masterFragment = (Ty) fragMan.findFragmentByTag(MASTER_TAG);

        if (masterFragment == null) {
            masterFragment = createMasterFragment();
            // Two-pane always adds the master. Single-pane adds it only when the ViewIds.master
            // lookup returns null.
            if (twoPane || fragMan.findFragmentById(ViewIds.master) == null) {
                fragMan.beginTransaction().add(ViewIds.master, masterFragment, MASTER_TAG).commit();
            }
        }

        Section initialSel = null;

        // A saved selection takes priority over the panel.id extra. Both hold a section view id,
        // and 0 or an unknown id selects nothing.
        if (savedInstanceState != null) {
            int selectedResId = savedInstanceState.getInt("settings.selection", 0);
            initialSel = masterFragment.findSectionById(selectedResId);
        } else {
            // Defines the current screen
            int panelId = getIntent().getIntExtra("panel.id", 0);
            initialSel = masterFragment.findSectionById(panelId);
        }

        // If no section being initially selected.
        // In two pane mode set the first selection
        if (initialSel == null && twoPane) {
            initialSel = masterFragment.getFirstSection();
        }

        if (initialSel != null) {
            selectSection(initialSel);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;



        switch (item.getItemId()) {
            case android.R.id.home:
                // Cases:
                // 1. We are in two pane mode => must return to the parent activity
                // 2. We are in single pane mode and the master panel is shown => must return to the parent top level activity
                // 3. We are in single pane mode and the detail panel is shown => must return to the master panel
                if (twoPane || masterFragment.getSelectedSection() == null) {
                    Intent upIntent = NavUtils.getParentActivityIntent(this);
                    if (upIntent != null) {
                        deactivateDetail();
                        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
                            finish();
                        } else {
                            NavUtils.navigateUpTo(this, upIntent);
                        }
                    } else {
                        // If there is no parent activity we go to the launcher
                        deactivateDetail();
                        // With no parent, Up goes to the home screen and this activity finishes.
                        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
                        startActivity(launcherIntent);
                        finish();
                    }
                } else {
                    // Our detail is shown: pop to the master
                    returnToMaster();
                }
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Section sel = masterFragment.getSelectedSection();
        if (sel != null) {
            // The section view id is saved because onCreate looks sections up by view id. Nothing
            // is saved while the master is shown.
            outState.putInt("settings.selection", sel.getViewId());
        }
    }
}
