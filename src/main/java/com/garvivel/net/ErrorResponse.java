/*
 * A failed response holding an ApiError and no raw body. It can be built from a parsed error
 * object, a ready ApiError, or a code and message.
 */
package com.garvivel.net;

import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;

class ErrorResponse extends RestResponse {
	ErrorResponse(int statusCode, EmptyBody root) throws FormatException {
		// Reads "code" and "message" from the JSON object; the optional "param" field becomes the
		// ApiError's extra.
		this(statusCode, new ApiError(root.getInt("code"), root.getString("message"), root.optString("param")));
	}

	ErrorResponse(int statusCode, ApiError apiError) {
		super(statusCode);
		this.error = apiError;
	}

	ErrorResponse(int statusCode, ErrorCode result, String message) {
		this(statusCode, new ApiError(result, message, null));
	}

	@Override
	public ApiError getError() {
		return error;
	}

	@Override
	public Object getRawBody() {
		return null;
	}

	@Override
	public String toString() {
		return String.format("HTTP %d: %s", getStatusCode(), error);
	}

	private final ApiError error;
}
