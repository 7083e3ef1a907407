/*
 * Turns an HTTP reply into a Result that tells the client what to do next.
 */
package com.garvivel.net;

import java.io.IOException;

public interface ResponseHandler<T> {
	Result<T> handle(HttpResponse response) throws IOException;
}
