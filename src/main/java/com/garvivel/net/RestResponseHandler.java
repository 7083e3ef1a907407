/*
 * The default handler, which turns a reply into a RestResponse. 2xx bodies are parsed as JSON, and
 * non-2xx replies are parsed as error objects only when they declare JSON; anything else ends in
 * an IOException.
 */
package com.garvivel.net;

import java.io.IOException;
import java.io.InputStream;

public class RestResponseHandler implements ResponseHandler<RestResponse> {
	public static final RestResponseHandler INSTANCE = new RestResponseHandler();

	public static boolean isSuccess(HttpResponse response) {
		// Integer division keeps the hundreds digit, so 204/100 is 2 and 302/100 is 3.
		return response.getStatusCode() / 100 == 2;
	}

	@Override
	public Result<RestResponse> handle(HttpResponse response) throws IOException {
		RestResponse restResponse = parseResponse(response);
		// Always returns Ok or throws; it never asks the client to retry or abort.
		if (restResponse != null){
			return Result.ok(restResponse);
		} else {
			throw new IOException("HTTP error: " + response.getStatusCode() + " / " + response.getMessage());
		}
	}

	protected RestResponse parseResponse(HttpResponse response) throws IOException {
		RestResponse restResponse = null;
		if (isSuccess(response)){
			restResponse = RestResponse.parse(response.getStatusCode(), response.getStream());
		} else {
			InputStream stream = response.getStream();
			// Content-Type must equal "application/json" exactly, so "application/json;
			// charset=utf-8" gives null here and an IOException in handle.
			if (stream != null && "application/json".equals(response.getHeader("Content-Type"))) {
				restResponse = RestResponse.parseError(response.getStatusCode(), stream);
				WebServiceHelper.LOG.error("Rest error: {}", restResponse);
			}
		}
		return restResponse;
	}
}
