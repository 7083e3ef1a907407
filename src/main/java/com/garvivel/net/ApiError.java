/*
 * Holds one error reported by the web service: an ErrorCode plus an optional message and extra
 * text. It can be built from a raw integer code or from an ErrorCode.
 */
package com.garvivel.net;

import com.google.common.base.Objects;

public class ApiError {
	public final ErrorCode code;
	public final String message;
	public final String extra;

	public ApiError(int code, String message, String extra){
		// An integer with no matching constant becomes UNEXPECTED_ERROR through fromCode, so code
		// is never null on this path.
		this(ErrorCode.fromCode(code), message, extra);
	}

	public ApiError(ErrorCode code, String message, String extra) {
		this.code = code;
		this.message = message;
		this.extra = extra;
	}

	public boolean isSystemCode(){ return code.isSystemCode(); }

	@Override
	public boolean equals(Object obj) {
		boolean isEquals = false;

		if (obj == this) {
			isEquals = true;
		} else if (obj instanceof ApiError) {
			final ApiError o = (ApiError) obj;
			// Codes must match, and a null message or extra on either side matches anything. For
			// example (ACCESS_DENIED, null, null) equals (ACCESS_DENIED, "x", "y").
			isEquals = code == o.code
				&& (message == null || o.message == null || message.equals(o.message))
				&& (extra == null || o.extra == null || extra.equals(o.extra));
		}

		return isEquals;
	}

	@Override
	public int hashCode() {
		// Hashes only the code, because message and extra can act as null wildcards in equals;
		// objects that are equal therefore always share a hash.
		return Objects.hashCode(code.code);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{ result: ").append(code);
		if (message != null) {
			sb.append(", message: ").append(message);
		}

		if (extra != null) {
			sb.append(", extra: ").append(extra);
		}

		sb.append(" }");

		return sb.toString();
	}
}
