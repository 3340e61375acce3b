/*
 * Holds one shared OkHttp client with 10-second timeouts and sends requests through it
 * asynchronously, handing results to the caller's callback. Per-call variants derive a client with
 * newBuilder, which keeps the shared client's settings while changing timeouts or TLS setup for
 * that call only. uploadMultipart builds a form POST from string fields and an optional JPEG, and
 * takes its TLS setup and Origin/Referer headers from the trade session's user settings or the app
 * environment.
 */
package app.settings;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import hk.com.lanberel.ExtendedApplication;
import app.auth.HttpCallback;
import app.market.request.TradeSession;
import app.trade.ui.ReceiptUploadCallback;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;


public final class HttpClientHolder {
    /**
     * Content type of the image part in uploads.
     */
    public static final MediaType jpegMediaType = MediaType.parse("image/jpg");
    public static final HttpClientHolder INSTANCE;

    public OkHttpClient httpClient;

    static {
        // Built eagerly at class init; if the configured builder throws, a default client is used
        // instead, so httpClient is set either way.
        HttpClientHolder holder = new HttpClientHolder();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(10L, unit);
            builder.readTimeout(10L, unit);
            builder.writeTimeout(10L, unit);
            holder.httpClient = builder.build();
        } catch (Throwable e1) {
            holder.httpClient = new OkHttpClient();
        }
        INSTANCE = holder;
    }

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    public final void fetchAsync(String url, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        OkHttpClient client = this.httpClient;
        // enqueue returns at once, and OkHttp calls the callback on its own worker threads, not
        // the main thread.
        client.newCall(request).enqueue(callback);
    }

    public final void fetchWithTimeouts(String url, HttpCallback httpCallback) {
        OkHttpClient tempClient = this.httpClient;
        OkHttpClient.Builder builder = tempClient.newBuilder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Connect at 11 s and write at 5 s override the base; read keeps the base 10 s.
        builder.connectTimeout(11000L, timeUnit);
        builder.writeTimeout(5000L, timeUnit);
        OkHttpClient requestScopedClient = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        requestScopedClient.newCall(request).enqueue(httpCallback);
    }

    public final void uploadMultipart(String url, ReceiptUploadCallback callback, byte[] image, HashMap params) {
        Request request = null;
        OkHttpClient tempClient = this.httpClient;
        OkHttpClient.Builder builder = tempClient.newBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, timeUnit);
        builder.readTimeout(15L, timeUnit);
        builder.writeTimeout(15L, timeUnit);
        OkHttpClient requestScopedClient = builder.build();
        // The user setting decides whether the upload client gets the TrustAllManager and
        // TrustAllHostnameVerifier setup.
        if (TradeSession.instance.getUserSetting().POSANGFileUploadTrustAllEnabledAndroid()) {
            tempClient = this.httpClient;
            OkHttpClient.Builder trustBuilder = tempClient.newBuilder();
            try {
                TrustManager[] trustManagers = new TrustManager[]{new TrustAllManager()};
                // If any step here throws, the exception is printed and the builder keeps the base
                // client's TLS setup but still gets 15-second timeouts.
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                if (sslSocketFactory == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                }
                if (trustManager == null) {
                    throw new NullPointerException("trustManager == null");
                }
                trustBuilder.sslSocketFactory(sslSocketFactory, trustManager);
                trustBuilder.hostnameVerifier(new TrustAllHostnameVerifier(1));
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            timeUnit = TimeUnit.SECONDS;
            trustBuilder.connectTimeout(15L, timeUnit);
            trustBuilder.readTimeout(15L, timeUnit);
            trustBuilder.writeTimeout(15L, timeUnit);
            requestScopedClient = trustBuilder.build();
        } else {
            tempClient = this.httpClient;
            OkHttpClient.Builder plainBuilder = tempClient.newBuilder();
            timeUnit = TimeUnit.SECONDS;
            plainBuilder.connectTimeout(15L, timeUnit);
            plainBuilder.readTimeout(15L, timeUnit);
            plainBuilder.writeTimeout(15L, timeUnit);
            requestScopedClient = plainBuilder.build();
        }
        // A random UUID serves as the multipart boundary.
        String jj = UUID.randomUUID().toString();
        MediaType variteType = MultipartBody.FORM;
        ArrayList array = new ArrayList();
        MediaType multipartType = MultipartBody.FORM;
        // Each entry must map a String key to a String value, or the casts throw before anything
        // is sent; each one becomes a form field with no filename and no content type.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            byte[] content = value.getBytes(StandardCharsets.UTF_8);
            int length = content.length;
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, RequestBody.create(null, content, 0, length));
            array.add(part);
        }
        // The image, when given, is one more part named "File" with file name "File.jpg" and type
        // image/jpg.
        if (image != null) {
            String filename = "File" + ".jpg";
            int length2 = image.length;
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("File", filename, RequestBody.create(jpegMediaType, image, 0, length2));
            array.add(imagePart);
        }
        // With no params and no image, the method throws instead of sending an empty body.
        if (array.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        } else {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(jj).setType(multipartType);
            for (Object part : array) {
                bodyBuilder.addPart((MultipartBody.Part) part);
            }
            MultipartBody body = bodyBuilder.build();
            TradeSession instance = TradeSession.instance;
            // A non-empty upload referer from the user settings is sent as both Origin and
            // Referer.
            if (instance.getUserSetting().POSANGFileUploadReferer() != null && !instance.getUserSetting().POSANGFileUploadReferer().isEmpty()) {
                Request.Builder father0 = new Request.Builder();
                String originUrl = instance.getUserSetting().POSANGFileUploadReferer();
                father0.header("Origin", originUrl);
                String refererUrl = instance.getUserSetting().POSANGFileUploadReferer();
                father0.header("Referer", refererUrl);
                father0.url(url);
                father0.method("POST", body);
                request = father0.build();
            } else {
                // Without that setting, appEnv 1 or 2 sends the fixed UAT origin and appEnv 3 the
                // fixed live origin, each as both headers.
                if (ExtendedApplication.instance.appEnv == 2 || ExtendedApplication.instance.appEnv == 1) {
                    Request.Builder father1 = new Request.Builder();
                    String uatOrigin = "https://uat.trading.example/";
                    father1.header("Origin", uatOrigin);
                    String uatReferer = "https://uat.trading.example/";
                    father1.header("Referer", uatReferer);
                    father1.url(url);
                    father1.method("POST", body);
                    request = father1.build();
                } else if (ExtendedApplication.instance.appEnv == 3) {
                    Request.Builder father2 = new Request.Builder();
                    String liveOrigin = "https://trading.example/";
                    father2.header("Origin", liveOrigin);
                    String liveReferer = "https://trading.example/";
                    father2.header("Referer", liveReferer);
                    father2.url(url);
                    father2.method("POST", body);
                    request = father2.build();
                }
            }
            // Sends through the 15-second client chosen above; the response goes to callback.
            requestScopedClient.newCall(request).enqueue(callback);
        }
    }
}
