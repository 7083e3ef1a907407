package com.garvivel.net;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Map;

/**
 * {@link Request} is a builder to be use for create HTTP request.
 * <strong>A request should not be modified after usage</strong>
 */
public final class Request {
	/**
	 * Create a new {@link Request} with {@link HttpMethod#POST} as HTTP method.
	 * @param url Base url of the request (without params).
	 * @return The HTTP request.
	 * @see Request#Request(String,HttpMethod)
	 */
	public static Request post(String url){
		return new Request(url, HttpMethod.POST);
	}

	/**
	 * Create a new {@link Request} with {@link HttpMethod#PUT} as HTTP method.
	 * @param url Base url of the request (without params).
	 * @return The HTTP request.
	 * @see Request#Request(String,HttpMethod)
	 */
	public static Request put(String url){
		return new Request(url, HttpMethod.PUT);
	}

	/**
	 * Create a new {@link Request} with {@link HttpMethod#GET} as HTTP method.
	 * @param url Base url of the request (without params).
	 * @return The HTTP request.
	 * @see Request#Request(String,HttpMethod)
	 */
	public static Request get(String url){
		return new Request(url, HttpMethod.GET);
	}

	/**
	 * Create a new HTTP request {url}.
	 * {@link Request} is a builder to be use for create HTTP request.
	 * @param url Base url of the request (without params).
	 * @param method method of this request
	 * @see Request#Request(String,HttpMethod,BodyType)
	 */
	public Request(String url, HttpMethod method){
		this(url, method, BodyType.JSON);
	}

	/**
	 * Create a new HTTP request {url}.
	 * {@link Request} is a builder to be use for create HTTP request.
	 * <strong>Keep in mind to remove the body for GET requests</strong>
	 * @param url Base url of the request (without params).
	 * @param method method of this request
	 * @param bodyType type of the body.
	 */
	public Request(String url, HttpMethod method, BodyType bodyType){
		this.url = url;
		this.method = method;
		this.bodyType = bodyType;
		// Every request asks for JSON unless a caller replaces or clears this header.
		setHeader("Accept", "application/json");
	}

	/**
	 * The body is created on the first body parameter, so a request with none sends no body.
	 */
	private RequestBody getOrCreateBody() {
		if (body == null) {
			switch (bodyType) {
				case JSON: {
					body = new JsonBody();
					break;
				}
				case URLENCODED: {
					body = new FormBody();
					break;
				}
			}
		}
		return body;
	}

	public Collection<Map.Entry<String, String>> getHeaders() {
		return headers.entries();
	}

	/**
	 * Replaces every earlier value for the name. A null value just removes the header.
	 */
	public void setHeader(String name, String value) {
		headers.removeAll(name);
		if (value != null)
			headers.put(name, value);
	}

	/**
	 * Add request parameter(s).
	 * Amount of parameters <strong>must</strong> be even.
	 * @param nameAndValue List of alternating key/value.
	 */
	public void addParams(String ... nameAndValue) {
		// E.g. ("a", "1", "b") throws before any pair is added.
		if (nameAndValue.length % 2 != 0)
			throw new IllegalArgumentException("Params must contains key/value pairs");
		for (int i = 0, m = nameAndValue.length; i < m; i += 2)
			addParam(nameAndValue[i], nameAndValue[i + 1]);
	}

	/**
	 * Get the HTTP method of this request.
	 * @return the given method, else POST when a body is set, else GET.
	 */
	public HttpMethod getMethod() {
		// An explicit method always wins, even GET with a body.
		return method != null ? method : (body != null) ? HttpMethod.POST : HttpMethod.GET;
	}

	/**
	 * Add parameter to HTTP request.
	 * @param name Name of the request parameter.
	 * @param value Value of the request parameter.
	 */
	public void addParam(String name, String value) {
		// Params stay null until the first one is added, so getParams may return null.
		if (params == null)
			params = ArrayListMultimap.create();
		params.put(name, value);
	}

	/**
	 * Add body parameter(s).
	 * Amount of parameters <strong>must</strong> be even.
	 * @param nameAndValue List of alternating key/value.
	 */
	public void addBodyParams(String ... nameAndValue) {
		if (nameAndValue.length % 2 != 0)
			throw new IllegalArgumentException("Params must contains key/value pairs");
		for (int i = 0, m = nameAndValue.length; i < m; i += 2)
			addBodyParam(nameAndValue[i], nameAndValue[i + 1]);
	}

	public String getUrl() {
		return url;
	}

	public void addBodyParam(String name, String value) {
		getOrCreateBody().addParam(name, value);
	}

	public RequestBody getBody() { return body; }

	public Multimap<String, String> getParams() {
		return params;
	}

	private Multimap<String, String> params;

	private RequestBody body;
	private final BodyType bodyType;
	private final HttpMethod method;
	private final String url;
	private final Multimap<String, String> headers = ArrayListMultimap.create();
}
