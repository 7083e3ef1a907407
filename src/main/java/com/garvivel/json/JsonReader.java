/*
 * Wraps org.json's JSONTokener so callers can read JSON values from a string or from a whole
 * stream. nextValue parses the next value, and wrap maps JSONObject and JSONArray to EmptyBody and
 * JsonArray. nextClean, back and isAtEnd let a caller look at the separators between values and
 * step back over them. Parse errors come out as FormatException.
 */
package com.garvivel.json;

import com.garvivel.util.IoUtils;
import com.garvivel.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads JSON values from text; org.json does the parsing.
 */
public class JsonReader {
	private final JSONTokener tokener;

	public JsonReader(String text) {
		tokener = new JSONTokener(text);
	}

	/**
	 * Reads the whole stream as UTF-8 text; the stream is left open.
	 */
	public JsonReader(InputStream stream) throws IOException {
		// The entire stream is buffered in memory before parsing starts.
		this(new String(IoUtils.readBytes(stream, false), StringUtils.UTF8));
	}

	/**
	 * The next character that is not white space or a comment, or 0 at the end.
	 */
	public char nextClean() throws FormatException {
		try {
			return tokener.nextClean();
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public boolean isAtEnd() {
		// more() is true while any character is left, so trailing white space still counts as not
		// at the end.
		return !tokener.more();
	}

	public void back() {
		// Undoes the last character read, for example after nextClean has peeked at a separator.
		tokener.back();
	}

	/**
	 * Returns an EmptyBody, a JsonArray, a String, a Number, a Boolean or EmptyBody.NULL.
	 */
	public Object nextValue() throws FormatException {
		try {
			return wrap(tokener.nextValue());
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	/**
	 * Package-private so that EmptyBody's reader constructor can test the result. Strings,
	 * numbers, booleans and NULL pass through as they are.
	 */
	static Object wrap(Object value) {
		if (value instanceof JSONObject)
			return new EmptyBody((JSONObject) value);
		if (value instanceof JSONArray)
			return new JsonArray((JSONArray) value);
		return value;
	}
}
