/*
 * X509 trust manager that forwards client and server chain checks to the first X509TrustManager
 * found in a default TrustManagerFactory. The lookup runs once per instance, when it is
 * constructed. If the lookup fails or finds none, the field stays null, every check throws
 * CertificateException and no issuers are reported.
 */
package network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificate chains against the platform's trusted authorities.
 */
public final class PlatformTrustManager implements X509TrustManager
{
	private final X509TrustManager platform = findPlatformTrustManager();
	
	private static X509TrustManager findPlatformTrustManager()
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory use the system's default trusted
			// certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager) { return (X509TrustManager) manager; }
			}
		}
		catch (GeneralSecurityException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	// without a platform trust manager no chain is accepted
	private X509TrustManager requirePlatform() throws CertificateException
	{
		if (platform == null) { throw new CertificateException("No platform trust manager available"); }
		return platform;
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException { requirePlatform().checkClientTrusted(chain, authType); }
	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException { requirePlatform().checkServerTrusted(chain, authType); }
	/**
	 * When no platform manager exists, an empty array is returned rather than null.
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() { return platform == null ? new X509Certificate[0] : platform.getAcceptedIssuers(); }
}
