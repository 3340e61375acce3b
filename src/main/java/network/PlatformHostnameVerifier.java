/*
 * Hostname verifier that, whatever its mode, delegates to the default HttpsURLConnection verifier.
 * The mode only selects a switch branch, and both branches make the same check.
 */
package network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier
{
	public final int mode;
	
	public PlatformHostnameVerifier(int mode)
	{
		this.mode = mode;
	}
	
	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		switch (this.mode)
		{
			case 0:
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			default:
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
}
