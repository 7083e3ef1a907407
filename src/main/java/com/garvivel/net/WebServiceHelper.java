/*
 * Parses server timestamp strings into epoch milliseconds, builds form-escaped query strings and
 * resolved URIs, and opens URL connections carrying Accept-Language and, for HTTPS, a TLS context
 * built around the embedded PEM root certificate. Timestamps are rewritten into one fixed shape
 * and parsed by shared SimpleDateFormat instances pinned to GMT, which is why parseDate is
 * synchronized. The trust manager is built from the certificate on first use and cached in a
 * static field that every later SSL context reuses.
 */
package com.garvivel.net;

import com.google.common.collect.Multimap;
import com.google.common.escape.Escaper;
import com.google.common.net.UrlEscapers;
import com.garvivel.logs.LoggerProvider;
import com.garvivel.util.StringUtils;
import com.garvivel.util.TlsUtils;
import com.garvivel.util.UrlConnections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class WebServiceHelper {
	
	static final Logger LOG = LoggerFactory.getLogger(LoggerProvider.logPrefix+"webservice");
	
	private static TrustManager trustManager;
	
	public static long parseDate(String str)
	{
		// Chooses the 'T' pattern when a 'T' appears anywhere in str and the space pattern
		// otherwise; str must not be null.
		return parseDate(str, str.contains("T"));
	}
	
	/**
	 * Returns epoch milliseconds, or 0 for empty, too-short or unparseable input. A date-only
	 * string gets midnight UTC appended, with a space or a 'T' depending on iso. Synchronized, as
	 * the shared formats below keep mutable state while parsing.
	 */
	public static synchronized long parseDate(String str, boolean iso)
	{
		if (str.isEmpty())
			return 0;
		
		// Trace for a yyyy-MM-dd string with iso false: it grows to 20 characters and has no dot,
		// so 19 are kept plus .000; no sign follows index 19, and it ends as yyyy-MM-dd
		// 00:00:00.000+0000.
		if ( !(str.contains(" ") || iso) )
			str += " 00:00:00Z";
		else if ( !(str.contains("T") || !iso) )
			str += "T00:00:00Z";
		
		try {
			final StringBuilder date = new StringBuilder();
			
			final int offsetPos;
			
			// The last '.' marks fractional seconds. The fraction is used only when at least three
			// digits follow the dot, and it is cut to three digits. A shorter fraction is dropped
			// and ".000" is used instead.
			final int dotIndex = str.lastIndexOf('.');
			// The length test wants four or more characters after the dot, so ss.123Z qualifies
			// but ss.123 at the very end does not; for ss.123456+02:00, date keeps ss.123 and the
			// offset search starts at the dot.
			if (dotIndex > 0 && str.length() - dotIndex > 4
					&& str.substring(dotIndex + 1, dotIndex + 4).matches("[0-9]{3}"))
			{
				date.append(str, 0, dotIndex+4);
				offsetPos =  dotIndex;
			}
			else
			{
				// The first 19 characters must hold the full date and time to the second; anything
				// shorter yields 0.
				if (str.length() < 19)
				{
					LOG.error("Invalid date format: {}", str);
					
					return 0;
				}
				
				date.append(str, 0, 19).append(".000");
				offsetPos = 19;
			}
			
			// Starting at offsetPos skips the date's own hyphens, so a '-' found here is a
			// negative offset such as -05:00.
			int offsetIndex = str.indexOf('+', offsetPos);
			if (offsetIndex < 0)
				offsetIndex = str.indexOf('-', offsetPos);
			
			// With no sign, as with a trailing Z that was never copied into date, +0000 is
			// appended and the time reads as UTC.
			if (offsetIndex > 0)
			{
				// SimpleDateFormat's Z wants +HHmm, so the last colon is dropped when it lies
				// inside the offset: +02:00 becomes +0200.
				final int colonIndex = str.lastIndexOf(':');
				if (colonIndex > offsetIndex)
				{
					date.append(str, offsetIndex, colonIndex);
					date.append(str, colonIndex+1, str.length());
				}
				else
					date.append(str, offsetIndex, str.length());
			}
			else
				date.append("+0000");
			
			// A separator that differs from the one iso selects makes parse throw, which is logged
			// and yields 0.
			return (iso ? tOffsetFormat : spaceOffsetFormat).parse(date.toString()).getTime();
			
		} catch (ParseException e) {
			LOG.error("Invalid date format: {}", str, e);
		}		
		return 0;
	}
	
	private static final ThreadLocal<DateFormat> dateOnlyFormat = new DayDateFormatHolder();
	
	/**
	 * Shared, mutable parse patterns that differ in the date-time separator and in a numeric or
	 * literal Z; use them only under the class lock, as parseDate does.
	 */
	private static final SimpleDateFormat spaceOffsetFormat;
	private static final SimpleDateFormat spaceLiteralZFormat;
	private static final SimpleDateFormat tOffsetFormat;
	private static final SimpleDateFormat tLiteralZFormat;
	
	/**
	 * Must stay declared above the static block, which reads it when setting each format's zone.
	 */
	public static final TimeZone utcZone = TimeZone.getTimeZone("GMT");
	
	static
	{
		final Locale loc = Locale.US;
		spaceOffsetFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSSZ", loc);
		spaceLiteralZFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS'Z'", loc);
		tOffsetFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", loc);
		tLiteralZFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", loc);
		
		spaceOffsetFormat.setTimeZone(utcZone);
		spaceLiteralZFormat.setTimeZone(utcZone);
		tOffsetFormat.setTimeZone(utcZone);
		tLiteralZFormat.setTimeZone(utcZone);
	}
	
	/**
	 * Appends the form-escaped parameters as a query string to the path.
	 */
	public static String appendQuery(String path, Multimap<String,String> query)
	{
		final Escaper esc = UrlEscapers.urlFormParameterEscaper();
		
		// An empty or null query returns path untouched, even a null one; only when there are
		// entries does a null path become empty.
		if (query != null && !query.isEmpty())
		{
			if (path == null)
				path = "";
			
			final StringBuilder builder = new StringBuilder(path);
			builder.append("?");
			// Each entry becomes its own pair, so repeated keys repeat, and pairs are joined by
			// '&' with none trailing; path list with a→x y and b→null gives list?a=x+y&b=, as the
			// form escaper writes a space as '+'.
			for (Iterator<Map.Entry<String,String>> it = query.entries().iterator(); it.hasNext(); ) {
				final Map.Entry<String,String> nxt = it.next();
				builder.append(esc.escape(nxt.getKey())).append("=");
				// A null value is sent as an empty one, as FormBody does.
				if (nxt.getValue() != null)
					builder.append(esc.escape(nxt.getValue()));
				if (it.hasNext())
					builder.append('&');
			}
			path = builder.toString();
		}
		
		return path;
	}
	
	/**
	 * appendQuery's result is resolved against uri by URI.resolve, so items?id=1 against a base
	 * ending in /api/ lands under /api/; an empty result leaves uri as is.
	 */
	public static URI resolveUri(URI uri, String path, Multimap<String,String> query) 
	{
		final String plus = appendQuery(path, query);
		if (!StringUtils.isEmpty(plus))
			uri = uri.resolve(plus);
		return uri;
	}
	
	public static URLConnection openConnection(URL url, long connectTimeout, long readTimeout) throws IOException 
	{
		return openConnection(url, connectTimeout, readTimeout, null);
	}
	
	public static URLConnection openConnection(URL url, long connectTimeout, long readTimeout, Proxy proxy) throws IOException 
	{
		final URLConnection conn = UrlConnections.open(url, proxy, connectTimeout, readTimeout);
		
		// A KeyStoreException or KeyManagementException is only logged, which leaves the default
		// socket factory in place, while an IOException from reading the certificate reaches the
		// caller.
		if (conn instanceof HttpsURLConnection) {
			final HttpsURLConnection https = (HttpsURLConnection) conn;
			try {
				
				final SSLContext sslContext = createSslContext();
				https.setSSLSocketFactory(sslContext.getSocketFactory());
				
			} catch (KeyStoreException e) {
				LOG.debug("Failed to init trust manager. Connection may fail", e);
			} catch (KeyManagementException e) {
				LOG.debug("Failed to init trust manager. Connection may fail", e);
			}
		}
		
		// Only the default locale's language code, such as fr, is sent, without a region.
		if (conn instanceof HttpURLConnection)
			conn.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
		
		return conn;
	}
	
	
	/**
	 * PEM encoded root certificate trusted for web service connections.
	 */
	private static final byte certificateBytes[] = (
"-----BEGIN CERTIFICATE-----\n"
+"MIIF6zCCA9OgAwIBAgIBATANBgkqhkiG9w0BAQsFADB+MQswCQYDVQQGEwJGUjEO\n"
+"MAwGA1UEBxMFUGFyaXMxDzANBgNVBAoTBlhvb2xvbzERMA8GA1UECxMIU2VjdXJp\n"
+"dHkxFzAVBgNVBAMTDlhvb2xvbyBSb290IENBMSIwIAYJKoZIhvcNAQkBFhNzeXNh\n"
+"ZG1pbkB4b29sb28ubmV0MB4XDTE0MDUxMzAwMDAwMFoXDTMwMDUxMjIzNTk1OVow\n"
+"fjELMAkGA1UEBhMCRlIxDjAMBgNVBAcTBVBhcmlzMQ8wDQYDVQQKEwZYb29sb28x\n"
+"ETAPBgNVBAsTCFNlY3VyaXR5MRcwFQYDVQQDEw5Yb29sb28gUm9vdCBDQTEiMCAG\n"
+"CSqGSIb3DQEJARYTc3lzYWRtaW5AeG9vbG9vLm5ldDCCAiIwDQYJKoZIhvcNAQEB\n"
+"BQADggIPADCCAgoCggIBANhj8wDo4yT5NoAuvR9N06Fk88j7253UXbkRm1+pdo5X\n"
+"1EZNMoZaBNKhOJru6/leruwnfIdUTbRyIg+lNibansGyMpKXW1oUT0pKeENgsB5f\n"
+"9PmU40uA4a+XV0N4/aH+Z9gVXShC85U0NUWFlRFWJazUQNr+9vOMyWNUGON3aets\n"
+"ch+GmEvmh5MfvQH5dJh8uAgAhae6sIs2USDEaIEqjyEEs2keXsNVxXGBO3Vxg0bD\n"
+"+M6cQndCDqLv0+XhAVbgMx2//geF3Q2GorPWM7TD+2VnnTJMv5RWVRW95ILtk9+o\n"
+"Dma51LDVpxaC0lm28nmMhtckOJJBYGZVubUN4HeSmP4XxidIRywSIKvHuPu1f5jz\n"
+"+e6I21JnJJNwPAYttMMkX8G6IafjnGJczk7CLfYRPxE/BffArk9iC7WW2BI6M19k\n"
+"ASYwo+BQjAN4/FvxqjbguPAmELE/+nm6A6QCeXP0P9l5mFK7fKKVj9dOAXmvFlYb\n"
+"/K+I8YaFzvC5C+rwdFxXlqvyVxjGM5S1C0CzChW20wZY18btA6XNj9Ga589shsvr\n"
+"1UnUeSdvLKE1f1DoBB0ErM6TqHeHsl072fbtbFPzAZg3qo7OT7s/biPF7R6ssFBA\n"
+"uwMJUUO6dkzRYjSGrjXzTXjBWcohzA+gWGnDbforxH+KRXUXztRgHQ+G507Q9HnV\n"
+"AgMBAAGjdDByMA8GA1UdEwEB/wQFMAMBAf8wHQYDVR0OBBYEFObfRfm+uRG4QvPe\n"
+"hTzQTYE3uhj7MA4GA1UdDwEB/wQEAwIBBjARBglghkgBhvhCAQEEBAMCAAcwHQYJ\n"
+"YIZIAYb4QgENBBAWDlhvb2xvbyBSb290IENBMA0GCSqGSIb3DQEBCwUAA4ICAQA0\n"
+"jtLD6E5nHJELQ1OoVghfyBPGbUGJpdSEp7176uBQCs1kgY2XtBTlY3dYmD4A9jFA\n"
+"Tvfxj9+YnHYcMs/dQ96aTkVb6zVtuM3sesva7/UVCe1Whnx1ckOVZY1/bx7mn6j7\n"
+"RS79Vifpg9LLuX5B21lpd34NkqbEHlrDfi1s3qMM8C21cm1dTid0FfQ3cdarbpIH\n"
+"dpCPa8hYyoFGYnenGmeiOXi3I4hRF/SWumZRql4b/8i7zBIcZSt+sjHV93WblR9k\n"
+"l4AJ+/RV2eToFf44jANTab14/wcRp/wvXSRJcHtRx1C9E8Ju3HTsklfdFPP4px6Q\n"
+"4nFjHjavyMV8FbBgXAmFKW2sZlhO6ZOF8UCUIftTJDxLYYXfn0FFQc4OFixEL2+k\n"
+"2itZMypDenqhJA6obp03yYoM9OsDP5eTjkqHIjK0TO7y9TSOZXdq65a8Y46b7fuB\n"
+"wsD9SSCWa2igqUDVXn1az3j9hHOsQun9o6oANzhDe7U/sSUMUsfdWYqX9SMoTuBS\n"
+"Ni09rP5yVG5GzTo9gfqJW+xhUZxWJ+L1sPLArS4he5Pk6P9Fe39CCr56oY7a10Cu\n"
+"UITL7QnsN8aK8M8uCA2ZKmnh5tIZJ8sxHeJHprvj89LoZKckY3qxNNA3VfEyzeKK\n"
+"SIi6ymE/DsyFTK32QNtL0OoIkOVEx840/yvcpsBh/A==\n"
+"-----END CERTIFICATE-----\n"
).getBytes();
	
	public static Certificate loadCertificate() throws IOException {
			
		final ByteArrayInputStream des = new ByteArrayInputStream(certificateBytes);
		
		return TlsUtils.parseCertificate(des);
	}
	
	public static SSLContext createSslContext() throws IOException, KeyManagementException, KeyStoreException
	{
		return TlsUtils.createSslContext(getTrustManager());
	}
	
	private static TrustManager getTrustManager() throws IOException, KeyStoreException {
		// The field is assigned only after the key store and trust manager are built, so an
		// exception leaves it null and the next call retries.
		if (trustManager == null)
			trustManager = TlsUtils.createTrustManager(TlsUtils.createKeyStore(loadCertificate()));
		return trustManager;
	}

}
