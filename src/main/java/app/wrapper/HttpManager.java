/*
 * Shared OkHttp client holder with one asynchronous GET helper. The static block builds the single
 * instance with 10-second connect, read and write timeouts, falling back to a default client if
 * building fails.
 */
package app.wrapper;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public final class HttpManager {
    public OkHttpClient httpClient;

    public void sendRequest(String url, Callback callback) {

        // 延时单独处理
        OkHttpClient.Builder builder = this.httpClient.newBuilder();
        builder.connectTimeout(11000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(5000, TimeUnit.MILLISECONDS);
        OkHttpClient overrideHttpClient = builder.build();

        Request.Builder request = new Request.Builder();
        request.url(url);
        // enqueue returns at once; the callback runs later on an OkHttp worker thread, not the
        // main thread.
        overrideHttpClient.newCall(request.build()).enqueue(callback);
    }

    public static final HttpManager instance;

    public static HttpManager getInstance() {
        return HttpManager.instance;
    }

    static {
        HttpManager manager = new HttpManager();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            manager.httpClient = builder.build();
        }
        catch (Throwable th) {
            manager.httpClient = new OkHttpClient();
        }
        instance = manager;
    }
}
