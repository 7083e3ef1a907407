/*
 * The base for request payloads: it supplies bytes and a content type. By default it refuses named
 * parameters, which encoded subclasses accept.
 */
package com.garvivel.net;

import java.io.IOException;

public abstract class RequestBody {
	public abstract byte[] getBytes() throws IOException;
	public abstract String getContentType() throws IOException;

	protected void addParam(String name, String value) {
		throw new IllegalArgumentException("Cannot use 'body parameters' with raw body");
	}
}
