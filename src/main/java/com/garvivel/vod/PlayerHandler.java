/*
 * Toggles the player's spinner from messages sent by the buffering thread: what 1 shows it and any
 * other value hides it, on the handler's looper thread.
 */
package com.garvivel.vod;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerHandler extends Handler {

    final VodPlayerActivity player;

    PlayerHandler(VodPlayerActivity activity) {
        super();
        player = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            player.progressBar.setVisibility(View.VISIBLE);
        } else {
            player.progressBar.setVisibility(View.GONE);
        }
    }
}
