/*
 * Downloads one episode file per intent into app-private storage and tracks its state in
 * VodRepository. startDownload queues an intent with the URL and episode id, and onHandleIntent
 * handles these one at a time on the IntentService worker thread, copying the body in 4 KB chunks
 * and writing progress percentages. cancelDownload sets the state to 0 and broadcasts
 * CANCEL_DOWNLOAD, which a receiver registered around the transfer listens for. A cancelled
 * download is deleted; any other run ends with state 2 on success or 0 on failure.
 */
package com.garvivel.vod;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;

import com.garvivel.util.UrlConnections;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    long episodeId;

    /**
     * Checked before every read in the copy loop; volatile makes a write from another thread
     * visible without locking.
     */
    volatile boolean cancelled;

    public DownloadService() {
        super("Download");
    }

    public static void startDownload(Context context, Episode episode) {
        Intent i = new Intent(context, DownloadService.class);
        i.setData(Uri.parse(episode.downloadUrl));
        i.putExtra("episode_id", episode.id);
        context.startService(i);
    }

    public static void cancelDownload(Context context, Episode episode, VodRepository dataStore) {
        dataStore.setDownloadState(episode.id, 0);
        Intent i = new Intent("com.garvivel.action.CANCEL_DOWNLOAD");
        i.putExtra("episode_id", episode.id);
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(i);
    }

    /**
     * Compares the reported content length with free blocks times block size, e.g. 1,000 blocks of
     * 4,096 bytes allow 4,096,000 bytes; a length of -1 always passes. The toast is posted to the
     * main looper because this runs on the worker thread.
     */
    private boolean hasEnoughSpace(int fileSize) {
        StatFs fsInfo = new StatFs(getFilesDir().getPath());
        long availableBlocks = fsInfo.getAvailableBlocks();
        if (fileSize > availableBlocks * fsInfo.getBlockSize()) {
            new Handler(Looper.getMainLooper()).post(new NoSpaceToastRunnable(this));
            return false;
        }
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Uri url = intent.getData();
        episodeId = intent.getLongExtra("episode_id", -1);
        if (url != null && episodeId != -1) {
            VodRepository dataStore = new VodRepository(this);
            // A state of 0, as cancelDownload sets, drops the queued request before any network
            // work.
            if (dataStore.getDownloadState(episodeId) == 0) {
                return;
            }

            boolean success = false;
            cancelled = false;

            EpisodeIdReceiver receiver = new EpisodeIdReceiver(this);
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(receiver, new IntentFilter("com.garvivel.action.CANCEL_DOWNLOAD"));
            try {
                HttpURLConnection conn = (HttpURLConnection) UrlConnections
                        .open(new URL(url.toString()), 60000L, 60000L);
                FileOutputStream os = null;
                try {
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        int size = conn.getContentLength();
                        if (hasEnoughSpace(size)) {

                            os = openFileOutput(VodRepository.getEpisodeFileName(episodeId), MODE_PRIVATE);

                            // For a 50,000,000-byte file onePercent is 500,000, so 1,500,000 bytes
                            // read gives 3. The repository is written only when the percent
                            // changes and more than 300 ms have passed; oldTime starts at 0, so
                            // the first change is always written.
                            int onePercent = size / 100;
                            int percent = 0, oldPercent = 0;
                            long oldTime = 0, newTime;

                            int n, totalBytes = 0;
                            byte[] buffer = new byte[4 * 1024];
                            while (!cancelled && (n = is.read(buffer, 0, buffer.length)) >= 0) {
                                os.write(buffer, 0, n);
                                totalBytes += n;
                                // unknown or tiny content length gives no progress
                                percent = onePercent > 0 ? totalBytes / onePercent : 0;

                                newTime = System.currentTimeMillis();
                                if (percent != oldPercent && (newTime - oldTime) > 300) {
                                    oldTime = newTime;
                                    dataStore.setDownloadPercent(episodeId, percent);
                                }
                                oldPercent = percent;

                            }

                            // Stays false when the space check or the HTTP status fails, or when
                            // an IOException skips this line.
                            success = !cancelled;
                        }
                    }
                } finally {
                    UrlConnections.close(conn);
                    if (os != null) {
                        os.close();
                    }
                }
            } catch (IOException e) {
                VodLog.logger.error("VOD download - IO error while trying to perform http request", e);
            }

            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(receiver);

            // A cancellation takes priority over the result: the download is removed through
            // deleteDownload instead of being marked 0 or 2.
            if (cancelled) {
                dataStore.deleteDownload(episodeId);
            } else {
                dataStore.setDownloadState(episodeId,
                        success ? 2 : 0);
            }
        }
    }
}
