/*
 * Builds a multipart/form-data request body through the hooks of RequestBodyBuilder.
 * writeParameter writes the header block of each part, finishParameter ends the part with CRLF,
 * and writeTrailer writes the closing boundary. One random boundary is made per builder and shared
 * by every delimiter and by getContentType, so the header and the body always agree.
 */
package com.garvivel.http.body;

import java.util.UUID;

/**
 * Writes a multipart/form-data body: one part per parameter, each opened by the boundary.
 */
class MultipartBodyBuilder extends RequestBodyBuilder
{
	/**
	 * A random UUID string is unlikely to occur inside any part's content, which is what lets it
	 * act as a delimiter.
	 */
	private final String boundary = UUID.randomUUID().toString();
	
	@Override
	protected void writeParameter(String name, String fileName, boolean isBinary)
	{
		appendString("--" + boundary).appendBytes(CRLF);
		appendString("Content-Disposition: form-data; name=\"" + name + "\"");
		if(fileName != null)
			appendString("; filename=\"" + fileName + "\"");
		appendBytes(CRLF);
		if(isBinary)
			appendString("Content-Type: application/octet-stream").appendBytes(CRLF);
		// The empty line ends the part headers, so the bytes appended next form the content of the
		// part.
		appendBytes(CRLF);
	}
	
	@Override
	protected boolean isBinarySupported() { return true; }
	
	@Override
	public String getContentType()
	{
		return "multipart/form-data; boundary=" + boundary;
	}
	
	@Override
	protected void finishParameter()
	{
		appendBytes(CRLF);
	}
	
	@Override
	protected void writeTrailer()
	{
		// The two extra dashes after the boundary mark the end of the whole body.
		appendString("--" + boundary + "--").appendBytes(CRLF);
	}
}
