/*
 * Shows the downloaded episodes in a list and lets the user cancel a running download or remove a
 * finished one. onCreate sets up the list, action bar and image loader, then starts loader id 0.
 * EpisodeLoader delivers the episodes to onLoadFinished, which swaps the progress view for the
 * list and refreshes the action bar. A click either cancels through DownloadService or stores the
 * episode in pendingEpisodeId and shows a confirmation, whose OK result deletes that download.
 */
package com.garvivel.vod;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.garvivel.android.image.IconImageLoader;
import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.ConfirmDialog;
import com.garvivel.android.ui.OnDialogResultListener;
import com.garvivel.android.ui.RetainFragment;
import com.garvivel.kids.KidsUtils;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.util.List;

public class VodDownloadedActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<Episode>>,
        OnDialogResultListener {

    private SettingsPreferences settings;
    private AdapterView<ListAdapter> listView;
    private View progressView;

    private EpisodeAdapter adapter;

    private VodRepository dataStore;

    /**
     * Read at creation and on every resume, but the loader receives only the value current when
     * onCreateLoader runs.
     */
    private boolean hasSubscription;
    private boolean downloadsFull;

    private View[] actionBarViews;

    /**
     * First set in onResume.
     */
    private LicenseType plan;
    /**
     * The episode awaiting removal confirmation, kept in the saved state under "episode".
     */
    private long pendingEpisodeId;

    private void showList(boolean show) {
        if (show) {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<List<Episode>> onCreateLoader(int id, Bundle args) {
        return new EpisodeLoader(this, dataStore, hasSubscription);
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode) {
        // Only request code 0 with RESULT_OK deletes pendingEpisodeId's download; any other result
        // changes nothing.
        if (0 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                dataStore.deleteDownload(pendingEpisodeId);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Episode>> loader) {
        // Clears the adapter and returns to the progress view until new data arrives.
        adapter.setEpisodes(null);
        showList(false);
    }

    @Override
    public void onLoadFinished(Loader<List<Episode>> loader, List<Episode> episodes) {
        // The downloads are full only if at least six are loaded and the sixth (index 5) has a key.
        downloadsFull = episodes.size() >= 6
                && !episodes.get(5).isTitleMissing();
        refreshActionBar();
        adapter.setEpisodes(episodes);
        showList(true);
    }

    public void onEpisodeClicked(Episode episode) {
        // State 1 is treated as a running download, so the click cancels it instead of asking to
        // remove.
        if (episode.downloadState == 1) {
            // cancel current download
            DownloadService.cancelDownload(this, episode, dataStore);
        } else {
            pendingEpisodeId = episode.id;
            ConfirmDialog dialog;
            // Without a subscription, a non-gift episode gets the definitive-removal dialog with
            // its extra message; subscribers and gift episodes get the plain remove prompt.
            if (!hasSubscription && !episode.gift) {
                dialog = ConfirmDialog
                        .newInstance(getResources(), R.string.vod_dialog_remove_definitive_title,
                                R.drawable.ic_gallery_delete, R.string.vod_dialog_remove_definitive_message,
                                R.drawable.ic_alertdownload, true, 0);
            } else {
                dialog = ConfirmDialog
                        .newInstance(getResources(), R.string.vod_dialog_remove, R.drawable.ic_acbar_travel, true, 0);
            }
            dialog.show(getSupportFragmentManager(), "remove");
        }
    }

    protected void refreshActionBar() {
        VodHomeActivity.updateActionBar(actionBarViews, false, plan, downloadsFull, settings, dataStore);
    }

    public boolean getHasSubscription() {
        return hasSubscription;
    }

    public LicenseType getPlan() {
        return plan;
    }

    public VodRepository getDataStore() {
        return dataStore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openSubscriptionScreen; a successful premium flow closes this
        // screen.
        switch (requestCode) {
            // Come from premium page
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vod_episodes);

        if (savedInstanceState != null) {
            // The removal dialog outlives a recreation, so its episode must too.
            pendingEpisodeId = savedInstanceState.getLong("episode");
        }

        listView = (AdapterView<ListAdapter>) findViewById(android.R.id.list);
        progressView = findViewById(android.R.id.progress);

        // Hide the list at the beginning
        showList(false);

        // A list view tagged "tablet" marks the tablet layout, and that locks the screen to
        // landscape.
        boolean isTablet = "tablet".equals(listView.getTag());
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        dataStore = new VodRepository(this);

        actionBarViews = VodHomeActivity.setupActionBar(this, getString(R.string.vod_downloaded_ab_title), true,
                isTablet, true);
        settings = new SettingsPreferences(this);

        hasSubscription = settings.hasSubscription();

        // The IconImageLoader is kept in a retained fragment so a recreated activity reuses it; a
        // new one is made only when none is stored.
        RetainFragment retainFragment = RetainFragment.getInstance(getSupportFragmentManager());
        IconImageLoader loader = retainFragment.callbacks;
        if (loader == null) {
            loader = new IconImageLoader(this);
            retainFragment.callbacks = loader;
        }
        adapter = new EpisodeAdapter(this, loader);
        listView.setAdapter(adapter);

        // Loader id 0 leads to onCreateLoader, which needs dataStore and hasSubscription to be set
        // above.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything could change at this point
        hasSubscription = settings.hasSubscription();
        // plan must be read before refreshActionBar, which passes it to the action bar update.
        plan = settings.getLicenseType();
        refreshActionBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("episode", pendingEpisodeId);
    }

    public void openSubscriptionScreen() {
        startActivityForResult(KidsUtils.createPremiumDialogIntent(this), 1);
    }

}
