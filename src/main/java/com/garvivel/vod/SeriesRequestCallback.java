/*
 * Handles the reply to the series request started by VodHomeActivity.loadSeries. On success the
 * response body goes to VodRepository.syncSeries. Errors are not shown here; they reach the
 * activity's handler as a delayed message.
 */
package com.garvivel.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garvivel.android.support.TextSource;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.kids.webservice.ServiceRequestCallback;
import com.garvivel.net.RestResponse;
import com.garvivel.vod.data.provider.downloads.VodRepository;

/**
 * Retrieves the list of series from the backend and saves them to the local store
 */
public class SeriesRequestCallback extends ServiceRequestCallback {

    protected Context context;
    protected VodRepository episodeStore;
    protected Handler handler;

    public SeriesRequestCallback(Context context, VodRepository episodeStore, Handler handler) {
        this.context = context;
        this.episodeStore = episodeStore;
        this.handler = handler;
    }

    @Override
    protected void display(TextSource error) {
        Message message = new Message();

        // what -1 with arg1 1 are the values ActivityHandler checks before running its empty-list
        // check; that case does not read the title placed in obj.
        message.what = -1;
        message.arg1 = 1;
        message.obj = error.getTitle(context.getResources());

        // The message is posted one second later. ActivityHandler then shows the error view only
        // if the adapter in use has no rows, so series already loaded from the local store stay on
        // screen.
        handler.sendMessageDelayed(message, 1000L);
    }

    @Override
    protected void handleResponse(RestResponse response) { }

    @Override
    public void onResponseReceived(RestResponse response) {
        super.onResponseReceived(response);

        // A null or unsuccessful response is not synced, so the local store keeps its current
        // series.
        if (response != null && response.isSuccess()) {
            try {
                episodeStore.syncSeries(response.getBody(EmptyBody.class));
            } catch (FormatException fx) {
                // A body that cannot be parsed is only logged; nothing is synced.
                VodLog.logger.info("Invalid response type", fx);
            }
        }
    }

}
