/*
 * TLS setup helpers that chain together. Certificates are parsed from X.509 streams, placed into
 * an in-memory KeyStore of the platform default type, wrapped in a CompositeTrustManager, and
 * handed to a TLS SSLContext. Checked setup failures mostly become IllegalStateException, while
 * certificate parse errors become IOException. The logger is package-visible and shared with
 * CompositeTrustManager.
 */
package com.garvivel.util;

import com.garvivel.logs.LoggerProvider;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TlsUtils
{
	/**
	 * The logger name is the shared prefix followed by x509.
	 */
	static final Logger log = LoggerFactory.getLogger(LoggerProvider.logPrefix + "x509");
	
	public static KeyStore createKeyStore(Certificate cert) 
	{
		// A single certificate is stored under the alias "ca".
		return createKeyStore(Collections.singletonMap("ca", cert));
	}
	
	public static KeyStore createKeyStore(Map<String, java.security.cert.Certificate> certs)
	{
		String type = KeyStore.getDefaultType();
        try {
	        KeyStore ks = KeyStore.getInstance(type);
	        // Loading with a null stream creates an empty store, which must happen before entries
	        // can be set.
	        ks.load(null, null);
	        for(Map.Entry<String, java.security.cert.Certificate> cert : certs.entrySet())
	        	ks.setCertificateEntry(cert.getKey(), cert.getValue());
	        return ks;
        } catch (KeyStoreException e) {
            throw new IllegalStateException("No keystore type available", e);
        } catch (CertificateException e) {
        	throw new IllegalStateException("Failed to initialize Keystore", e);
        } catch (NoSuchAlgorithmException e) {
        	throw new IllegalStateException("Failed to initialize Keystore", e);
        } catch (IOException e) {
        	throw new IllegalStateException("Failed to initialize Keystore", e);
        }
	}
	
	public static java.security.cert.Certificate parseCertificate(InputStream is) throws IOException
	{
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			return cf.generateCertificate(is);
		} catch (CertificateException e) {
			throw new IOException("Invalid certificate", e);
		} finally {
			// The stream is closed whether parsing succeeds or fails.
			is.close();
		}
	}
	
	public static SSLContext createSslContext(TrustManager trustManager) throws KeyManagementException
	{
		try {
	        SSLContext ctx = SSLContext.getInstance("TLS");
	        // Null key managers and a null random source leave those choices to the provider's
	        // defaults.
	        ctx.init(null, new TrustManager[] { trustManager }, null);
	        return ctx;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Unsupported SSL Context type: TLS", e);
		}
	}
	
	public static TrustManager createTrustManager(KeyStore store) throws KeyStoreException {
		// The one-argument form also trusts the platform default store.
		return createTrustManager(store, true);
	}
	
	public static TrustManager createTrustManager(KeyStore store, boolean trustSystemKeystore) throws KeyStoreException {
        return new CompositeTrustManager(store, trustSystemKeystore);
	}
}
