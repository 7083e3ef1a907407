/*
 * A successful response carrying a parsed body; it never reports an error.
 */
package com.garvivel.net;

class BodyResponse extends RestResponse {
	BodyResponse(int statusCode, Object body) {
		super(statusCode);
		this.body = body;
	}

	@Override
	public ApiError getError() {
		return null;
	}

	@Override
	public Object getRawBody() {
		return body;
	}

	private final Object body;
}
