/*
 * Gives each thread its own US-locale yyyy-MM-dd SimpleDateFormat, since one instance keeps
 * mutable state while parsing or formatting.
 */
package com.garvivel.net;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class DayDateFormatHolder extends ThreadLocal<DateFormat>
{
	protected DateFormat createDayFormat()
	{
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	}
	
	@Override
	protected DateFormat initialValue() {		
		return createDayFormat();
	}
}
