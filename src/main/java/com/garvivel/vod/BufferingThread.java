/*
 * Polls the player every 500 ms on a background thread until the activity's stopped flag is set.
 * While the position is 0 or playback runs, it reports stalls to the main-thread handler and, for
 * auto-play episodes, triggers the gift offer at the preview limit.
 */
package com.garvivel.vod;

import android.os.Message;

class BufferingThread extends Thread {
    final VodPlayerActivity player;
    BufferingThread(VodPlayerActivity activity) {
        super();
        player = activity;
    }

    @Override
    public void run() {
        while (!player.stopped) {
            int position = player.player.getCurrentPosition();

            if (position == 0 || player.player.isPlaying()) {
                if (player.buffering) {
                    // an unchanged position means playback is stalled
                    Message message = new Message();
                    // what is 1 when the position has not moved since the last poll, which makes
                    // the handler show the spinner.
                    message.what = position != player.lastPosition ? 0 : 1;
                    player.lastPosition = position;
                    player.playerHandler.sendMessage(message);
                }

                // offer the gift once auto-play passes the preview time
                if (player.autoPlay && (position >= player.giftTimeMs)) {
                    player.offerGift();
                }
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                VodLog.logger.info("Exception in buffering check thread", e);
            }
        }
    }
}
