/*
 * Lazily builds one shared OkHttpClient with timeouts tied to the heartbeat interval, a TLS
 * context backed by PlatformTrustManager, hostname checks through PlatformHostnameVerifier and an
 * accept-all CookieManager. getInstance is synchronized, so concurrent first calls build it only
 * once.
 */
package network;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import config.ConfigConstants;
import settings.HeartbeatSettings;

public final class HttpClientHolder
{
	public static HttpClientHolder    instance;
	public        CookieManager       cookieManager;
	public        OkHttpClient        client;
	
	/**
	 * If configure throws, the stack trace is printed and the partly configured holder is still
	 * cached, so later calls return it without trying again.
	 */
	public static synchronized HttpClientHolder getInstance()
	{
		if (HttpClientHolder.instance == null)
		{
			final HttpClientHolder holder;
			holder = new HttpClientHolder();
			try
			{
				holder.configure();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
			catch (KeyManagementException e)
			{
				e.printStackTrace();
			}
			HttpClientHolder.instance = holder;
		}
		return HttpClientHolder.instance;
	}
	
	public final void configure() throws KeyManagementException, NoSuchAlgorithmException
	{
		// loads ConfigConstants before the client is built
		int configValue = ConfigConstants.value;
		(this.client = new OkHttpClient()).setConnectTimeout(HeartbeatSettings.getInstance().getHbInterval().intValue() * 3, TimeUnit.SECONDS);
		// The heartbeat interval is tripled and applied as seconds to both timeouts; for example,
		// an interval of 10 gives 30-second connect and read timeouts.
		this.client.setReadTimeout(HeartbeatSettings.getInstance().getHbInterval().intValue() * 3, TimeUnit.SECONDS);
		final SSLContext sslContext;
		sslContext = SSLContext.getInstance("SSL");
		sslContext.init(null, new TrustManager[] { new PlatformTrustManager() }, null);
		this.client.setSslSocketFactory(sslContext.getSocketFactory());
		this.cookieManager = new CookieManager();
		this.cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		this.client.setCookieHandler(this.cookieManager);
		this.client.setHostnameVerifier(new PlatformHostnameVerifier(0));
	}
	
	public OkHttpClient getHttpClient() { return this.client; }
}
