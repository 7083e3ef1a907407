/*
 * A minimal view of an HTTP reply, read by response handlers.
 */
package com.garvivel.net;

import java.io.InputStream;

public interface HttpResponse {
	int getStatusCode();
	String getHeader(String name);
	String getMessage();

	InputStream getStream();
}
