/*
 * Passes structure calls to an org.json JSONStringer, which keeps the whole text in memory and
 * checks the nesting. close then writes the finished text to the Writer in one call. Calls must
 * follow JSON grammar: key only inside an object, value after a key or inside an array, and each
 * begin matched by its end. A call out of order throws FormatException.
 */
package com.garvivel.json;

import org.json.JSONException;
import org.json.JSONStringer;

import java.io.IOException;
import java.io.Writer;

/**
 * Builds JSON text with org.json's JSONStringer; close writes it to the writer and closes that.
 */
public class JsonWriter {
	private final Writer writer;
	/**
	 * Nothing reaches the writer until close.
	 */
	private final JSONStringer stringer = new JSONStringer();

	public JsonWriter(Writer writer) {
		this.writer = writer;
	}

	public JsonWriter beginObject() throws FormatException {
		try {
			stringer.object();
			return this;
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public JsonWriter endObject() throws FormatException {
		try {
			stringer.endObject();
			return this;
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public JsonWriter beginArray() throws FormatException {
		try {
			stringer.array();
			return this;
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public JsonWriter endArray() throws FormatException {
		try {
			stringer.endArray();
			return this;
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public JsonWriter key(String name) throws FormatException {
		try {
			stringer.key(name);
			return this;
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	/**
	 * null and EmptyBody.NULL are written as null.
	 */
	public JsonWriter value(Object value) throws FormatException {
		try {
			// unwrap lets an EmptyBody or JsonArray be written as a nested value.
			stringer.value(EmptyBody.unwrap(value));
			return this;
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public void close() throws IOException {
		writer.write(stringer.toString());
		// The given writer is closed as well, so it cannot be written to afterwards.
		writer.close();
	}
}
