package com.garvivel.vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.garvivel.android.image.IconImageLoader;
import com.garvivel.android.settings.LicenseType;
import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.RetainFragment;
import com.garvivel.android.ui.UiUtils;
import com.garvivel.kids.KidsCallbacks;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.ScreenTimeStatus;
import com.garvivel.kids.webservice.WebServiceHelper;
import com.garvivel.net.Request;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;
import com.garvivel.vod.analytics.EpisodeTracker;

import java.util.Locale;

/**
 * Activity showing a list of episodes of a series
 */
public class VodEpisodesActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected View progressView;
    protected ListView listView;

    private Handler handler = new EpisodesHandler(this);

    protected SettingsPreferences settings;
    protected VodRepository episodeStore;
    protected EpisodeCursorAdapter adapter;
    protected Series series;
    protected LicenseType plan;
    protected int downloadCount;

    protected View[] actionBarViews;
    protected View premiumBadge;

    /**
     * Helper method to safely start episode playback
     * @param activity parent Android {@link Activity}
     * @param episode {@link Episode} to play
     * @param plan current subscription plan
     */
    public static void startPlayback(Activity activity, Episode episode, LicenseType plan) {

        // The screen-time check runs only once the application reports ready. Before that,
        // playback starts without it.
        if (((KidsCallbacks) activity.getApplication()).isReady()) {
            int titleRes = 0;

            // Only the two statuses below block playback. Any other status falls through and
            // plays.
            switch (ScreenTimeStatus.getStatus(new SettingsPreferences(activity))) {
                case 3:
                    titleRes = R.string.vod_timeblock_title_range;
                    break;
                case 2:
                    titleRes = R.string.vod_timeblock_title_quota;
                    break;
            }

            // A blocked status shows a long toast and returns before any intent is built or
            // tracking happens.
            if (titleRes != 0) {
                Toast toast = UiUtils.makeToast(activity, titleRes, R.string.vod_timeblock_message);

                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                return;
            }
        }

        String url;
        Intent intent;

        // Downloaded episodes are played from the local file
        if (episode.downloadState == 2) {
            url = "file://" + VodRepository.getEpisodeFile(activity, episode.id).getPath();

            intent = new Intent("com.garvivel.video.PLAY");
            intent.putExtra("video", url);
        } else {
            // Devices reporting exactly release 4.4.3 or 4.4.4 stream downloadUrl. Every
            // other release streams episode.videoUrl.
            if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                url = episode.downloadUrl;
            } else {
                url = episode.videoUrl;
            }

            intent = new Intent("com.garvivel.vod.PLAY");
            Bundle bundle = new Bundle();
            bundle.putParcelable("episode", episode);
            intent.putExtra("bundle", bundle);
            intent.putExtra("play.url", url);
        }

        VodLog.logger.warn("VOD - playing: {}", url);

        activity.startActivity(intent);

        // The tracker is told the user is a payer for any plan other than FREE, including a null
        // plan.
        EpisodeTracker.trackEpisode(activity, episode, plan != LicenseType.FREE);
    }

    /**
     * Helper method to start the {@link DownloadService}
     * @param activity parent Android {@link Activity}
     * @param episode {@link Episode} to download
     * @param episodeStore {@link VodRepository} to keep track of download state
     */
    public static void downloadEpisode(Activity activity, Episode episode, VodRepository episodeStore) {
        // The store records state 1 before the service starts, so the list shows the new state
        // immediately.
        episodeStore.setDownloadState(episode.id, 1);

        DownloadService.startDownload(activity, episode);

        EpisodeTracker.trackDownload(activity, episode);
    }

    /**
     * Helper method that starts an HTTP request to the backend to retrieve the list of episodes
     * @param context Android {@link Context}
     * @param id ID of the associated {@link Series}
     * @param tw Thumbnail width
     * @param th Thumbnail height
     * @param settings {@link SettingsPreferences} to retrieve the country
     * @param episodeStore {@link VodRepository} local store
     * @param handler {@link Handler} to refresh the UI
     */
    public static void loadEpisodes(Context context, int id, int tw, int th, SettingsPreferences settings,
                                    VodRepository episodeStore, Handler handler) {

        // Locale.US keeps the series id formatted with ASCII digits whatever the device language.
        Request request = Request.get(String.format(Locale.US, context.getString(R.string.service_vod_episodes), id));

        WebServiceHelper.setAuthHeader(context, request);
        request.addParams("tw", String.valueOf(tw), "th", String.valueOf(th));

        // The debug country override is sent only when it is set and non-empty. Otherwise the
        // parameter is omitted.
        String country = settings.getString("debug.country", null);

        if (!TextUtils.isEmpty(country))
            request.addParam("country", country);

        WebServiceHelper.executeRequest(context, request, new RemoteRequestCallback(context, id, episodeStore, handler));
    }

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
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns the cursor loader for the episodes of the current series

        String selection = EpisodeColumn.SERIES_ID.getName() + "=?";
        // Only episodes of the current series, ordered by season and then by episode number.
        String[] selectionArgs = new String[] { String.valueOf(series.serverId) };
        String orderBy = EpisodeColumn.SEASON_NUMBER.getName() + ", " + EpisodeColumn.EPISODE_NUMBER.getName();

        return new CursorLoader(this, EpisodeTable.CONTENT_URI, EpisodeTable.PROJECTION, selection, selectionArgs, orderBy);
    }

    /**
     * Creates the {@link EpisodeCursorAdapter} to show the list
     * @param imageLoader {@link IconImageLoader} to load the image
     * @return the adapter
     */
    protected EpisodeCursorAdapter createAdapter (IconImageLoader imageLoader) {
        return new EpisodeCursorAdapter(this, imageLoader, episodeStore);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.changeCursor(null);
        showList(false);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.changeCursor(cursor);

        // The list replaces the progress view only once rows exist. An empty result leaves the
        // progress view showing.
        if (cursor.getCount() > 0)
            showList(true);
    }

    /**
     * Starts episode play back
     * @param episode to play
     */
    public void playEpisode(Episode episode) {
        startPlayback(this, episode, plan);
    }

    /**
     * Starts the download service and updates the UI
     * @param episode to download
     */
    public void downloadEpisodeFromButton(Episode episode) {
        downloadEpisode(this, episode, episodeStore);
        // This is a local count. onResume re-reads the real value from the store.
        downloadCount++;

        refreshActionBar();
    }

    /**
     * Removes an episode from the download queue
     * @param episode to cancel
     */
    public void removeDownload(Episode episode) {
        DownloadService.cancelDownload(this, episode, episodeStore);
        downloadCount--;

        refreshActionBar();
    }

    /**
     * Sets up the action bar
     */
    protected void setupActionBar() {
        actionBarViews = VodHomeActivity.setupActionBar(this, series.title, true, false, false);
    }

    /**
     * Updates the action bar to reflect the state of subscription and other controlled-state
     */
    protected void refreshActionBar() {
        VodHomeActivity.updateActionBar(actionBarViews, false, plan, isDownloadLimitReached(), settings, episodeStore);
    }

    /**
     * Requests episodes
     */
    protected void requestEpisodes() {
        // Determine default thumbnail size
        DisplayMetrics metrics = new DisplayMetrics();
        // The thumbnail width is half the screen's short side in both orientations. For example,
        // 1080 px gives 540 wide and 540*10/16 = 337 high, since the division truncates.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width;
        boolean isPortraitMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (isPortraitMode)
            width = metrics.widthPixels / 2;
        else
            width = metrics.heightPixels / 2;

        // Multiplying before dividing keeps the 16:10 ratio from losing precision to integer
        // truncation.
        int height = width * 10 / 16;

        loadEpisodes(this, series.serverId, width, height, settings, episodeStore, handler);
    }

    /**
     * @return current {@link Series}
     */
    public Series getSeries() {
        return series;
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        series = getIntent().getParcelableExtra("series");

        episodeStore = new VodRepository(this);
        settings = new SettingsPreferences(this);

        // The action bar is set up before setContentView. refreshActionBar relies on actionBarViews
        // being filled.
        setupActionBar();

        setContentView(R.layout.vod_episodes);

        progressView = findViewById(android.R.id.progress);
        listView = (ListView) findViewById(android.R.id.list);

        showList(false);

        // The image loader lives in a retained fragment, so it and its cache survive configuration
        // changes.
        RetainFragment fragment = RetainFragment.getInstance(getSupportFragmentManager());
        IconImageLoader imageLoader = fragment.callbacks;

        if (imageLoader == null)
            imageLoader = fragment.callbacks = new IconImageLoader(this);

        // The header is added only when the series has an image, so premiumBadge stays null
        // otherwise.
        if (series.imageUrl != null) {
            View header = getLayoutInflater().inflate(R.layout.vod_episodes_header, listView, false);
            // The header is added before setAdapter below, because older ListView versions reject
            // headers added after an adapter is set.
            listView.addHeaderView(header);

            assert header != null;

            premiumBadge = header.findViewById(R.id.premium);

            ImageView logoView = (ImageView) header.findViewById(R.id.logo);

            if (logoView != null)
                imageLoader.display(series.logoUrl, 0, logoView);

            ImageView imgView  = (ImageView) header.findViewById(R.id.image);
            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int height;

            // The header image takes a third of the screen height in portrait and half of it in
            // landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                height = metrics.heightPixels / 3;
            else
                height = metrics.heightPixels / 2;

            ViewGroup.LayoutParams params = imgView.getLayoutParams();
            assert params != null;

            params.height = height;

            imageLoader.display(series.imageUrl, 0, imgView);
        }

        adapter = createAdapter(imageLoader);
        listView.setAdapter(adapter);

        getSupportLoaderManager().initLoader(0, null, this);

        // Only the first creation hits the network. After recreation, the loader re-reads the
        // local store.
        if (instance == null)
            requestEpisodes();
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so none reaches this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // plan is null on the first resume, so the adapter is refreshed then as well.
        LicenseType prevPlan = plan;
        plan = settings.getLicenseType();

        // Reloaded on every resume because downloads may have finished or been cancelled
        // elsewhere.
        downloadCount = episodeStore.countDownloads();

        // Show Premium badge if the series is premium and the user is on trial
        if (premiumBadge != null)
            premiumBadge.setVisibility(series.premium && plan == LicenseType.TRIAL ? View.VISIBLE : View.GONE);

        if (plan != prevPlan && adapter != null)
            adapter.notifyDataSetChanged();

        refreshActionBar();
    }

    public void onSubscribeClick(View view) {
        startActivity(KidsUtils.createPremiumDialogIntent(this));
    }

    /**
     * @return the current subscription {@link LicenseType}
     */
    public LicenseType getPlan() {
        return plan;
    }

    /**
     * @return <code>true</code> if the download limit has been reached
     */
    public boolean isDownloadLimitReached() {
        // The limit counts queued and stored downloads together: six or more blocks new downloads.
        return downloadCount >= 6;
    }
}
