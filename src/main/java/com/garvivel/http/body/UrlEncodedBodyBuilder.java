/*
 * Writes parameters as name=value pairs joined by '&', escaping names and values with Guava's form
 * parameter escaper. There is no per-parameter closing and no trailer.
 */
package com.garvivel.http.body;

import com.google.common.net.UrlEscapers;
import com.garvivel.util.StringUtils;

class UrlEncodedBodyBuilder extends RequestBodyBuilder
{
	/**
	 * Set by the first parameter so that each later one gets a leading '&'.
	 */
	private boolean started = false;
	
	private String escape(String name)
	{
		return UrlEscapers.urlFormParameterEscaper().escape(name);
	}
	
	@Override
	protected void writeParameter(String name, String fileName, boolean isBinary)
	{
		if(started)
			appendChar('&');
		else
			started = true;
		appendString(escape(name)).appendChar('=');
	}
	
	@Override
	public String getContentType()
	{
		return "application/x-www-form-urlencoded;charset=UTF-8";
	}

	@Override
	protected void finishParameter() { }
	
	@Override
	protected void appendValue(String value)
	{
		// Null or empty values leave just "name=" in the body.
		if(!StringUtils.isEmpty(value))
			super.appendValue(escape(value));
	}

	@Override
	protected void writeTrailer() { }

}
