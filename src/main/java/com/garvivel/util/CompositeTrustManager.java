/*
 * Combines X509 trust managers into one X509TrustManager, taking them from the platform default
 * trust store, a supplied KeyStore, or both. A chain is accepted as soon as any delegate accepts
 * it. It is rejected with the last delegate's exception only when every delegate refuses. Accepted
 * issuers from all delegates are merged once and cached.
 */
package com.garvivel.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class CompositeTrustManager implements X509TrustManager
{
	private final List<X509TrustManager> trustManagers;
	private X509Certificate[] acceptedIssuers;
	
	CompositeTrustManager(KeyStore trustedCAs, boolean trustSystemKeystore) throws KeyStoreException
	{
		// At least one source is required: with the system store off, a null KeyStore or one whose
		// size is 0 is rejected.
		if(!trustSystemKeystore && (trustedCAs == null || trustedCAs.size() == 0))
			throw new IllegalArgumentException("can't create an empty trust manager");
		
		trustManagers = new ArrayList<>();
		
		// System-store delegates are added first, so they are tried before the supplied CAs.
		if(trustSystemKeystore)
			addTrustManagers(trustManagers, null);
		if(trustedCAs != null)
			addTrustManagers(trustManagers, trustedCAs);
	}
	
	private static void addTrustManagers(List<X509TrustManager> tms, KeyStore ks) throws KeyStoreException
	{
        final TrustManagerFactory tmf;
        try {
	        tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        } catch (NoSuchAlgorithmException e) {
        	throw new IllegalStateException("No TrustManager available", e);
        }
        
		// Passing null to init makes the factory use the platform default trust store.
		tmf.init(ks);
		for(TrustManager tm : tmf.getTrustManagers())
			if(tm instanceof X509TrustManager)
				tms.add((X509TrustManager)tm);
			else
				TlsUtils.log.warn("Unexpected Trust Manager type: {}", tm.getClass());
	}
    
    
	@Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
		CertificateException toThrow = null;
		for(X509TrustManager x509tm : trustManagers) {
			try {
				x509tm.checkClientTrusted(chain, authType);
				return;
			} catch (CertificateException e) {
				// Only the latest failure is kept; earlier delegates' reasons are discarded.
				toThrow = e;
			}
		}
		throw toThrow;
    }
	
	@Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
		CertificateException toThrow = null;
		for(X509TrustManager x509tm : trustManagers) {
			try {
				x509tm.checkServerTrusted(chain, authType);
				return;
			} catch (CertificateException e) {
				toThrow = e;
			}
		}
		throw toThrow;
    }

	@Override
    public X509Certificate[] getAcceptedIssuers()
    {
		// Built on the first call; later calls return the same array.
		if(acceptedIssuers == null) {
			List<X509Certificate> issuers = new ArrayList<>();
			for(X509TrustManager x509tm : trustManagers) 
				Collections.addAll(issuers, x509tm.getAcceptedIssuers());
			acceptedIssuers = issuers.toArray(new X509Certificate[issuers.size()]);
		}
		return acceptedIssuers;
    }
}
