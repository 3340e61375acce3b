package app.market.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hk.com.lanberel.xml.model.XMLApiResponseMessage;

import java.util.ArrayList;
import java.util.HashMap;

/** The main-thread handler of the streaming connections: 3 for PriceFeed, 4 for TradeSession. */
public final class CallbackDispatchHandler extends Handler {
    public final int id;
    public final Object owner;

    public CallbackDispatchHandler(Object owner, Looper looper, int id) {
        super(looper);
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.id) {
            case 3: {
                // a quote (what 1002) to each registered price callback
                if (msg.what != 1002) {
                    return;
                }
                PriceFeed feed = (PriceFeed) this.owner;
                HashMap quote = (HashMap) msg.obj;
                ArrayList<PriceCallback> callbacks = new ArrayList<>();
                for (PriceCallback callback : new PriceCallback[]{feed.callback, feed.secondCallback, feed.rankingCallback}) {
                    if (callback != null && !callbacks.contains(callback)) {
                        callbacks.add(callback);
                    }
                }
                for (PriceCallback callback : callbacks) {
                    try {
                        callback.onQuote(quote);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                return;
            }
            default: {
                // a response (what 1000) or a connection error (1001) to each registered response callback
                TradeSession session = (TradeSession) this.owner;
                ArrayList<ResponseCallback> callbacks = new ArrayList<>();
                for (ResponseCallback callback : new ResponseCallback[]{session.callback, session.secondCallback, session.thirdCallback, session.logoutCallback}) {
                    if (callback != null && !callbacks.contains(callback)) {
                        callbacks.add(callback);
                    }
                }
                if (msg.what == 1000) {
                    HashMap data = (HashMap) msg.obj;
                    ApiRequest request = (ApiRequest) data.get("request");
                    XMLApiResponseMessage response = (XMLApiResponseMessage) data.get("response");
                    if (response == null) {
                        return;
                    }
                    for (ResponseCallback callback : callbacks) {
                        try {
                            callback.onResponse(request, response, msg.arg1);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } else if (msg.what == 1001) {
                    for (ResponseCallback callback : callbacks) {
                        try {
                            callback.onFinished();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                return;
            }
        }
    }
}
