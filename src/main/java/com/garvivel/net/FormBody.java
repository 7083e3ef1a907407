/*
 * URL-encodes the collected parameters through RequestBodyBuilder and keeps the content type that
 * the builder reports.
 */
package com.garvivel.net;

import com.google.common.collect.Multimap;
import com.garvivel.http.body.RequestBodyBuilder;

import java.io.IOException;
import java.util.Map;

class FormBody extends EncodedBody {
	FormBody() {
		super();
	}

	@Override
	protected byte[] encode(Multimap<String, Object> params) {
		RequestBodyBuilder urlBuilder = RequestBodyBuilder.create(false);
		for (Map.Entry<String, Object> param : params.entries()) {
			String value;
			// A null value is sent as an empty string instead of being dropped, so its name still
			// appears in the body.
			if (param.getValue() != null) {
				value = String.valueOf(param.getValue());
			} else {
				value = "";
			}
			urlBuilder.addParameter(param.getKey(), value);
		}
		byte[] bytes = urlBuilder.build();
		// The content type is known only after building, which is why getContentType encodes first.
		this.contentType = urlBuilder.getContentType();
		return bytes;
	}

	@Override
	public String getContentType() throws IOException {
		// Encoding sets contentType as a side effect, and getBytes caches its result, so this
		// causes at most one encode.
		if (contentType == null) {
			getBytes();
		}
		return contentType;
	}

	private String contentType;
}
