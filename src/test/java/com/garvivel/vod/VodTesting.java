package com.garvivel.vod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.standin.BackendServer;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** For the VOD tests: the stand-in backend, and waiting while the app's requests and loaders run. */
final class VodTesting {
    private VodTesting() {
    }

    /** On the app's port; waits while another test run holds it. */
    static BackendServer startBackend() throws Exception {
        long end = System.currentTimeMillis() + 300000;
        while (true) {
            try {
                return new BackendServer(BackendServer.configuredPort()).start();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main looper (its clock too, for delayed messages) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The series' episodes as the episodes request stores them, by number. */
    static Episode[] storedEpisodes(int seriesId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsPreferences settings = new SettingsPreferences(app);
        VodRepository repository = new VodRepository(app);
        VodEpisodesActivity.loadEpisodes(app, seriesId, 160, 100, settings, repository, new Handler(Looper.getMainLooper()));
        await(() -> repository.existsWhere(EpisodeColumn.SERIES_ID.getName(), seriesId));
        Cursor c = app.getContentResolver().query(EpisodeTable.CONTENT_URI, EpisodeTable.PROJECTION,
                EpisodeColumn.SERIES_ID.getName() + "=" + seriesId, null, EpisodeColumn.EPISODE_NUMBER.getName());
        Episode[] episodes = new Episode[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            episodes[i] = new Episode();
            episodes[i].bindCursor(c, settings.getLicenseType());
        }
        c.close();
        return episodes;
    }

    /** The message line of the latest toast (UiUtils layout). */
    static String toastMessage() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text2)).getText().toString();
    }
}
