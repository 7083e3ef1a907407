/*
 * Runs the video-on-demand home screen in one of two layouts: a single ListView of series, or a
 * landscape pair of horizontal rows holding the series and the episodes of the selected series.
 * Rows come from the local content provider through loader 1 for series and loader 2 for episodes.
 * Network requests started by loadSeries and showSeries are given episodeStore and handler, and
 * failures come back through ActivityHandler. The action bar views are refreshed from plan and
 * downloadCount, which onResume reloads. onStop writes the ranks of series the user picked, and
 * the opened series' favorite count, to the repository.
 */
package com.garvivel.vod;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvivel.android.cursor.DividerItemDecoration;
import com.garvivel.android.image.IconImageLoader;
import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.InfoDialog;
import com.garvivel.android.ui.RetainFragment;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.Request;
import com.garvivel.util.StringUtils;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.SeriesColumn;
import com.garvivel.vod.data.provider.SeriesTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Videos On Demand - Main Activity
 */
public class VodHomeActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected ListView listView;
    protected RecyclerView seriesList;

    protected View progressView;
    protected View secondaryProgressView;

    /**
     * showError swaps these two views.
     */
    protected View mainView;
    protected View errorView;

    protected RecyclerView episodesList;

    /**
     * listAdapter is set only in the list layout, while seriesAdapter and episodesAdapter are set
     * only in the two-row layout, so each is null in the other mode.
     */
    protected EpisodesAdapter episodesAdapter;
    protected SeriesAdapter seriesAdapter;
    protected VodHomeAdapter listAdapter;

    /**
     * This receives messages from SeriesRequestCallback and from the episode request callback; the
     * weak reference lets the activity be collected while messages are still pending.
     */
    protected Handler handler = new ActivityHandler(new WeakReference<>(this));

    protected VodRepository episodeStore;
    protected SettingsPreferences settings;

    /**
     * highlightPending becomes true once the user picks a series, and it stops onLoadFinished from
     * reselecting the top series.
     */
    protected boolean showActions = false, highlightPending;
    protected LicenseType plan;
    protected int downloadCount;
    /**
     * An openedSeriesId of -1 means no series is waiting for a favorite increment in onStop.
     */
    protected int openedSeriesId = -1, openedSeriesFavorite;
    /**
     * Holds the id from the previous showSeries call, so repeated picks of the same series raise
     * its rank only once.
     */
    protected int lastSeriesId;
    /**
     * The thumbnail size sent with episode requests; it is set only in the two-row layout and
     * stays 0 in the list layout.
     */
    protected int posterWidth, posterHeight;

    /**
     * Ids of series whose episodes were already requested from the network. ActivityHandler
     * removes an id on an arg1 2 message, which lets it be requested again.
     */
    protected Set<Integer> requestedSeriesIds = new HashSet<>();
    /**
     * Maps a series server id to its raised rank; onStop passes it to
     * episodeStore.updateFavorites.
     */
    protected SparseIntArray seriesPositions = new SparseIntArray();

    /**
     * Index 0 is the subscribe button, 1 the gift button, 2 the downloads button and 3 the icon,
     * in the order setupActionBar builds them.
     */
    protected View[] actionBarViews;

    /**
     * Helper method that updates UI labels bound to the subscription and download states
     * @param views action bar views
     * @param showActions if <code>true</code> the Subscribe button is shown
     * @param plan current subscription plan
     * @param travelFull if <code>true</code> the download button shows the full state
     * @param settings to pick the label of the Subscribe button
     * @param episodeStore to decide whether the gift button is shown
     */
    public static void updateActionBar(View[] views, boolean showActions, LicenseType plan, boolean travelFull,
                                       SettingsPreferences settings, VodRepository episodeStore) {
        // When the action bar has not been set up, there are no views and nothing is updated.
        if (views == null)
            return;

        // When showActions is false, views[0] keeps whatever visibility it already has.
        if (showActions) {
            if (plan == LicenseType.PREMIUM) {
                views[0].setVisibility(View.GONE);
            } else {
                // With no account the button reads Register instead of Subscribe.
                views[0].setVisibility(View.VISIBLE);
                ((TextView) views[0]).setText(settings.getAccount() == null ? R.string.vod_button_register : R.string.vod_button_subscribe);
            }
        }

        // views[1] follows canShowTravel. views[2] switches to the full icon when travelFull is
        // true, which refreshActionBar passes once downloadCount reaches 6.
        views[1].setVisibility(canShowTravel(plan, settings, episodeStore) ? View.VISIBLE : View.GONE);
        ((ImageView) views[2]).setImageResource(travelFull ? R.drawable.ic_acbar_travelfull_selector : R.drawable.ic_acbar_travel_selector);
    }

    /**
     * @param plan current subscription {@link LicenseType}
     * @param settings to check for a free episode
     * @param episodeStore to check if downloads have completed
     * @return <code>true</code> if the gift button should be visible
     */
    public static boolean canShowTravel(LicenseType plan, SettingsPreferences settings, VodRepository episodeStore) {
        // The gift button shows only on the FREE plan, when no free episode was used and no
        // download has completed; TRIAL and PREMIUM always hide it.
        return plan == LicenseType.FREE && !VodRepository.hasFreeEpisode(settings) && !episodeStore.hasCompletedDownloads();
    }

    /**
     * Helper method that prepares (sets up) the action bar for display
     * @param activity {@link AppCompatActivity} on top of which the action bar is displayed
     * @param title main title
     * @param showBack if <code>true</code> displays the back button
     * @param showIcon if <code>true</code> shows the secondary icon
     * @param hideDownloads if <code>true</code> the download button gets no click listener
     * @return views that are part of the action bar
     */
    public static View[] setupActionBar(AppCompatActivity activity, String title, boolean showBack, boolean showIcon, boolean hideDownloads) {
        android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();

        assert actionBar != null;

        // Screens with a back button get the up arrow, and all others get the VOD icon instead.
        if (showBack) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setIcon(R.drawable.ic_acbar_vod_padding);
        }

        // The custom layout must be set before the lookups below, which all read from it.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_vod);

        ((TextView) actionBar.getCustomView().findViewById(android.R.id.title)).setText(title);
        actionBar.getCustomView().findViewById(android.R.id.icon1).setVisibility(showIcon ? View.VISIBLE : View.GONE);

        // The order matters because updateActionBar reads entries 0, 1 and 2 by index.
        View[] result = new View[] { actionBar.getCustomView().findViewById(android.R.id.button1),
                actionBar.getCustomView().findViewById(android.R.id.button2),
                actionBar.getCustomView().findViewById(android.R.id.button3),
                actionBar.getCustomView().findViewById(android.R.id.icon) };

        result[0].setOnClickListener(new SubscribeClickListener(activity));
        result[1].setOnClickListener(new GiftClickListener(activity));

        // With hideDownloads the third button is still returned, but it gets no click listener.
        if (!hideDownloads)
            result[2].setOnClickListener(new DownloadedClickListener(activity));

        return result;
    }

    static void showGiftPopup(AppCompatActivity activity) {
        // The dialog is placed at top center and shown under the tag alert_gift.
        InfoDialog.newInstance(activity.getResources(), R.string.vod_popup_gift,
                R.drawable.ic_alert_gift, Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .show(activity.getSupportFragmentManager(), "alert_gift");
    }

    private void showList(boolean loaded) {
        // The ListView is used in the list layout and the horizontal series row otherwise; the
        // spinner always shows the opposite state.
        View target = listView != null ? listView : seriesList;

        if (loaded) {
            progressView.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            target.setVisibility(View.GONE);
        }
    }

    private void showEpisodes(boolean loaded) {
        if (secondaryProgressView == null)
            return;

        if (loaded) {
            secondaryProgressView.setVisibility(View.GONE);
            episodesList.setVisibility(View.VISIBLE);
        } else {
            secondaryProgressView.setVisibility(View.VISIBLE);
            episodesList.setVisibility(View.GONE);
        }
    }

    /**
     * ActivityHandler calls this with true and RetryClickListener with false; the main and error
     * views always switch together.
     */
    final void showError(boolean showError) {
        mainView.setVisibility(showError ? View.GONE : View.VISIBLE);
        errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
    }

    private void refreshActionBar() {
        // This uses the current plan and downloadCount, so callers update those first, as onResume
        // and the download methods do.
        updateActionBar(actionBarViews, showActions, plan, isDownloadLimitReached(), settings, episodeStore);
    }

    final void loadSeries() {
        Request request = Request.get(getString(R.string.service_vod_series));

        WebServiceHelper.setAuthHeader(this, request);

        // A non-empty debug.country preference is added as the country parameter; an empty or
        // missing one sends no country.
        String country = settings.getString("debug.country", null);

        if (!StringUtils.isEmpty(country))
            request.addParam("country", country);

        // Failures are posted to handler, so they reach this activity only while ActivityHandler's
        // weak reference still holds it.
        WebServiceHelper.executeRequest(this, request, new SeriesRequestCallback(this, episodeStore, handler));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle data) {
        // Loader 1 reads every series. Any other id, such as the 2 used by showSeries, reads the
        // episodes of the series id in data.
        switch (id){

            case 1:
                // New series come first, then the highest favorite, then ascending rank, then
                // title.
                String sort = SeriesColumn.NEW.getName() + " DESC, " + SeriesColumn.FAVORITE.getName() + " DESC, " + SeriesColumn.RANK.getName() + ", " + SeriesColumn.TITLE.getName();
                return new CursorLoader(this, SeriesTable.CONTENT_URI, SeriesTable.PROJECTION, null, null, sort);

            default:
                // data must carry series.id, which showSeries supplies through restartLoader; a
                // null bundle would fail here.
                int seriesId = data.getInt("series.id");

                String selection = EpisodeColumn.SERIES_ID.getName() + "=?";
                String[] selectionArgs = new String[] { String.valueOf(seriesId) };
                String sortOrder = EpisodeColumn.SEASON_NUMBER.getName() + ", " + EpisodeColumn.EPISODE_NUMBER.getName();

                return new CursorLoader(this, EpisodeTable.CONTENT_URI, EpisodeTable.PROJECTION, selection, selectionArgs, sortOrder);
        }
    }

    /**
     * Records the series opened from the list, so that onStop raises its favorite count
     * @param seriesServerId server id of the series
     * @param favorite its favorite count
     */
    public void setOpenedSeries(int seriesServerId, int favorite) {
        // A later call replaces an earlier one, so only the last opened series gains a favorite in
        // onStop.
        openedSeriesId = seriesServerId;
        openedSeriesFavorite = favorite;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {

            // The loader's cursor is being released, so the adapter that holds it drops it and the
            // spinner comes back.
            case 1:
                if (listAdapter != null) {
                    listAdapter.changeCursor(null);
                } else {
                    seriesAdapter.replaceCursor(null);
                }

                showList(false);
                return;
            default:
                episodesAdapter.replaceCursor(null);
                showEpisodes(false);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {

            case 1:
                if (listAdapter != null) {
                    // The list layout takes the cursor as it is, while the two-row layout takes
                    // only a non-empty one, since moveToFirst returns false on an empty cursor.
                    listAdapter.changeCursor(cursor);
                } else if (cursor.moveToFirst()) {
                    // The first row becomes the shown series when nothing is selected yet or no
                    // user pick is pending; after a user pick, highlightPending keeps that pick.
                    if (seriesAdapter.getSelectedSeries() == null || !highlightPending) {
                        // Select top series
                        Series series = new Series();

                        series.bindCursor(cursor);
                        // false means this automatic pick neither raises a rank nor sets
                        // highlightPending.
                        showSeries(series, false);
                    }

                    seriesAdapter.replaceCursor(cursor);
                }

                // An empty result keeps the spinner visible.
                if (cursor.getCount() > 0)
                    showList(true);

                return;
            default:
                boolean isEmpty = cursor.getCount() == 0;

                // With no episodes, the adapter is attached to the list again and the secondary
                // spinner stays visible.
                if (isEmpty)
                    episodesList.setAdapter(episodesAdapter);

                episodesAdapter.replaceCursor(cursor);
                showEpisodes(!isEmpty);
        }
    }

    /**
     * Starts a download for the given episode
     * @param episode to download
     */
    public void downloadEpisode(Episode episode) {
        // This marks the episode as download state 1 in the repository and starts DownloadService.
        VodEpisodesActivity.downloadEpisode(this, episode, episodeStore);
        // This count is kept locally so the action bar can switch icons at once; onResume replaces
        // it with episodeStore.countDownloads().
        downloadCount++;

        refreshActionBar();
    }

    /**
     * Schedules to display episodes for the given {@link Series} in the episodes list
     * @param series that the user selected
     * @param fromUser if shown by the user
     */
    public void showSeries(Series series, boolean fromUser) {
        int currentId = series.serverId;
        Bundle data = new Bundle();

        data.putInt("series.id", currentId);

        // restartLoader replaces any earlier episode query, so the episode row follows the latest
        // series.
        getSupportLoaderManager().restartLoader(2, data, this);

        // The local query above runs on every call, but the network request runs only once per id
        // until that id leaves requestedSeriesIds.
        if (!requestedSeriesIds.contains(currentId)) {
            requestedSeriesIds.add(currentId);
            VodEpisodesActivity.loadEpisodes(this, currentId, posterWidth, posterHeight, settings, episodeStore, handler);
        }

        episodesAdapter.setSeries(series);
        episodesList.scrollToPosition(0);

        // Only a user pick of a series other than the last one changes a rank, so tapping the same
        // series twice raises it once.
        if (fromUser && currentId != lastSeriesId) {
            // Increase the rank of the selected series
            int rank = seriesPositions.get(currentId);

            // SparseIntArray returns 0 for a missing id, so the first pick starts from
            // series.favorite. For example, a favorite of 4 stores 5, and a later pick after
            // another series stores 6.
            if (rank == 0)
                rank = series.favorite;

            seriesPositions.put(currentId, rank + 1);
            // This stops the next series cursor load from replacing the user's pick with the top
            // series.
            highlightPending = true;
        }

        // This is updated for automatic picks too, so a user tap on the series that was
        // auto-selected does not raise its rank.
        lastSeriesId = currentId;
    }

    /**
     * Cancels an episode download
     * @param episode to cancel
     */
    public void removeDownload(Episode episode) {
        // The download is cancelled through DownloadService with the repository, then the local
        // count drops; onResume recounts from the repository.
        DownloadService.cancelDownload(this, episode, episodeStore);
        downloadCount--;

        refreshActionBar();
    }

    /**
     * Setup / prepare the action bar
     */
    protected void loadActionBar() {
        // The extra icon shows only in the two-row layout, so this must run after onCreate has
        // looked up seriesList.
        boolean showIcon = seriesList != null;
        actionBarViews = setupActionBar(this, getString(R.string.vod_app_name), false, showIcon, false);
    }

    /**
     * @return current subscription plan
     */
    public LicenseType getPlan() {
        return plan;
    }

    /**
     * @return true if the download limit has been reached
     */
    public boolean isDownloadLimitReached() {
        // The limit is 6: a downloadCount of 5 returns false, and 6 or more returns true.
        return downloadCount >= 6;
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        episodeStore = new VodRepository(this);
        settings = new SettingsPreferences(this);

        setContentView(R.layout.app_vod);

        mainView = findViewById(R.id.main);
        errorView = findViewById(R.id.error);

        // The retry button inside the error view hides the error and calls loadSeries again.
        errorView.findViewById(android.R.id.button1).setOnClickListener(new RetryClickListener(this));

        progressView = findViewById(android.R.id.progress);
        secondaryProgressView = findViewById(android.R.id.secondaryProgress);
        listView = (ListView) findViewById(android.R.id.list);

        // The layout picks the mode: with no android.R.id.list, the series and episode
        // RecyclerViews are used instead.
        if (listView == null) {
            seriesList = (RecyclerView) findViewById(R.id.series);
            episodesList = (RecyclerView) findViewById(R.id.episodes);
        }

        // Both spinners show until the loaders deliver rows; showEpisodes does nothing when the
        // layout has no secondary progress view.
        showList(false);
        showEpisodes(false);

        loadActionBar();

        // The image loader is taken from RetainFragment when it already holds one, and is created
        // and stored there otherwise.
        RetainFragment fragment = RetainFragment.getInstance(getSupportFragmentManager());
        IconImageLoader imageLoader = fragment.callbacks;

        if (imageLoader == null) {
            imageLoader = new IconImageLoader(this);

            fragment.callbacks = imageLoader;
        }

        if (listView != null) {
            listAdapter = new VodHomeAdapter(this, imageLoader);
            listView.setAdapter(listAdapter);
        } else {
            // The two-row layout is locked to landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            seriesList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.vod_home_series_divider)));
            seriesList.setHasFixedSize(true);
            seriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            seriesAdapter = new SeriesAdapter(this, imageLoader);
            seriesList.setAdapter(seriesAdapter);

            episodesList.setHasFixedSize(true);
            episodesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            episodesAdapter = new EpisodesAdapter(this, imageLoader);
            episodesList.setAdapter(episodesAdapter);

            // Determine default thumbnail size
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The episode thumbnail is half the screen width at a 16:10 ratio, with integer
            // division; a 1920 px wide screen gives 960 x 600.
            posterWidth = metrics.widthPixels / 2;
            posterHeight = posterWidth * 10 / 16;
        }

        // Series use loader id 1, and the episode loader (2) starts only from showSeries.
        getSupportLoaderManager().initLoader(1, null, this);

        // The gift popup and the network series request run only on first creation, not when the
        // activity is recreated from saved state.
        if (instance == null) {
            if (canShowTravel(settings.getLicenseType(), settings, episodeStore))
                showGiftPopup(this);

            loadSeries();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Plan and download count are reloaded on each resume, and the adapters redraw only when
        // the plan differs from the last one, for example FREE to PREMIUM.
        LicenseType previousPlan = plan;
        plan = settings.getLicenseType();
        downloadCount = episodeStore.countDownloads();

        if (plan != previousPlan) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            } else {
                // In the two-row layout, both row adapters redraw.
                seriesAdapter.notifyDataSetChanged();
                episodesAdapter.notifyDataSetChanged();
            }
        }

        refreshActionBar();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The opened series' favorite is written once as its count plus one, so 3 is stored as 4,
        // then the id is cleared so a second stop adds nothing. seriesPositions is then saved on
        // every stop, even when it is empty.
        if (openedSeriesId != -1) {
            episodeStore.setFavorite(openedSeriesId, openedSeriesFavorite + 1);
            openedSeriesId = -1;
        }

        // Save list order
        episodeStore.updateFavorites(seriesPositions);
    }

}
