/*
 * Wraps an org.json JSONObject and turns each JSONException into the checked FormatException, so
 * callers deal with one error type. The strict getters throw; the opt and fallback variants return
 * a default instead. Values pass through unwrap on the way in, while getObject, getArray and
 * JsonReader.wrap build new wrappers on the way out. Nested objects and arrays therefore reach
 * callers as EmptyBody and JsonArray, never as org.json types.
 */
package com.garvivel.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object; org.json holds the values. The get methods without a default throw
 * FormatException when the name is missing or the value has another type.
 */
public class EmptyBody {
	/**
	 * This is the marker org.json uses for a JSON null; JsonReader.nextValue returns it for a null
	 * literal.
	 */
	public static final Object NULL = JSONObject.NULL;

	final JSONObject json;

	public EmptyBody() {
		json = new JSONObject();
	}

	/**
	 * Shares the given JSONObject instead of copying it, so a put on an EmptyBody returned by
	 * getObject changes the parent's data too.
	 */
	EmptyBody(JSONObject json) {
		this.json = json;
	}

	public EmptyBody(String text) throws FormatException {
		this(new JsonReader(text));
	}

	public EmptyBody(JsonReader reader) throws FormatException {
		// Reads one value only and does not check the text after it. An array, a string or a
		// number fails the instanceof test and becomes a FormatException.
		final Object value = reader.nextValue();
		if (!(value instanceof EmptyBody))
			throw new FormatException("Not a JSON object: " + value);
		json = ((EmptyBody) value).json;
	}

	public boolean has(String name) {
		return json.has(name);
	}

	public EmptyBody getObject(String name) throws FormatException {
		try {
			return new EmptyBody(json.getJSONObject(name));
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	/**
	 * Null when the name is missing or null.
	 */
	public JsonArray getArray(String name) throws FormatException {
		// isNull is true for a missing name and for a JSON null. Any other value that is not an
		// array throws from getJSONArray.
		if (json.isNull(name))
			return null;
		try {
			return new JsonArray(json.getJSONArray(name));
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public String getString(String name) throws FormatException {
		try {
			return json.getString(name);
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	/**
	 * "" when the name is missing.
	 */
	public String optString(String name) {
		return json.optString(name);
	}

	public String getOptionalString(String name) {
		return optString(name);
	}

	public int getInt(String name) throws FormatException {
		try {
			return json.getInt(name);
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public int getInt(String name, int fallback) {
		// Returns fallback when the name is missing or its value cannot be read as a number.
		return json.optInt(name, fallback);
	}

	public int optInt(String name) {
		// 0 when the name is missing or its value is not numeric.
		return json.optInt(name);
	}

	public boolean getBoolean(String name) throws FormatException {
		try {
			return json.getBoolean(name);
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	public boolean getBoolean(String name, boolean fallback) {
		return json.optBoolean(name, fallback);
	}

	/**
	 * False when the name is missing or not a boolean.
	 */
	public boolean getFlag(String name) {
		// optBoolean also accepts the strings "true" and "false", in any case.
		return json.optBoolean(name);
	}

	public double getDouble(String name) throws FormatException {
		try {
			return json.getDouble(name);
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	/**
	 * Arrays such as int[] or long[] become JSON arrays.
	 */
	public EmptyBody put(String name, Object value) throws FormatException {
		try {
			// unwrap hands over the inner org.json value, so a nested EmptyBody or JsonArray is
			// stored as JSON and not as a wrapper object. JSONObject.wrap then converts arrays,
			// collections and maps.
			json.put(name, JSONObject.wrap(unwrap(value)));
			return this;
		} catch (JSONException e) {
			throw new FormatException(e.getMessage());
		}
	}

	/**
	 * Package-private so that JsonWriter can reuse it. Any value that is not a wrapper passes
	 * through unchanged.
	 */
	static Object unwrap(Object value) {
		if (value instanceof EmptyBody)
			return ((EmptyBody) value).json;
		if (value instanceof JsonArray)
			return ((JsonArray) value).json;
		return value;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
