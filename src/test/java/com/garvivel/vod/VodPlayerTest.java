/*
 * Covers playback from the episodes screen's startPlayback through the TV player and the file
 * player. playIntent captures what startPlayback launches, and play starts TvPlayerActivity on it
 * and waits for the redirected media URL. The tests then check buffering, resume after recreation,
 * the gift offer at the end of a free preview, the premium dialog once the gift is used, and the
 * daily quota. startPlayback reads settings, so each test writes licence, gift or quota first; the
 * quota test takes one intent before the quota and one after.
 */
package com.garvivel.vod;

import static com.garvivel.tv.SetupTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.quota.DayKey;
import com.garvivel.quota.MutableTimeSettings;
import com.garvivel.quota.Weekday;
import com.garvivel.tv.SetupTesting;
import com.garvivel.tv.TvPlayerActivity;
import com.garvivel.vod.data.provider.EpisodeColumn;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** An episode streams on the player that keeps the time limits; the preview's gift gate. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {
    @Rule
    public final SetupTesting.RunningBackend backend = new SetupTesting.RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingsPreferences settings = new SettingsPreferences(app);
    private final VodRepository repository = new VodRepository(app);

    /** What the episodes screen starts for the episode; null when it refuses. */
    private Intent playIntent(Episode episode) {
        // A bare Activity is the caller. Only a started-for-result intent is taken, so when
        // playback is refused nothing is recorded and null is returned.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VodEpisodesActivity.startPlayback(from, episode, settings.getLicenseType());
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        return started != null ? started.intent : null;
    }

    private ActivityController<TvPlayerActivity> play(Intent intent) throws Exception {
        // The intent must resolve to TvPlayerActivity through the manifest before the player is
        // built from it.
        assertEquals(TvPlayerActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<TvPlayerActivity> controller = Robolectric.buildActivity(TvPlayerActivity.class, intent).setup();
        // The wait ends once the player's video URI is the backend's media/101.mp4, the target the
        // stream URL redirects to.
        String media = backend.server.baseUrl() + "media/101.mp4";
        await(() -> media.equals(shadowOf(controller.get().player).getVideoURIString()));
        return controller;
    }

    /** The title line of the latest toast (UiUtils layout). */
    private static String toastTitle() {
        // Reads text1 from the latest toast's custom view; this throws if no toast was shown or
        // its view has no such child.
        return ShadowToast.getLatestToast().getView().<TextView>findViewById(android.R.id.text1).getText().toString();
    }

    @Test
    public void streamPlaysItsRedirectTargetOnThePlayerWithTheTimeLimits() throws Exception {
        settings.setLicenseType("PREMIUM");
        Episode episode = VodTesting.storedEpisodes(1)[0];

        TvPlayerActivity player = play(playIntent(episode)).get();

        assertTrue(player.player.isPlaying());
        // autoPlay is expected false even though playback is running.
        assertTrue(!player.autoPlay);

        // buffering again: the watch thread hides the spinner once the position moves on
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());
        player.player.seekTo(5000);
        await(() -> player.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void videoPausedOnTheControllerResumesAtItsSpotAfterRecreation() {
        // The file player is given a file URI directly. After a seek to 42000 ms and a pause, the
        // recreated activity must report the same position.
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra("video", "file:///vod_101");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        controller.get().player.seekTo(42000);
        controller.get().player.pause();

        assertEquals(42000, controller.recreate().get().player.getCurrentPosition());
    }

    @Test
    public void previewEndOffersTheGiftAndTheAcceptedGiftIsKeptAndDownloaded() throws Exception {
        settings.setLicenseType("FREE");
        Episode episode = VodTesting.storedEpisodes(1)[0];
        ActivityController<TvPlayerActivity> controller = play(playIntent(episode));
        TvPlayerActivity player = controller.get();

        // 30 * 1000 ms is the 30 s preview length. Reaching it brings up the dialog tagged "gift",
        // whose positive button accepts the gift.
        player.player.seekTo(30 * 1000);
        await(() -> player.getSupportFragmentManager().findFragmentByTag("gift") != null);
        DialogFragment gift = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("gift");
        await(() -> gift.getDialog() != null && gift.getDialog().isShowing());
        gift.getDialog().findViewById(android.R.id.button1).performClick();

        // Accepting stores the episode id under free.episode, flags a gift row and keeps playing.
        // By the time the player is destroyed, the download is queued at state 1 and
        // DownloadService has been started.
        assertEquals(episode.id, settings.getLong("free.episode", -1));
        assertTrue(repository.existsWhere(EpisodeColumn.GIFT.getName(), 1));
        assertTrue(player.player.isPlaying());
        controller.pause().stop().destroy();
        assertEquals(1, repository.getDownloadState(episode.id));
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withTheGiftUsedThePreviewEndOpensThePremiumDialogAndUnpaidClosesThePlayer() throws Exception {
        settings.setLicenseType("FREE");
        // With free.episode already set, the end of the preview is expected to start the premium
        // dialog for a result instead of offering the gift.
        settings.put("free.episode", 5L);
        Episode episode = VodTesting.storedEpisodes(1)[0];
        TvPlayerActivity player = play(playIntent(episode)).get();

        player.player.seekTo(30 * 1000);
        await(() -> shadowOf(player).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult premium = shadowOf(player).getNextStartedActivityForResult();
        // Answering RESULT_CANCELED, as if unpaid, must finish the player.
        shadowOf(player).receiveResult(premium.intent, Activity.RESULT_CANCELED, null);

        assertEquals("com.garvivel.action.PREMIUM_DIALOG", premium.intent.getAction());
        assertTrue(player.isFinishing());
    }

    @Test
    public void reachedQuotaRefusesPlaybackAndStopsARunningPlayerWithItsToast() throws Exception {
        settings.setLicenseType("PREMIUM");
        Episode episode = VodTesting.storedEpisodes(1)[0];
        // This intent is taken before the quota is set, so it still starts the player, which must
        // then stop itself.
        Intent intent = playIntent(episode);
        // Quotas are enabled with 1 for every weekday, and the quota state is given a DayKey of 60
        // for the current day, which the test expects to count as reached.
        MutableTimeSettings time = new MutableTimeSettings();
        time.setQuotasEnabled(true);
        for (Weekday day : Weekday.values()) {
            time.setQuota(day, 1);
        }
        settings.setTimeSettings(time);
        settings.setQuotaState(new DayKey(60, Calendar.getInstance()));

        // With the quota reached, startPlayback launches nothing and shows a toast with the quota
        // title.
        assertNull(playIntent(episode));
        assertEquals(app.getString(R.string.vod_timeblock_title_quota), toastTitle());
        TvPlayerActivity player = Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();

        await(player::isFinishing);
        // Two toasts in all: the refusal above and the one the running player shows as it stops.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.vod_timeblock_title_quota), toastTitle());
        assertEquals(app.getString(R.string.vod_timeblock_message), SetupTesting.toastMessage());
    }
}
