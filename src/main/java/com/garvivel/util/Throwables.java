/*
 * Attaches a cause and returns the same throwable, typed, ready to throw.
 */
package com.garvivel.util;

public final class Throwables
{
	public static <Ty extends Throwable> Ty withCause(Ty target, Throwable cause)
	{
		target.initCause(cause);
		return target;
	}
}
