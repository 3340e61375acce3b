package app.wrapper;

import b8.a0_2;
import b8.b0_2;
import b8.f_2;
import b8.w_2;
import b8.x_2;

import java.util.concurrent.TimeUnit;

public final class HttpManager {
    public x_2 httpClient;

    public void sendRequest(String url, f_2 callback) {

        // 延时单独处理
        w_2 builder = new w_2(this.httpClient);
        builder.a(11000, TimeUnit.MILLISECONDS);
        builder.b(5000, TimeUnit.MILLISECONDS);
        x_2 overrideHttpClient = new x_2(builder);

        b0_2 request = new b0_2();
        request.e(url);
        a0_2.c(overrideHttpClient, request.a()).a(callback);
    }

    public static final HttpManager instance;

    public static HttpManager getInstance() {
        return HttpManager.instance;
    }

    static {
        HttpManager manager = new HttpManager();
        try {
            w_2 builder = new w_2();
            builder.a(10, TimeUnit.SECONDS);
            builder.x = c8.c_2.d(10, TimeUnit.SECONDS);
            builder.b(10, TimeUnit.SECONDS);
            manager.httpClient = new x_2(builder);
        }
        catch (Throwable th) {
            manager.httpClient = new x_2();
        }
        instance = manager;
    }
}
