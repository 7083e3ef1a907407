/*
 * Exercises VodRepository directly against the application's content provider. JSON built by small
 * string helpers is fed to syncSeries and syncEpisodes, local edits such as favourites and
 * download states are made between syncs, and rows are read back through raw queries or the
 * repository's list methods. Robolectric gives each test a fresh application, so each test builds
 * every row it checks.
 */
package com.garvivel.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.json.EmptyBody;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.SeriesTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VOD store's rules: what a sync keeps, updates and drops, and what the joined lists read. */
@RunWith(RobolectricTestRunner.class)
public class VodDataTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final VodRepository repository = new VodRepository(RuntimeEnvironment.getApplication());

    /**
     * Lets test JSON be written with single quotes: every apostrophe becomes a double quote, so a
     * title passed to the helpers below must not contain one.
     */
    static EmptyBody json(String text) throws Exception {
        return new EmptyBody(text.replace('\'', '"'));
    }

    /**
     * One series object; the title is spliced in unescaped, and episode_count is always 2 whatever
     * episodes are synced.
     */
    static String series(int id, String title, boolean premium) {
        return "{'id':" + id + ",'title':'" + title + "','logo':'l','image':'i','new':false,'episode_count':2,'premium':" + premium + "}";
    }

    /**
     * One episode object, always in season 1, titled "E" plus its id, so id 11 gives the "E11"
     * checked in the list test.
     */
    static String episode(int id, int number, boolean gift, boolean premium) {
        return "{'id':" + id + ",'title':'E" + id + "','season_number':1,'number_in_season':" + number
                + ",'length':300,'streaming':'s','download':'d','gift':" + gift + ",'premium':" + premium + "}";
    }

    /**
     * Maps a server id to the local row id taken from column 0 of the projection, returning -1
     * when no row has that server id; the finally block closes the cursor on both paths.
     */
    private long localId(int serverId) {
        Cursor c = resolver.query(EpisodeTable.CONTENT_URI, EpisodeTable.PROJECTION,
                EpisodeColumn.SERVER_ID.getName() + "=?", new String[]{String.valueOf(serverId)}, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    @Test
    public void seriesSyncUpdatesKeepsTheFavoriteAndDropsWhatTheServerLeftOut() throws Exception {
        repository.syncSeries(json("{'data':[" + series(1, "Bears", false) + "," + series(2, "Owls", false) + "]}"));
        // Series 1 gets favourite value 3, a local field the next sync should not overwrite.
        repository.setFavorite(1, 3);

        // This payload omits series 2 and changes the title and premium flag of series 1. The
        // expected result is a single row carrying the server's new values and the local favourite
        // of 3.
        repository.syncSeries(json("{'data':[" + series(1, "Brown bears", true) + "]}"));

        Cursor c = resolver.query(SeriesTable.CONTENT_URI, SeriesTable.PROJECTION, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        Series series = new Series();
        series.bindCursor(c);
        c.close();
        assertEquals("Brown bears", series.title);
        assertEquals(3, series.favorite);
        assertTrue(series.premium);
    }

    @Test
    public void episodeSyncKeepsDownloadsAndGiftsTheServerDropped() throws Exception {
        repository.syncEpisodes(json("{'data':[" + episode(11, 1, true, false) + "," + episode(12, 2, false, false)
                + "," + episode(13, 3, false, false) + "]}"), 1);
        // Episode 12 gets download state 2 before the resync. The second payload lists only
        // episode 11, now with gift false.
        repository.setDownloadState(localId(12), 2);

        repository.syncEpisodes(json("{'data':[" + episode(11, 1, false, false) + "]}"), 1);

        // Expected after the resync: 12 survives because it has a download state, 13 is deleted
        // because it had none, and a gift row still exists although the server sent gift false for
        // 11.
        assertTrue(localId(12) != -1);
        assertEquals(-1, localId(13));
        assertTrue(repository.existsWhere(EpisodeColumn.GIFT.getName(), 1));
        assertEquals(2, repository.getDownloadState(localId(12)));
    }

    @Test
    public void downloadedAndGiftListsCarryTheSeriesTitleAndTheEpisodesPremium() throws Exception {
        // TRIAL is set before the reads because the previewable flag checked below is expected to
        // depend on the licence.
        new SettingsPreferences(RuntimeEnvironment.getApplication()).setLicenseType("TRIAL");
        repository.syncSeries(json("{'data':[" + series(1, "Bears", true) + "]}"));
        repository.syncEpisodes(json("{'data':[" + episode(11, 1, true, false) + "," + episode(12, 2, false, true) + "]}"), 1);
        // State 1 with 40 percent marks a download still in progress, which is why countDownloads
        // is 1 while hasCompletedDownloads is false.
        repository.setDownloadState(localId(12), 1);
        repository.setDownloadPercent(localId(12), 40);

        List<Episode> downloads = repository.getDownloadedEpisodes();
        List<Episode> gifts = repository.getGiftEpisodes();

        assertEquals(1, downloads.size());
        Episode downloading = downloads.get(0);
        // key is expected to carry the joined series title. premium comes from the episode: 12 is
        // premium, while gift episode 11 reads false even though its series is premium.
        assertEquals("Bears", downloading.key);
        assertEquals(40, downloading.downloadPercent);
        assertTrue(downloading.premium);
        // on trial a premium episode plays as a preview
        assertTrue(downloading.previewable);
        assertEquals("E11", gifts.get(0).title);
        assertFalse(gifts.get(0).premium);
        assertEquals(1, repository.countDownloads());
        assertFalse(repository.hasCompletedDownloads());
    }
}
