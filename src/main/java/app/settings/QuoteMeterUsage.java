package app.settings;

import android.os.Handler;
import android.os.Looper;

import app.market.request.TradeSession;
import app.quote.util.AuthCodeGenerator;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The HKEX quote meter: real-time snapshot quotes in securities mode are counted against a quota. The
 * figures come from the quote-meter service (user_setting DZHIQuoteMeterBaseURL); each quote request goes
 * to the price server as REQUEST=HKEX:code:user:type (usage mode "S"), falling back to delayed quotes
 * when the quota is used up.
 */
public final class QuoteMeterUsage {
    public static final QuoteMeterUsage INSTANCE = new QuoteMeterUsage();
    public static final QuoteMeterUsage instance = INSTANCE;

    // -9999: not known yet
    public int remaining = -9999;
    public int used = -9999;
    public int limit = -9999;
    public UsageListener usageCallback;

    public static boolean isHkexSecuritiesMode() {
        try {
            TradeSession session = TradeSession.instance;
            return session.isLoggedIn() && session.getUserSetting().isSecuritiesMode()
                    && session.isRealtimeExchange("HKEX") && !session.isStreamingExchange("HKEX");
        } catch (Throwable t) {
            return false;
        }
    }

    public static String joinSymbols(ArrayList symbols) {
        StringBuilder builder = new StringBuilder();
        if (symbols != null) {
            for (Object symbol : symbols) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(symbol);
            }
        }
        return builder.toString();
    }

    public final void setUsageCallback(UsageListener callback) {
        this.usageCallback = callback;
    }

    // Asks the quote-meter service for the quota: {"limit":n,"used":n,"remaining":n}.
    public final void checkCredit() {
        String url = TradeSession.instance.getUserSetting().DZHIQuoteMeterBaseURL() + "credit?ac="
                + AuthCodeGenerator.INSTANCE.getNVQuoteWebServiceAuthCode();
        HttpClientHolder.getInstance().fetchAsync(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    limit = json.getInt("limit");
                    used = json.getInt("used");
                    remaining = json.optInt("remaining", limit - used);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UsageListener callback = usageCallback;
                            if (callback != null) {
                                callback.onUsageUpdate(remaining, limit, used);
                            }
                        }
                    });
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    // usageType 1 subscribes, 2 unsubscribes; with the quota used up, subscriptions fall back to delayed quotes.
    public final void requestUsage(ArrayList productCodes, int usageType) {
        ArrayList<String> subs = new ArrayList<>();
        ArrayList<String> unsubs = new ArrayList<>();
        for (Object code : productCodes) {
            if (usageType == 1 && this.remaining == 0) {
                unsubs.add(code + ".HK");
            } else {
                subs.add(code + ".HK");
            }
        }
        UsageListener callback = this.usageCallback;
        if (callback != null) {
            callback.onUsageList("S", usageType, subs, unsubs);
        }
    }
}
