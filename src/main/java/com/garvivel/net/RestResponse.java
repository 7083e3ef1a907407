/*
 * The base for parsed replies: a status code plus a raw body, an ApiError, or neither. Static
 * factories pick the subclass that fits a success stream, an error stream or a given value.
 */
package com.garvivel.net;

import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.json.JsonReader;

import java.io.IOException;
import java.io.InputStream;

public abstract class RestResponse {

	protected RestResponse(int statusCode) {
		this.statusCode = statusCode;
	}

	public static RestResponse ofError(int statusCode, ApiError error) {
		return new ErrorResponse(statusCode, error);
	}

	public static RestResponse parse(int statusCode, InputStream stream) throws IOException {
		// A null stream or a 204 yields an empty response without reading anything.
		if (stream == null || statusCode == 204) {
			return new EmptyResponse(statusCode);
		}
		try {
			JsonReader parser = new JsonReader(stream);
			// If nextClean yields 0 with the reader at its end, the body is empty. Otherwise
			// back() returns the character just read so that nextValue parses the whole value.
			if (parser.nextClean() == 0 && parser.isAtEnd()) {
				return new EmptyResponse(statusCode);
			} else {
				parser.back();
				final Object body = parser.nextValue();
				return new BodyResponse(statusCode, body);
			}
		} catch (FormatException e) {
			throw new IOException("Invalid JSON object", e);
		} finally {
			// The stream is closed in every case, including a parse failure.
			stream.close();
		}
	}

	public static RestResponse of(int statusCode, Object body) {
		// Both null and a Void instance mean no content.
		if (body != null && !(body instanceof Void)) {
			return new BodyResponse(statusCode, body);
		} else {
			return new EmptyResponse(statusCode);
		}
	}

	public static RestResponse parseError(int statusCode, InputStream stream) throws IOException {
		if (stream == null) {
			return new ErrorResponse(statusCode, ErrorCode.UNEXPECTED_ERROR, "error with empty body");
		} else {
			try {
				EmptyBody error = new EmptyBody(new JsonReader(stream));
				// Order of preference: a "code" field gives a full ApiError; otherwise "detail"
				// becomes the message of UNEXPECTED_ERROR; otherwise UNEXPECTED_ERROR with no
				// message.
				if (error.has("code")) {
					return new ErrorResponse(statusCode, error);
				} else if (error.has("detail")) {
					return new ErrorResponse(statusCode, ErrorCode.UNEXPECTED_ERROR, error.getString("detail"));
				} else {
					return new ErrorResponse(statusCode, ErrorCode.UNEXPECTED_ERROR, null);
				}
			} catch (FormatException e) {
				throw new IOException("Invalid JSON object", e);
			} finally {
				stream.close();
			}
		}
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	public final <Ty> Ty getBody(Class<Ty> type) throws FormatException {
		final Object obj = getRawBody();
		// Object.class or a null body skips the type check. Otherwise the body must be an instance
		// of type; for example, asking for String when the body is a parsed object throws
		// FormatException.
		if (obj != null && type != Object.class && !type.isAssignableFrom(obj.getClass())) {
			throw new FormatException("Unexpected object type ('" + obj + "' instead of '" + type.getSimpleName() + "')");
		} else {
			return (Ty) obj;
		}
	}

	/**
	 * Success means there is no ApiError, whatever the HTTP status, so an ErrorResponse with
	 * status 200 is not a success.
	 */
	public boolean isSuccess() {
		return getError() == null;
	}

	public abstract ApiError getError();

	protected abstract Object getRawBody();

	public boolean hasBody() {
		return getRawBody() != null;
	}

	public String toString() {
		// Bodiless responses print "No Content" before success is checked.
		return hasBody()
			? isSuccess()
				? "Ok"
				: "Error: " + getError().message
			: "No Content";
	}

	private final int statusCode;
}
