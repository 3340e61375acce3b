package network;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/** TLS socket factories for the hosts the app talks to, checked against the platform's authorities. */
public final class TlsSocketFactories {
    public static final TlsSocketFactories instance = new TlsSocketFactories();

    public static TlsSocketFactories getInstance() {
        return instance;
    }

    public SSLSocketFactory forHost(String host) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new PlatformTrustManager() }, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
