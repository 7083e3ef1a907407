/*
 * A prebuilt body whose bytes and content type are set directly; named parameters are refused.
 */
package com.garvivel.net;

class RawRequestBody extends RequestBody {
	@Override
	public byte[] getBytes() {
		return bytes;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	byte[] bytes;
	String contentType;
}
