/*
 * Full-screen player that plays the URI from the "video" extra in a VideoView with standard media
 * controls and closes itself when playback completes. savedPosition carries the playback spot
 * across pause and resume and, through the saved instance state, across recreation. onResume seeks
 * to it and restarts playback.
 */
package com.garvivel.vod;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayerActivity extends AppCompatActivity
        implements MediaPlayer.OnCompletionListener {

    protected VideoView player;
    protected MediaController mediaController;

    protected int savedPosition;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        finish();
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.app_video_player);

        // Restores the spot that onSaveInstanceState stored; a fresh launch starts at 0.
        if (instanceState != null) {
            savedPosition = instanceState.getInt("position");
        }

        mediaController = new MediaController(this);

        player = (VideoView) findViewById(R.id.player);
        player.setMediaController(mediaController);
        player.setOnCompletionListener(this);
        // Without the extra, no URI is set.
        if (getIntent().hasExtra("video")) {
            player.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
        }

        findViewById(R.id.player_container)
                .setOnClickListener(new PlayerClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity is torn down so the underlying media player is
        // released.
        player.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is taken while playing or paused at a spot; before playback has a position
        // (0), the earlier saved position is kept.
        if (player.isPlaying() || player.getCurrentPosition() > 0) {
            savedPosition = player.getCurrentPosition();
        }
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first launch, where seeking to 0 and starting begins playback.
        if (!player.isPlaying()) {
            player.seekTo(savedPosition);
            player.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the value recorded in onPause, not a fresh reading of the player.
        outState.putInt("position", savedPosition);
    }
}
