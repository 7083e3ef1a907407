/*
 * Adapts an HttpURLConnection to HttpResponse. The status code and message are captured up front,
 * and headers are read live from the connection.
 */
package com.garvivel.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class HttpUrlResponse implements HttpResponse {
	HttpUrlResponse(HttpURLConnection connection, int statusCode, String message) {
		this.connection = connection;
		this.statusCode = statusCode;
		this.message = message;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getHeader(String name) {
		return connection.getHeaderField(name);
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public InputStream getStream() {
		try {
			// A 204 has no body, so the result is null. getInputStream throws on error statuses,
			// and then the error stream is returned instead, which may itself be null.
			return getStatusCode() != 204 ? connection.getInputStream() : null;
		} catch (IOException e) {
			return connection.getErrorStream();
		}
	}

	private final HttpURLConnection connection;
	private final int statusCode;
	private final String message;
}
