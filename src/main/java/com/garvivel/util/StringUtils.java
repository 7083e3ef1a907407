/*
 * String helpers: null counts as empty, and strings are encoded as UTF-8 bytes.
 */
package com.garvivel.util;

import java.nio.charset.Charset;

public final class StringUtils 
{
    public static final Charset UTF8 = Charset.forName("UTF-8");
	
	public static boolean isEmpty(CharSequence text)
	{
		return text == null || text.length() == 0;
	}
	
	public static byte[] toBytes(String value)
	{
		return value.getBytes(UTF8);
	}
}
