/*
 * Runs one RestCalls request on a background thread, then hands the RestResult back to RestCalls
 * on the main thread for dispatch to the consumer. If the task is cancelled, that dispatch is
 * skipped and the consumer's onCancelled and onStop run instead.
 */
package com.garvivel.android.wizard.rest;

import android.os.AsyncTask;

import com.garvivel.net.Request;
import com.garvivel.net.ResponseHandler;

class LoadTask extends AsyncTask<Void, Void, RestResult> {
    final Request request;
    final ResponseHandler handler;
    final RestConsumer consumer;
    final RestCalls calls;

    LoadTask(RestCalls calls, Request request, ResponseHandler handler, RestConsumer consumer) {
        super();
        this.calls = calls;
        this.request = request;
        this.handler = handler;
        this.consumer = consumer;
    }

    protected RestResult fetch(Void... params) {
        // Called from doInBackground, so this runs on the worker thread rather than the main
        // thread.
        return calls.execute(request, handler, consumer);
    }

    protected void deliver(RestResult result) {
        super.onPostExecute(result);
        calls.dispatchResult(result, consumer);
    }

    @Override
    protected RestResult doInBackground(Void... params) {
        return fetch(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        consumer.onCancelled();
        consumer.onStop();
    }

    @Override
    protected void onPostExecute(RestResult result) {
        deliver(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
