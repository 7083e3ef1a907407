/*
 * Encodes the collected parameters as one UTF-8 JSON object and declares the content type
 * application/json.
 */
package com.garvivel.net;

import com.google.common.collect.Multimap;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.json.JsonWriter;
import com.garvivel.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Map;

class JsonBody extends EncodedBody {
	JsonBody() {
		super();
	}

	@Override
	protected byte[] encode(Multimap<String, Object> params) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(baos, StringUtils.UTF8));
		try {
			jsonWriter.beginObject();
			// asMap groups repeated names: a name with one value is written as a single value and
			// a name with several as an array. For example a=1, b=2, b=3 gives a as a single value
			// and b as an array of 2 and 3.
			for (Map.Entry<String, Collection<Object>> param : params.asMap().entrySet()) {
				jsonWriter.key(param.getKey());
				if (param.getValue() == null) {
					jsonWriter.value(EmptyBody.NULL);
				} else if (param.getValue().size() == 1) {
					for (Object value : param.getValue()) {
						jsonWriter.value(value);
					}
				} else {
					jsonWriter.beginArray();
					for (Object value : param.getValue()) {
						jsonWriter.value(value);
					}
					jsonWriter.endArray();
				}
			}
			jsonWriter.endObject();
		} catch (FormatException e) {
			throw new IOException("Failed to encode body parameters", e);
		}
		// Must run before toByteArray so that output still buffered in the writers reaches baos.
		jsonWriter.close();
		return baos.toByteArray();
	}

	@Override
	public String getContentType() {
		return "application/json";
	}
}
