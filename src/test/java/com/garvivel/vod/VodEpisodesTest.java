/*
 * Opens the episodes activity for a series built in the test and passed in the intent, then checks
 * the listing, the preview rules by licence, and the download path from button or service call to
 * file and state. As the assertions use them, download state 0 means none, 1 queued or running,
 * and 2 finished. The @Before stats run before every test; the last test overrides them with no
 * free blocks.
 */
package com.garvivel.vod;

import static com.garvivel.tv.SetupTesting.await;
import static com.garvivel.tv.SetupTesting.toastMessage;
import static com.garvivel.vod.VodTesting.download;
import static com.garvivel.vod.VodTesting.runDownloadService;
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
import com.garvivel.tv.SetupTesting;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The episodes of a series and the download of an episode, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VodEpisodesTest {
    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(app);
    private final VodRepository repository = new VodRepository(app);

    /**
     * Builds the Series the activity reads from its "series" extra, with logo and image URLs on
     * the backend. serverId picks which series the activity requests; 99 is used below for a
     * request that fails.
     */
    private VodEpisodesActivity open(int seriesId, boolean premium) {
        Series series = new Series();
        series.serverId = seriesId;
        series.title = "Series " + seriesId;
        series.logoUrl = backend.server.baseUrl() + "img/logo/" + seriesId + ".png";
        series.imageUrl = backend.server.baseUrl() + "img/series/" + seriesId + ".png";
        series.premium = premium;
        Intent intent = new Intent(app, VodEpisodesActivity.class).putExtra("series", series);
        return Robolectric.buildActivity(VodEpisodesActivity.class, intent).setup().get();
    }

    /**
     * Reads the stored download percent of a local row by the column's ordinal, which assumes
     * PROJECTION lists columns in EpisodeColumn order. An unknown id leaves the cursor empty, and
     * getInt then throws.
     */
    private int storedPercent(long id) {
        Cursor c = app.getContentResolver().query(EpisodeTable.CONTENT_URI, EpisodeTable.PROJECTION,
                "_id=?", new String[]{String.valueOf(id)}, null);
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

    @Test
    public void episodesAreFetchedStoredAndListedUnderTheSeriesHeader() throws Exception {
        settings.setLicenseType("TRIAL");
        VodEpisodesActivity activity = open(1, true);

        // Waits for all three fetched rows, so the checks below never see an empty or partial
        // list.
        await(() -> activity.adapter.getCount() == 3);

        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        // The single header view holds the series header; the premium badge shows because the
        // series was opened with premium true.
        assertEquals(1, activity.listView.getHeaderViewsCount());
        assertEquals(View.VISIBLE, activity.premiumBadge.getVisibility());
        View first = activity.adapter.getView(0, null, activity.listView);
        View third = activity.adapter.getView(2, null, activity.listView);
        assertEquals("The First Boat", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // on trial only the premium episode is a preview: 30 s, no download button
        assertEquals("00:30", ((TextView) third.findViewById(android.R.id.text2)).getText().toString());
        assertEquals(View.GONE, third.findViewById(IdResources.download).getVisibility());
        // The first, non-premium episode keeps its download button, unlike the premium third.
        assertEquals(View.VISIBLE, first.findViewById(IdResources.download).getVisibility());
    }

    @Test
    public void failedEpisodesRequestClosesTheEmptyScreenWithAToast() throws Exception {
        // Series 99 makes the episodes request fail; the activity is expected to finish itself and
        // leave a non-empty toast.
        VodEpisodesActivity activity = open(99, false);

        await(activity::isFinishing);

        assertFalse(toastMessage().isEmpty());
    }

    @Test
    public void downloadButtonWritesTheFileThroughTheServiceAndEndsInState2() throws Exception {
        settings.setLicenseType("PREMIUM");
        VodEpisodesActivity activity = open(1, false);
        await(() -> activity.adapter.getCount() == 3);
        View row = activity.adapter.getView(0, null, activity.listView);
        Episode episode = ((EpisodeViewHolder) row.getTag()).episode;

        // The click only queues: the state is 1 at once, and the file is written when
        // runDownloadService runs the service's work.
        row.findViewById(IdResources.download).performClick();
        assertEquals(1, repository.getDownloadState(episode.id));
        runDownloadService();

        // The finished file must be exactly 420 * 64 bytes long, the state 2, and the stored
        // percent above 0.
        assertEquals(420 * 64, VodRepository.getEpisodeFile(app, episode.id).length());
        assertEquals(2, repository.getDownloadState(episode.id));
        assertTrue(storedPercent(episode.id) > 0);
    }

    @Test
    public void cancelledQueuedDownloadWritesNothingAndResetsTheState() throws Exception {
        settings.setLicenseType("PREMIUM");
        Episode queued = VodTesting.storedEpisodes(2)[0];
        // State 1 plus startDownload put the episode in the queue. cancelDownload runs before the
        // service does, so the queued work must see the cancel, write no file and leave state 0.
        repository.setDownloadState(queued.id, 1);
        DownloadService.startDownload(app, queued);

        DownloadService.cancelDownload(app, queued, repository);
        runDownloadService();

        assertFalse(VodRepository.getEpisodeFile(app, queued.id).exists());
        assertEquals(0, repository.getDownloadState(queued.id));
    }

    @Test
    public void downloadsThatCannotFinishGoBackToState0() throws Exception {
        settings.setLicenseType("PREMIUM");
        Episode[] episodes = VodTesting.storedEpisodes(3);
        Episode tooBig = episodes[0];
        Episode missing = episodes[1];
        // Points the second episode at a media path the test expects to be missing, so that
        // download fails.
        missing.downloadUrl = backend.server.baseUrl() + "media/999.mp4";
        // 100 total blocks with none free or available, so the first download fails its space
        // check.
        ShadowStatFs.registerStats(app.getFilesDir(), 100, 0, 0);

        download(tooBig);
        // Idling the main looper lets the no-space toast be posted before it is read. It is
        // captured before the second download so a later toast cannot replace it.
        shadowOf(Looper.getMainLooper()).idle();
        String toast = toastMessage();
        download(missing);

        assertEquals(app.getString(StringResources.vod_download_no_space_toast), toast);
        assertEquals(0, repository.getDownloadState(tooBig.id));
        assertFalse(VodRepository.getEpisodeFile(app, tooBig.id).exists());
        assertEquals(0, repository.getDownloadState(missing.id));
    }
}
