/*
 * Routes a RestResponse to handleResponse on success, or to an error message on failure, and sends
 * every user-facing message through the abstract display method. Format errors from handleResponse
 * are logged and shown as the generic unexpected-error message, and so are errors reported through
 * onError or onIoError. respond builds a canned 200 response from simulatedBody, which is an empty
 * body unless overridden. onStop, onResponseReceived and onCancelled are empty hooks.
 */
package com.garvivel.android.wizard.rest;

import com.garvivel.android.CoreLogger;
import com.garvivel.android.res.StringRes;
import com.garvivel.android.support.TextSource;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.net.ApiError;
import com.garvivel.net.Request;
import com.garvivel.net.RestResponse;

import java.io.IOException;

public abstract class RestConsumer {


    public RestResponse respond(Request request) {
        try {
            // Never runs; lets the catch below compile
            if (false)
                throw (FormatException) null;
            // Any FormatException raised while building this response becomes an
            // IllegalStateException.
            return RestResponse.of(200, simulatedBody(request));
        } catch (FormatException e) {
            throw new IllegalStateException("Invalid simulated body !", e);
        }
    }

    protected final void showMessage(int title, int message) {
        display(TextSource.ofIds(title, message));
    }

    protected abstract void display(TextSource message);

    protected abstract void handleResponse(RestResponse response) throws FormatException;

    public void consume(RestResponse response) {
        try {
            if (response.isSuccess()) {
                handleResponse(response);
            } else {
                handleFailure(response.getError());
            }
        } catch (FormatException e) {
            CoreLogger.log.warn("Invalid response format", e);
            showMessage(StringRes.error_unexpected_title, StringRes.error_unexpected_message);
        }
    }

    protected void handleFailure(ApiError info) {
        // A failure without ApiError details falls back to the generic unexpected-error message.
        if (info != null) {
            display(buildError(info));
        } else {
            showMessage(StringRes.error_unexpected_title, StringRes.error_unexpected_message);
        }
    }

    public void onStop() {
    }

    public void onResponseReceived(RestResponse response) {
    }

    public void onCancelled() {
    }

    public void onIoError(IOException error) {
        onError(error);
    }

    public void onError(Throwable throwable) {
        CoreLogger.log.warn("Rest Consumer error", throwable);
        showMessage(StringRes.error_unexpected_title, StringRes.error_unexpected_message);
    }

    protected void showNetworkError() {
        showMessage(StringRes.error_network_off_title, StringRes.error_network_off_message);
    }

    protected TextSource buildError(ApiError info) {
        // The title comes from a fixed resource and the text from the API error's message.
        return TextSource.ofIdOrString(StringRes.error_expected_title, info.message);
    }

    public Object simulatedBody(Request request) {
        return new EmptyBody();
    }
}
