/*
 * Extends the standard handling for replies that report failure inside a successful reply. When a
 * 2xx JSON object contains an "errors" array, its first entry replaces the response with an
 * ErrorResponse.
 */
package com.garvivel.net;

import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;

import java.io.IOException;

public class ErrorListResponseHandler extends RestResponseHandler {
	public static final ErrorListResponseHandler INSTANCE = new ErrorListResponseHandler();

	@Override
	protected RestResponse parseResponse(HttpResponse response) throws IOException {
		RestResponse restResponse = super.parseResponse(response);
		// restResponse is null only for a non-2xx reply without a JSON error body, so it is
		// checked before reading.
		if (restResponse != null && restResponse.isSuccess()) {
			Object body = restResponse.getRawBody();
			if (body instanceof EmptyBody) {
				EmptyBody root = (EmptyBody) body;
				if (root.has("errors")) {
					try {
						EmptyBody errors = root.getArray("errors").getObject(0);
						// The status is forced to 200 whatever the real 2xx code was, so a 201
						// carrying errors becomes an error with status 200.
						restResponse = RestResponse.ofError(200, new ApiError(errors.getInt("code"), errors.optString("message"), errors.optString("extra")));
					} catch (FormatException e) {
						// Failed to parse the errors block. Assume that this is a real response.
						WebServiceHelper.LOG.debug("failed to parse error. Assume this is a modern request", e);
					}
				}
			}
		}
		return restResponse;
	}
}
