/*
 * Test helpers that run the VOD code under Robolectric. storedEpisodes calls the app's own
 * loadEpisodes for a series and waits until rows for it appear. It then reads them back through
 * the content resolver in EPISODE_NUMBER order and binds each row into an Episode with the current
 * licence type. download sets the episode's download state to 1 and asks DownloadService to start.
 * runDownloadService then builds a DownloadService from the next started-service intent and
 * handles it on the calling thread. Order matters: an intent must be started before
 * runDownloadService can pick it up.
 */
package com.garvivel.vod;

import static com.garvivel.tv.SetupTesting.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For the VOD tests: episodes as the app stores them, and downloads run as the system runs the service. */
final class VodTesting {
    private VodTesting() {
    }

    /** The series' episodes as the episodes request stores them, by number. */
    static Episode[] storedEpisodes(int seriesId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsPreferences settings = new SettingsPreferences(app);
        VodRepository repository = new VodRepository(app);
        VodEpisodesActivity.loadEpisodes(app, seriesId, 160, 100, settings, repository, new Handler(Looper.getMainLooper()));
        // Polls until a row for the series exists, so the query below does not run before the load
        // has stored anything.
        await(() -> repository.existsWhere(EpisodeColumn.SERIES_ID.getName(), seriesId));
        Cursor c = app.getContentResolver().query(EpisodeTable.CONTENT_URI, EpisodeTable.PROJECTION,
                EpisodeColumn.SERIES_ID.getName() + "=?", new String[]{String.valueOf(seriesId)}, EpisodeColumn.EPISODE_NUMBER.getName());
        // The array is sized from the cursor count and filled by position, so index i holds the
        // i-th episode by number.
        Episode[] episodes = new Episode[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            episodes[i] = new Episode();
            episodes[i].bindCursor(c, settings.getLicenseType());
        }
        c.close();
        return episodes;
    }

    /** Runs the download service on the intent last started, as the system runs an IntentService. */
    static void runDownloadService() {
        // getNextStartedService hands over the next queued start and removes it, so each call
        // handles one start. handleIntent runs on this thread, so the work is done when this
        // returns.
        Robolectric.buildIntentService(DownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().handleIntent();
    }

    /** Queues the episode as its download button does, then runs the download. */
    static void download(Episode episode) {
        Application app = RuntimeEnvironment.getApplication();
        new VodRepository(app).setDownloadState(episode.id, 1);
        DownloadService.startDownload(app, episode);
        runDownloadService();
    }
}
