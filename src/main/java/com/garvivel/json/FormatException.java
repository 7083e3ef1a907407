/*
 * Checked exception that the json wrappers throw in place of org.json's JSONException, carrying
 * its message.
 */
package com.garvivel.json;

/**
 * JSON text or value that does not have the expected form.
 */
public class FormatException extends Exception {
	public FormatException(String message) {
		super(message);
	}
}
