/*
 * Tells RestClient to return the value, return null, or send again.
 */
package com.garvivel.net;

public enum ResultAction{
	Ok, Abort, Retry
}
