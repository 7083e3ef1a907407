package com.garvivel.vod;

import static com.garvivel.vod.VodTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.standin.BackendServer;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** J3 (episodes of a series) and J5 (download an episode) on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VodEpisodesTest {
    private static BackendServer backend;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(app);
    private final VodRepository repository = new VodRepository(app);

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = VodTesting.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private VodEpisodesActivity open(int seriesId, boolean premium) {
        Series series = new Series();
        series.serverId = seriesId;
        series.title = "Series " + seriesId;
        series.logoUrl = backend.baseUrl() + "img/logo/" + seriesId + ".png";
        series.imageUrl = backend.baseUrl() + "img/series/" + seriesId + ".png";
        series.premium = premium;
        Intent intent = new Intent(app, VodEpisodesActivity.class).putExtra("series", series);
        return Robolectric.buildActivity(VodEpisodesActivity.class, intent).setup().get();
    }

    private int storedPercent(long id) {
        Cursor c = app.getContentResolver().query(EpisodeTable.CONTENT_URI, EpisodeTable.PROJECTION,
                "_id=" + id, null, null);
        c.moveToFirst();
        int percent = c.getInt(EpisodeColumn.DOWNLOAD_PERCENT.ordinal());
        c.close();
        return percent;
    }

    /** Free space for the files (Robolectric's file system reports none). */
    @Before
    public void freeSpace() {
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
    }

    private static void runStartedService(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, started).create().handleIntent();
    }

    @Test
    public void episodesAreFetchedStoredAndListedUnderTheSeriesHeader() throws Exception {
        settings.setLicenseType("TRIAL");
        VodEpisodesActivity activity = open(1, true);

        await(() -> activity.adapter.getCount() == 3);

        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(1, activity.listView.getHeaderViewsCount());
        assertEquals(View.VISIBLE, activity.premiumBadge.getVisibility());
        View first = activity.adapter.getView(0, null, activity.listView);
        View third = activity.adapter.getView(2, null, activity.listView);
        assertEquals("The First Boat", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // on trial only the premium episode is a preview: 30 s, no download button
        assertEquals("00:30", ((TextView) third.findViewById(android.R.id.text2)).getText().toString());
        assertEquals(View.GONE, third.findViewById(IdResources.download).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(IdResources.download).getVisibility());
    }

    @Test
    public void failedEpisodesRequestClosesTheEmptyScreenWithAToast() throws Exception {
        VodEpisodesActivity activity = open(99, false);

        await(activity::isFinishing);

        assertFalse(VodTesting.toastMessage().isEmpty());
    }

    @Test
    public void downloadButtonWritesTheFileThroughTheServiceAndEndsInState2() throws Exception {
        settings.setLicenseType("PREMIUM");
        VodEpisodesActivity activity = open(1, false);
        await(() -> activity.adapter.getCount() == 3);
        View row = activity.adapter.getView(0, null, activity.listView);
        Episode episode = ((EpisodeViewHolder) row.getTag()).episode;

        row.findViewById(IdResources.download).performClick();
        assertEquals(1, repository.getDownloadState(episode.id));
        runStartedService(app);

        assertEquals(420 * 64, VodRepository.getEpisodeFile(app, episode.id).length());
        assertEquals(2, repository.getDownloadState(episode.id));
        assertTrue(storedPercent(episode.id) > 0);
    }

    @Test
    public void cancelledQueuedDownloadWritesNothingAndRemovingAFileResetsTheState() throws Exception {
        settings.setLicenseType("PREMIUM");
        Episode[] episodes = VodTesting.storedEpisodes(2);
        Episode queued = episodes[0];
        Episode done = episodes[1];
        repository.setDownloadState(queued.id, 1);
        DownloadService.startDownload(app, queued);

        DownloadService.cancelDownload(app, queued, repository);
        runStartedService(app);
        repository.setDownloadState(done.id, 1);
        DownloadService.startDownload(app, done);
        runStartedService(app);
        repository.deleteDownload(done.id);

        assertFalse(VodRepository.getEpisodeFile(app, queued.id).exists());
        assertEquals(0, repository.getDownloadState(queued.id));
        assertFalse(VodRepository.getEpisodeFile(app, done.id).exists());
        assertEquals(0, repository.getDownloadState(done.id));
    }

    @Test
    public void downloadsThatCannotFinishGoBackToState0() throws Exception {
        settings.setLicenseType("PREMIUM");
        Episode[] episodes = VodTesting.storedEpisodes(3);
        Episode tooBig = episodes[0];
        Episode missing = episodes[1];
        missing.downloadUrl = backend.baseUrl() + "media/999.mp4";
        ShadowStatFs.registerStats(app.getFilesDir(), 100, 0, 0);

        repository.setDownloadState(tooBig.id, 1);
        DownloadService.startDownload(app, tooBig);
        runStartedService(app);
        shadowOf(Looper.getMainLooper()).idle();
        String toast = VodTesting.toastMessage();
        repository.setDownloadState(missing.id, 1);
        DownloadService.startDownload(app, missing);
        runStartedService(app);

        assertEquals(app.getString(StringResources.vod_download_no_space_toast), toast);
        assertEquals(0, repository.getDownloadState(tooBig.id));
        assertFalse(VodRepository.getEpisodeFile(app, tooBig.id).exists());
        assertEquals(0, repository.getDownloadState(missing.id));
    }
}
