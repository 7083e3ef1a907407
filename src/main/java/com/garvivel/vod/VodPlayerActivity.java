/*
 * Plays an episode from a URL resolved for redirects, with a background watch thread that mirrors
 * buffering in a spinner and stops preview playback at the preview limit. At that limit offerGift
 * pauses and either shows a gift confirmation or, when a gift is already available, opens the
 * premium screen; the answers return through onDialogResult and onActivityResult. The stopped and
 * buffering flags are volatile because the watch thread reads them while main-thread callbacks
 * write them. A granted gift triggers a download of the episode when the activity is finally
 * destroyed.
 */
package com.garvivel.vod;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.ConfirmDialog;
import com.garvivel.android.ui.OnDialogResultListener;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.gcm.GcmReceiver;
import com.garvivel.vod.data.provider.downloads.VodRepository;

public class VodPlayerActivity extends VideoPlayerActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, OnDialogResultListener {

    protected int lastPosition;
    protected volatile boolean buffering;
    protected volatile boolean stopped;
    protected ProgressBar progressBar;
    protected VodRepository dataStore;
    protected Episode episode;
    protected int giftTimeMs;
    protected boolean autoPlay;
    protected boolean giftAvailable;
    protected boolean giftGranted;
    protected SettingsPreferences settings;

    /**
     * Created with the activity on the main thread, so its handleMessage runs there and may touch
     * the spinner.
     */
    Handler playerHandler = new PlayerHandler(this);

    private void startBufferWatch() {
        // Clearing stopped first keeps the new thread's loop alive; buffering starts true so
        // stalls are reported until the player signals buffering end.
        stopped = false;
        buffering = true;
        BufferingThread watchDog = new BufferingThread(this);
        watchDog.start();
    }

    final void offerGift() {
        if (player.isPlaying()) {
            savedPosition = player.getCurrentPosition();
        }
        // stop playback during dialog
        player.pause();
        // Setting stopped ends the watch loop, so the offer is not repeated every 500 ms while the
        // dialog is up.
        stopped = true;
        if (!giftAvailable) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(this.getResources(), StringResources.vod_dialog_confirm_gift, DrawableResources.ic_acbar_giftnew, true, 0);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "gift");
        } else {
            Intent intent = KidsUtils.createPremiumDialogIntent(this);
            this.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0:
                        // Request 0 accepted: autoPlay is cleared so the limit is not hit again,
                        // the episode is recorded as the free one and marked as a gift, then
                        // playback and the watch resume.
                        autoPlay = false;
                        giftAvailable = true;
                        giftGranted = true;
                        settings.put("free.episode", episode.id);
                        settings.put("gift.notification.time", 1);
                        dataStore.setGift(episode.id, true);
                        GcmReceiver.cancelNotification(this, 10);
                        player.start();
                        startBufferWatch();
                        break;
                }

                break;

            default:
                // Any result other than OK closes the player.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (!episode.isPlayableWith(settings.getLicenseType())) {
                    autoPlay = false;
                    player.seekTo(savedPosition);
                    player.start();
                } else {
                    finish();
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player.setOnPreparedListener(this);

        dataStore = new VodRepository(this);
        settings = new SettingsPreferences(this);
        giftAvailable = VodRepository.hasFreeEpisode(settings);
        episode = getIntent().getBundleExtra("bundle").getParcelable("episode");
        autoPlay = episode.previewable;

        // The preview length is in seconds, e.g. 90 becomes 90000 ms.
        giftTimeMs = episode.getPreviewLength() * 1000;
        progressBar = (ProgressBar) findViewById(android.R.id.progress);

        String url = getIntent().getStringExtra("play.url");
        if (url != null) {
            VodLog.logger.info("VodPlayerActivity - getting redirect URL for: {}", url);
            new RedirectResolveTask(this).execute(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A zero changing-configurations mask means the activity is not being recreated, e.g. for
        // a rotation, so the download runs once.
        if (giftGranted && getChangingConfigurations() == 0) {
            VodEpisodesActivity.downloadEpisode(this, episode, dataStore);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                progressBar.setVisibility(View.VISIBLE);
                buffering = true;
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                progressBar.setVisibility(View.GONE);
                buffering = false;
                break;
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopped = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Info callbacks are attached only once the media is prepared.
        mp.setOnInfoListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startBufferWatch();
    }


}
