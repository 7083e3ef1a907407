/*
 * Runs requests against the service URI with a new RestClient each time, or lets the RestConsumer
 * answer them in simulate mode, and wraps the outcome in a RestResult. executeAsync hands the work
 * to a LoadTask built on this object, while execute does it in the calling thread. dispatchResult
 * then sends the result to the consumer's callbacks.
 */
package com.garvivel.android.wizard.rest;

import android.content.Context;
import android.os.AsyncTask;

import com.garvivel.net.Request;
import com.garvivel.net.ResponseHandler;
import com.garvivel.net.RestClient;
import com.garvivel.net.RestResponse;

import java.io.IOException;
import java.net.Proxy;
import java.net.URI;

/**
 * Sends requests to the service URI on a LoadTask and hands the result to a RestConsumer. In
 * simulate mode the consumer answers the request itself and nothing is sent.
 */
public class RestCalls {
    private final URI serviceUri;
    private final Proxy proxy;
    private final boolean simulate;

    public RestCalls(Context context, URI serviceUri, Proxy proxy, boolean simulate) {
        this.serviceUri = serviceUri;
        this.proxy = proxy;
        this.simulate = simulate;
    }

    public AsyncTask<?, ?, ?> executeAsync(Request request, ResponseHandler handler, RestConsumer consumer) {
        return new LoadTask(this, request, handler, consumer).execute();
    }

    /**
     * Runs in the background.
     */
    public RestResult execute(Request request, ResponseHandler handler, RestConsumer consumer) {
        return performRequest(request, handler, consumer);
    }

    protected RestResult performRequest(Request request, ResponseHandler<RestResponse> responseHandler, RestConsumer consumer) {
        if (simulate) {
            // The consumer's answer is used as the response; no client is built and nothing is
            // sent.
            return new RestResult(consumer.respond(request));
        }
        try {
            return new RestResult(new RestClient(serviceUri, -1, -1, proxy).execute(request, responseHandler));
        } catch (IOException e) {
            // Only an IOException becomes an error result; other exceptions from the client reach
            // the caller.
            return new RestResult(e);
        }
    }

    /**
     * Runs on the UI thread; onStop comes last.
     */
    public void dispatchResult(RestResult result, RestConsumer consumer) {
        if (result.error != null) {
            // With an error, the response callbacks are skipped, but onStop still runs.
            consumer.onIoError(result.error);
        } else {
            consumer.onResponseReceived(result.response);
            consumer.consume(result.response);
        }
        consumer.onStop();
    }
}
