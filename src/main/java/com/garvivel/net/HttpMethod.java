/*
 * HTTP verbs, each flagged with whether it may carry a body.
 */
package com.garvivel.net;

public enum HttpMethod {
	GET(false), PUT(true), POST(true), DELETE(false);

	HttpMethod(boolean bodyAllowed) {
		this.bodyAllowed = bodyAllowed;
	}

	public boolean isBodyAllowed() {
		return bodyAllowed;
	}

	private final boolean bodyAllowed;
}
