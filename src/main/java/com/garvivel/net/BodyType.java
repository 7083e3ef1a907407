package com.garvivel.net;

/**
 * Chooses whether Request creates a JsonBody or a FormBody for body parameters.
 */
public enum BodyType {
	/**
	 * Body parameters encoded as a JSON object.
	 */
	JSON,
	/**
	 * Body parameters encoded in URL encoded format.
	 */
	URLENCODED
}
