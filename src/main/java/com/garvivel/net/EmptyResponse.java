/*
 * A response with no body and no error, such as an HTTP 204.
 */
package com.garvivel.net;

class EmptyResponse extends RestResponse {
	EmptyResponse(int statusCode) {
		super(statusCode);
	}

	@Override
	public ApiError getError() {
		return null;
	}

	@Override
	public Object getRawBody() {
		return null;
	}
}
