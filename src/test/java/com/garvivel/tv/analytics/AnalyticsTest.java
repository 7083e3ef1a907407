/*
 * Sends three episode events through EpisodeTracker and reads them back from the tracker's hit
 * list. The action depends on the gift flag, the subscriber argument and the download state. The
 * label is the episode key followed by "EP" and the episode number, padded to at least two digits.
 */
package com.garvivel.tv.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garvivel.kids.analytics.CommonAnalyticsTracker;
import com.garvivel.vod.Episode;
import com.garvivel.vod.analytics.EpisodeTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The episode event's action follows gift, plan and download (the setup events: TvSetupActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String hit(Map<String, String> hit) {
        return hit.get("category") + "/" + hit.get("action") + "/" + hit.get("label");
    }

    @Test
    public void episodeEventFollowsGiftPlanAndDownload() {
        // The tracker is initialised and its hit list cleared, so only this test's three events
        // are counted.
        CommonAnalyticsTracker.initialize(context);
        List<Map<String, String>> hits = CommonAnalyticsTracker.getTracker(context).hits;
        hits.clear();

        Episode episode = new Episode();
        episode.key = "bears";
        episode.episodeNumber = 7;
        episode.gift = true;
        // A gift episode for a non-subscriber gives the episode_gift action, and number 7 appears
        // as EP07.
        EpisodeTracker.trackEpisode(context, episode, false);
        // a subscriber's episode counts as subscribed, even a gift; a downloaded one as downloaded
        EpisodeTracker.trackEpisode(context, episode, true);
        // Download state 2 makes the action episode_downloaded, which takes precedence even for a
        // subscriber's gift episode.
        episode.downloadState = 2;
        // A three-digit number is written in full as EP123, so the padding only fills numbers
        // below 10.
        episode.episodeNumber = 123;
        EpisodeTracker.trackEpisode(context, episode, true);

        assertEquals(3, hits.size());
        assertEquals("vod/episode_gift/bears EP07", hit(hits.get(0)));
        assertEquals("vod/episode_subscribed/bears EP07", hit(hits.get(1)));
        assertEquals("vod/episode_downloaded/bears EP123", hit(hits.get(2)));
    }
}
