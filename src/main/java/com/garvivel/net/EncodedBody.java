/*
 * A request body that collects name/value parameters in a multimap and encodes them once, on the
 * first getBytes call; subclasses choose the encoding.
 */
package com.garvivel.net;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.IOException;

abstract class EncodedBody extends RequestBody {
	@Override
	protected void addParam(String name, String value) {
		// Cached bytes would not include later parameters, so adding is refused once encoding has
		// happened.
		if (cachedBytes != null)
			throw new IllegalStateException("Body already finalized.");
		params.put(name, value);
	}

	@Override
	public byte[] getBytes() throws IOException {
		if (cachedBytes == null) {
			cachedBytes = encode(params);
		}
		return cachedBytes;
	}

	protected abstract byte[] encode(Multimap<String, Object> params) throws IOException;

	private final Multimap<String, Object> params = ArrayListMultimap.create();
	private byte[] cachedBytes;
}
