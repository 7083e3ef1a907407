/*
 * Sends a Request to a URI resolved against a base URI and passes the reply to a ResponseHandler.
 * It follows 301/302/307 redirects up to a limit and sends the request again when the handler asks
 * for a retry. Each attempt opens a fresh connection, copies the request headers, writes the body
 * if there is one, and drains and disconnects the connection in a finally block.
 */
package com.garvivel.net;

import com.google.common.collect.Multimap;
import com.garvivel.logs.LoggerProvider;
import com.garvivel.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.Map;

public class RestClient {
	public RestClient(URI baseUri){
		this(baseUri, -1, -1, null);
	}

	public RestClient(URI baseUri, int connectTimeout, int readTimeout, Proxy proxy) {
		this.baseUri = baseUri;
		this.proxy = proxy;
		this.readTimeout = readTimeout;
		this.connectTimeout = connectTimeout;
	}

	private final static int MAX_RETRY_COUNT = 3;
	private final static int MAX_REDIRECT_COUNT = 8;

	/**
	 * Closes the input stream, or the error stream when getInputStream throws as it does on error
	 * statuses, then disconnects; close failures are ignored.
	 */
	private static void drainAndDisconnect(HttpURLConnection connection) {
		InputStream stream;
		try {
			stream = connection.getInputStream();
			if (stream != null)
				stream.close();
		} catch (IOException e) {
			try {
				stream = connection.getErrorStream();
				if (stream != null)
					stream.close();
			} catch (IOException ex) {
			} // ignore
		}
		connection.disconnect();
	}

	private boolean isRedirect(int statusCode) {
		return statusCode == 301 || statusCode == 302 || statusCode == 307;
	}

	public <Response> Response execute(Request request, ResponseHandler<Response> handler) throws IOException {
		int redirects = 0;
		// Query parameters are folded into the URI here; a retry rebuilds it from the request,
		// which discards any earlier redirect target.
		URI url = buildUri(request.getUrl(), request.getParams());
		LOG.trace("Connecting to ({}): {}", request.getMethod(), url);
		// Only redirects bound this loop. Retries are counted separately and end the call with
		// null once MAX_RETRY_COUNT is used up.
		for (int retries = 0; redirects < MAX_REDIRECT_COUNT; ) {
			URLConnection urlConnection = WebServiceHelper.openConnection(url.toURL(), connectTimeout, readTimeout, proxy);
			if (urlConnection instanceof HttpURLConnection) {
				HttpURLConnection connection = (HttpURLConnection) urlConnection;
				try {
					for (Map.Entry<String, String> header : request.getHeaders()) {
						connection.addRequestProperty(header.getKey(), header.getValue());
					}
					// Host always comes from the base URI, including after a redirect to a
					// different URL.
					connection.setRequestProperty("Host", baseUri.getHost());
					connection.setRequestMethod(request.getMethod().name());

					RequestBody body = request.getBody();
					byte[] bytes = body != null ? body.getBytes() : null;
					if (bytes != null && bytes.length > 0) {
						connection.setDoOutput(true);
						// With a body, automatic following is off, so redirects return to this
						// loop and the body is written again to the new URL.
						connection.setInstanceFollowRedirects(false);
						connection.addRequestProperty("Content-Type", body.getContentType());
						// Fixed-length mode sends the known byte count instead of buffering the
						// whole body inside the connection.
						connection.setFixedLengthStreamingMode(bytes.length);
						OutputStream os = connection.getOutputStream();
						os.write(bytes);
						os.flush();
						os.close();
					} else {
						// A bodiless request declares zero length and lets HttpURLConnection
						// follow redirects itself.
						connection.setRequestProperty("Content-Length", "0");
						connection.setInstanceFollowRedirects(true);
					}

					connection.connect();
					int statusCode = connection.getResponseCode();
					if (isRedirect(statusCode)) {
						String newUrl = connection.getHeaderField("Location");
						// A redirect without a Location header still counts and repeats the same
						// URL. A relative Location such as "/b" is resolved against the current
						// URL.
						if (!StringUtils.isEmpty(newUrl)){
							try {
								URI next = new URI(newUrl);
								if (!next.isAbsolute()) {
									url = url.resolve(next);
								} else {
									url = next;
								}
							} catch (URISyntaxException e) {
								throw new IOException("Invalid Http Location", e);
							}
						}
						redirects++;
					} else {
						// Every non-redirect status, including error statuses, goes to the
						// handler. The handler must finish reading the stream inside handle,
						// because the connection is closed right after.
						Result<Response> result = handler.handle(new HttpUrlResponse(connection, statusCode, connection.getResponseMessage()));
						switch (result.action) {
							case Abort:
								return null;
							case Ok:
								return result.value;
							case Retry:
								// After the third retry, control falls through to default and the
								// call returns null.
								if (retries < MAX_RETRY_COUNT) {
									url = buildUri(request.getUrl(), request.getParams());
									retries += 1;
									break;
								}
								// no retry left
							default:
								return null;
						}
					}
				} finally {
					// Runs on every exit, including returns, so the returned value must not depend
					// on the connection still being open.
					drainAndDisconnect(connection);
				}
			}
		}
		// Reached after MAX_REDIRECT_COUNT (8) redirects; the message reports that count plus one.
		throw new ProtocolException("Too many redirect: " + (MAX_REDIRECT_COUNT + 1));
	}

	/**
	 * Overridable; it is called for the first attempt and again for each retry.
	 */
	protected URI buildUri(String path, Multimap<String, String> params) {
		return WebServiceHelper.resolveUri(baseUri, path, params);
	}

	private final Proxy proxy;
	private final int connectTimeout;
	private final int readTimeout;
	private final URI baseUri;

	private final static Logger LOG = LoggerFactory.getLogger(LoggerProvider.logPrefix + "webclient");
}
