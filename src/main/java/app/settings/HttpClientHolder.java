package app.settings;

import b8.a0_2;
import b8.b0_2;
import b8.c0_2;
import b8.d0_2;
import b8.u_2;
import b8.v_2;
import b8.w_2;
import b8.x_2;

import hk.com.lanberel.ExtendedApplication;
import app.auth.HttpCallback;
import app.market.request.TradeSession;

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

import okio.ByteString;

public final class HttpClientHolder {
    public static final b8.t_2 jpegMediaType = b8.t_2.a("image/jpg");
    public static final HttpClientHolder INSTANCE;

    public x_2 httpClient;

    static {
        HttpClientHolder holder = new HttpClientHolder();
        try {
            w_2 builder = new w_2();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.a(10L, unit);
            builder.x = c8.c_2.d(10L, unit);
            builder.b(10L, unit);
            holder.httpClient = new x_2(builder);
        } catch (Throwable e1) {
            holder.httpClient = new x_2();
        }
        INSTANCE = holder;
    }

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    public final void fetchAsync(String url, b8.f_2 callback) {
        b0_2 requestBuilder = new b0_2();
        requestBuilder.e(url);
        c0_2 request = requestBuilder.a();
        x_2 client = this.httpClient;
        client.getClass();
        a0_2.c(client, request).a(callback);
    }

    public final void fetchWithTimeouts(String url, HttpCallback httpCallback) {
        x_2 tempClient = this.httpClient;
        tempClient.getClass();
        w_2 builder = new w_2(tempClient);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.a(11000L, timeUnit);
        builder.b(5000L, timeUnit);
        x_2 requestScopedClient = new x_2(builder);
        b0_2 requestBuilder = new b0_2();
        requestBuilder.e(url);
        c0_2 request = requestBuilder.a();
        a0_2.c(requestScopedClient, request).a(httpCallback);
    }

    public final void uploadMultipart(String url, androidx.appcompat.app.a0_2 callback, byte[] image, HashMap params) {
        c0_2 request = null;
        x_2 tempClient = this.httpClient;
        tempClient.getClass();
        w_2 builder = new w_2(tempClient);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.a(15L, timeUnit);
        builder.x = c8.c_2.d(15L, timeUnit);
        builder.b(15L, timeUnit);
        x_2 requestScopedClient = new x_2(builder);
        if (TradeSession.instance.getUserSetting().POSANGFileUploadTrustAllEnabledAndroid()) {
            tempClient = this.httpClient;
            tempClient.getClass();
            w_2 trustBuilder = new w_2(tempClient);
            try {
                TrustManager[] trustManagers = new TrustManager[]{new TrustAllManager()};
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
                trustBuilder.k = sslSocketFactory;
                trustBuilder.l = i8.g_2.get().c(trustManager);
                trustBuilder.m = new f5.b_2(1);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            timeUnit = TimeUnit.SECONDS;
            trustBuilder.a(15L, timeUnit);
            trustBuilder.x = c8.c_2.d(15L, timeUnit);
            trustBuilder.b(15L, timeUnit);
            requestScopedClient = new x_2(trustBuilder);
        } else {
            tempClient = this.httpClient;
            tempClient.getClass();
            w_2 plainBuilder = new w_2(tempClient);
            timeUnit = TimeUnit.SECONDS;
            plainBuilder.a(15L, timeUnit);
            plainBuilder.x = c8.c_2.d(15L, timeUnit);
            plainBuilder.b(15L, timeUnit);
            requestScopedClient = new x_2(plainBuilder);
        }
        String jj = UUID.randomUUID().toString();
        b8.t_2 variteType = v_2.e;
        ArrayList array = new ArrayList();
        ByteString jv = ByteString.encodeUtf8(jj);
        b8.t_2 multipartType = v_2.e;
        if (multipartType == null) {
            throw new NullPointerException("type == null");
        }
        if (!multipartType.b.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + multipartType);
        }
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            byte[] content = value.getBytes(c8.c_2.i);
            int length = content.length;
            int len = content.length;
            long offset = 0;
            if ((offset | length) < 0L || offset > len || len - offset < length) {
                throw new ArrayIndexOutOfBoundsException();
            }
            u_2 part = u_2.a(key, null, new d0_2(null, length, content));
            array.add(part);
        }
        if (image != null) {
            String filename = "File" + ".jpg";
            b8.t_2 mediaType = jpegMediaType;
            int length2 = image.length;
            long length3 = image.length;
            long offset2 = 0;
            if ((offset2 | length2) < 0L || offset2 > length3 || length3 - offset2 < length2) {
                throw new ArrayIndexOutOfBoundsException();
            }
            u_2 imagePart = u_2.a("File", filename, new d0_2(mediaType, length2, image));
            array.add(imagePart);
        }
        if (array.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        } else {
            v_2 body = new v_2(jv, array);
            TradeSession instance = TradeSession.instance;
            if (instance.getUserSetting().POSANGFileUploadReferer() != null && !instance.getUserSetting().POSANGFileUploadReferer().isEmpty()) {
                b0_2 father0 = new b0_2();
                String originUrl = instance.getUserSetting().POSANGFileUploadReferer();
                y5.h_2 headers = father0.c;
                headers.getClass();
                y5.h_2.i("Origin", originUrl);
                headers.g("Origin", originUrl);
                String refererUrl = instance.getUserSetting().POSANGFileUploadReferer();
                headers = father0.c;
                headers.getClass();
                y5.h_2.i("Referer", refererUrl);
                headers.g("Referer", refererUrl);
                father0.e(url);
                father0.c("POST", body);
                request = father0.a();
            } else {
                if (ExtendedApplication.instance.appEnv == 2 || ExtendedApplication.instance.appEnv == 1) {
                    b0_2 father1 = new b0_2();
                    String uatOrigin = "https://uat.trading.example/";
                    y5.h_2 headers = father1.c;
                    headers.getClass();
                    y5.h_2.i("Origin", uatOrigin);
                    headers.g("Origin", uatOrigin);
                    String uatReferer = "https://uat.trading.example/";
                    y5.h_2 refererHeaders = father1.c;
                    refererHeaders.getClass();
                    y5.h_2.i("Referer", uatReferer);
                    refererHeaders.g("Referer", uatReferer);
                    father1.e(url);
                    father1.c("POST", body);
                    request = father1.a();
                } else if (ExtendedApplication.instance.appEnv == 3) {
                    b0_2 father2 = new b0_2();
                    String liveOrigin = "https://trading.example/";
                    y5.h_2 headers = father2.c;
                    headers.getClass();
                    y5.h_2.i("Origin", liveOrigin);
                    headers.g("Origin", liveOrigin);
                    String liveReferer = "https://trading.example/";
                    y5.h_2 refererHeaders = father2.c;
                    refererHeaders.getClass();
                    y5.h_2.i("Referer", liveReferer);
                    refererHeaders.g("Referer", liveReferer);
                    father2.e(url);
                    father2.c("POST", body);
                    request = father2.a();
                }
            }
            a0_2.c(requestScopedClient, request).a(callback);
        }
    }
}
