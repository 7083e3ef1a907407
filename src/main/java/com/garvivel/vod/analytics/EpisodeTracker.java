package com.garvivel.vod.analytics;

import android.content.Context;

import com.garvivel.kids.analytics.CommonAnalyticsTracker;
import com.garvivel.vod.Episode;

import java.util.Locale;

/**
 * Reports episode and series events under the "vod" category through the inherited
 * sendEventWithLabel.
 */
public final class EpisodeTracker extends CommonAnalyticsTracker {

	/**
	 * Sends a "download" event for the episode.
	 */
	public static void trackDownload(Context ctx, Episode episode) {
		sendEpisodeEvent(ctx, "download", episode);
	}
	/**
	 * Sends an episode event whose action depends on the episode's download state,
	 * the subscriber flag and the episode's gift flag.
	 */
	public static void trackEpisode(Context ctx, Episode episode, boolean subscriber) {
		// A downloaded episode (state 2) is reported as downloaded even for a subscriber, and
		// subscriber is checked before gift.
		String action;
		if (episode.downloadState == 2) {
			action = "episode_downloaded";
		} else if (subscriber) {
			action = "episode_subscribed";
		} else if (episode.gift) {
			action = "episode_gift";
		} else {
			action = "episode_extract";
		}
		sendEpisodeEvent(ctx, action, episode);
	}
	
	private static void sendEpisodeEvent(Context ctx, String action, Episode episode) {
		// Example: key "abc" and episode 7 give "abc EP07". Locale.US keeps ASCII digits, and
		// numbers above 99 print unpadded, e.g. "EP123".
		String label = episode.key + " EP" +
				String.format(Locale.US, "%02d", episode.episodeNumber);
		sendVodEvent(ctx, action, label);
	}

	private static void sendVodEvent(Context ctx, String action, String label) {
		sendEventWithLabel(ctx, "vod", action, label);
	}

	/**
	 * Sends a "series" event with the given label.
	 */
	public static void trackSeries(Context ctx, String seriesTitle) {
		sendVodEvent(ctx, "series", seriesTitle);
	}
}
