/*
 * Accumulates an HTTP request body in a byte buffer using a small state machine. Each parameter is
 * opened with beginParameter, filled with writeValue, and closed with endParameter. The body is
 * then finished once with build. Subclasses supply the per-parameter header, closing bytes,
 * trailer and content type. The base class enforces call order through BuilderState and records
 * parameter names. The static factory picks the subclass from a multipart flag.
 */
package com.garvivel.http.body;

import com.garvivel.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

public abstract class RequestBodyBuilder 
{
	protected static final byte[] CRLF = { '\r', '\n' };
	private BuilderState state;
	private Set<String> parameterNames;
	private ByteArrayOutputStream buffer;
	
	protected RequestBodyBuilder()
	{
		state = BuilderState.OPENDED;
		parameterNames = new HashSet<>();
		buffer = new ByteArrayOutputStream();
	}
	
	public static RequestBodyBuilder create(boolean multipart)
	{
		return multipart ? new MultipartBodyBuilder() : new UrlEncodedBodyBuilder();
	}
	
	private void checkState(BuilderState expected)
	{
		if(state != expected)
			throw new IllegalStateException("Cannot perform this operation.");
	}
	
	/**
	 * Writes one byte per character, so only values up to 127 are accepted.
	 */
	protected RequestBodyBuilder appendChar(char v)
	{
		if(v > 127)
			throw new UnsupportedOperationException("append support only ASCII characters");
		assert buffer != null;
		buffer.write(v);
		return this;
	}
	
	protected RequestBodyBuilder appendString(String s)
	{
		appendBytes(StringUtils.toBytes(s));
		return this;
	}
	
	protected RequestBodyBuilder appendBytes(byte[] content)
	{
		assert buffer != null;
		buffer.write(content, 0, content.length);
		return this;
	}
	
	public final void addParameter(String name, String contentValue)
	{
		beginParameter(name, null, false);
		writeValue(contentValue);
		endParameter();
	}
	
	protected abstract void writeParameter(String name, String fileName, boolean isBinary);
	protected boolean isBinarySupported() { return false; }
	public abstract String getContentType();
	
	public final void writeValue(String value)
	{
		checkState(BuilderState.PARAMETER);
		appendValue(value);
	}
	
	public final void beginParameter(String name, String fileName, boolean isBinary)
	{
		if(isBinary && !isBinarySupported())
			throw new UnsupportedOperationException("Does not support binary data");
		checkState(BuilderState.OPENDED);
		state = BuilderState.PARAMETER;
		// The names are read only by build, to decide whether anything was written.
		parameterNames.add(name);
		writeParameter(name, fileName, isBinary);
	}
	
	protected abstract void finishParameter();
	
	protected void appendValue(String value)
	{
		appendString(value);
	}
	
	protected abstract void writeTrailer();
	
	/**
	 * A second call throws, because the state is no longer OPENDED. With no parameters it returns
	 * null and writes no trailer. Otherwise the buffer is released after copying, so a builder
	 * yields its bytes once.
	 */
	public byte[] build()
	{
		byte[] content = null;
		checkState(BuilderState.OPENDED);
		state = BuilderState.FINISHED;
		if(!parameterNames.isEmpty()) {
			writeTrailer();
			assert buffer != null;
			content = buffer.toByteArray();
			buffer = null;
		}
		return content;
	}
	
	public final void endParameter()
	{
		checkState(BuilderState.PARAMETER);
		state = BuilderState.OPENDED;
		finishParameter();
	}
}
