/*
 * Handles the episode-list request of one series. On a successful response it stores the parsed
 * body through the repository, and it reports each outcome to a handler as a Message. Errors are
 * posted after one second and carry the error title; handled responses are posted at once.
 */
package com.garvivel.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.android.support.TextSource;
import com.garvivel.kids.webservice.ServiceRequestCallback;
import com.garvivel.net.RestResponse;
import com.garvivel.vod.data.provider.downloads.VodRepository;

/**
 * Reports the outcome of one episode request to a handler. what is -1 on error and 0 on an empty
 * response; arg1 is always 2 and arg2 is the series id.
 */
class RemoteRequestCallback extends ServiceRequestCallback
{

    private Context context;

    private int seriesId;

    private VodRepository store;

    private Handler handler;

    protected RemoteRequestCallback(Context context, int seriesId, VodRepository store, Handler handler)
    {
        this.context = context;
        this.seriesId = seriesId;
        this.store = store;
        this.handler = handler;
    }

    @Override
    protected void display(TextSource error)
    {
        Message message = new Message();
        message.what = -1;
        message.arg1 = 2;
        message.arg2 = seriesId;
        // The title is resolved with the context's resources here, so the handler receives a plain
        // String.
        message.obj = error.getTitle(context.getResources());
        handler.sendMessageDelayed(message, 1000L);
    }

    @Override
    protected void handleResponse(RestResponse response)
    {
        Message message = new Message();

        message.what = 0;
        message.arg1 = 2;
        message.arg2 = seriesId;

        handler.sendMessage(message);
    }

    @Override
    public void onResponseReceived(RestResponse response)
    {
        // Syncing runs only for a non-null, successful response and only after the base handling
        // has run; a FormatException is logged, and nothing is stored for that response.
        super.onResponseReceived(response);
        if (response != null && response.isSuccess())
        {
            try
            {
                // The body is parsed as EmptyBody and passed with seriesId, so the repository
                // syncs that series' episodes.
                store.syncEpisodes(response.getBody(EmptyBody.class), seriesId);
            }
            catch (FormatException e)
            {
                VodLog.logger.warn("invalid response type", e);
            }
        }
    }

}
