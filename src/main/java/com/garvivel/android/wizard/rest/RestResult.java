/*
 * Holds the outcome of one request: either a response or an IOException, with the other field left
 * null.
 */
package com.garvivel.android.wizard.rest;

import com.garvivel.net.RestResponse;

import java.io.IOException;

public class RestResult {
    public final RestResponse response;
    public final IOException error;

    RestResult(RestResponse response) {
        this.response = response;
        this.error = null;
    }

    RestResult(IOException error) {
        this.response = null;
        this.error = error;
    }
}
