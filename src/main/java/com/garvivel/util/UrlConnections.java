/*
 * Opens URL connections with shared settings: no user interaction, HTTP redirects followed, and an
 * optional proxy and timeouts. It closes them by closing the input stream and then disconnecting
 * HTTP connections. Failures during closing are logged, not rethrown.
 */
package com.garvivel.util;

import com.garvivel.logs.LoggerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UrlConnections 
{
	private static final Logger log = LoggerFactory.getLogger(LoggerProvider.logPrefix + "urls");
	
	public static URLConnection open(URL url, long cto, long rto) throws IOException
	{
		return open(url, null, cto, rto);
	}
	
	public static URLConnection open(URL url, Proxy proxy) throws IOException
	{
		URLConnection connection;
		if(proxy != null)
			connection = url.openConnection(proxy);
		else
			connection = url.openConnection();
		
		connection.setAllowUserInteraction(false);
		if(connection instanceof HttpURLConnection) {
			((HttpURLConnection)connection).setInstanceFollowRedirects(true);
		}
		return connection;
	}
	
	public static URLConnection open(URL url, Proxy proxy, long cto, long rto) throws IOException
	{
		URLConnection connection = open(url, proxy);
		// A negative timeout leaves the connection's own setting. Zero or more is applied in
		// milliseconds.
		if(cto >= 0)
			connection.setConnectTimeout((int)cto);
		if(rto >=0)
			connection.setReadTimeout((int)rto);
		return connection;
	}
	
	public static void close(URLConnection connection)
	{
		try {
			// The input stream is fetched only when input is enabled. getInputStream may itself
			// connect or throw, which the catch below absorbs.
			if(connection.getDoInput()) {
				InputStream input = connection.getInputStream();
				if(input != null)
					input.close();
			}
		} catch (Exception e) {
			log.warn("Error while closing HTTP connection");
		}
		
		try {
			if(connection instanceof HttpURLConnection)
				((HttpURLConnection)connection).disconnect();
		} catch (Exception e) {
			log.warn("Error while disconnecting HTTP exception");
		}
	}
}
