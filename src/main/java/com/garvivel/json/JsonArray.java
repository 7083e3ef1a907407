/*
 * Read-only wrapper over an org.json JSONArray that turns JSONException into FormatException. The
 * constructor is package-private, so only code in this package, such as EmptyBody.getArray and
 * JsonReader.wrap, creates instances.
 */
package com.garvivel.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array; org.json holds the values.
 */
public class JsonArray {
	final JSONArray json;

	/**
	 * Shares the array without copying it.
	 */
	JsonArray(JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	/**
	 * An index out of range and an element that is not an object both end in FormatException.
	 */
	public EmptyBody getObject(int index) throws FormatException {
		try {
			return new EmptyBody(json.getJSONObject(index));
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public int getInt(int index) throws FormatException {
		try {
			return json.getInt(index);
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public long getLong(int index) throws FormatException {
		try {
			return json.getLong(index);
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
