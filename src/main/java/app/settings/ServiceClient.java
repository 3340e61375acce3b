package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.core.Persister;

/** Keeps the watchlists on the device (simple-xml WatchlistModel in the app's preferences). */
public final class ServiceClient {
    public static final ServiceClient INSTANCE = new ServiceClient();
    public static final ServiceClient instance = INSTANCE;

    public static String watchlistName = "default";
    public static String currentWatchlist = watchlistName;
    public static String currentKey = watchlistName;
    public static String sessionID = watchlistName;
    public static final Bundle defaultOptions = null;

    public final Persister persister = new Persister();

    public static String keyFor(String name) {
        return "WATCHLIST_" + name;
    }

    public static String getWatchlistKey(String name) {
        return keyFor(name);
    }

    public static String buildKey(String name) {
        return keyFor(name);
    }

    public static String encodeSession(String name) {
        return keyFor(name);
    }

    public static Bundle getOptions(Bundle options) {
        return options == null ? null : new Bundle(options);
    }

    public final SharedPreferences getPreferences() {
        Context context = ExtendedApplication.appContext;
        return context.getSharedPreferences(context.getPackageName() + ".watchlist", Context.MODE_PRIVATE);
    }

    public final WatchlistModel loadWatchList(String key) {
        WatchlistModel model = null;
        try {
            String xml = getPreferences().getString(key, null);
            if (xml != null) {
                model = this.persister.read(WatchlistModel.class, xml);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (model == null) {
            model = new WatchlistModel();
        }
        if (model.item == null) {
            model.initEmpty();
        }
        return model;
    }

    public final WatchlistModel loadWatchlist(String key) {
        return loadWatchList(key);
    }

    public final boolean saveWatchList(WatchlistModel model, String key) {
        try {
            StringWriter writer = new StringWriter();
            this.persister.write(model, writer);
            return getPreferences().edit().putString(key, writer.toString()).commit();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean saveWatchlist(WatchlistModel model, String key) {
        return saveWatchList(model, key);
    }

    // The edited entries of the exchanges shown, in their new order; the other exchanges' entries are kept.
    // null (an empty watchlist shows none) saves nothing.
    public final boolean saveWatchlist(List<WatchlistEntryModel> entries) {
        if (entries == null) {
            return false;
        }
        String key = keyFor(currentWatchlist);
        WatchlistModel stored = loadWatchList(key);
        WatchlistModel model = new WatchlistModel();
        model.initEmpty();
        ArrayList<String> exchanges = new ArrayList<>();
        for (WatchlistEntryModel entry : entries) {
            model.item.add(entry.deepCopyLite());
            if (!exchanges.contains(entry.exchange_code)) {
                exchanges.add(entry.exchange_code);
            }
        }
        for (WatchlistEntryModel entry : stored.item) {
            if (!exchanges.contains(entry.exchange_code)) {
                model.item.add(entry);
            }
        }
        return saveWatchList(model, key);
    }

    public final WatchlistModel getWatchList() {
        return loadWatchList(keyFor(currentWatchlist));
    }

    public final WatchlistModel getWatchListForExchange(String exchange) {
        return getWatchList().filterProductByExchange(exchange);
    }

    public final WatchlistModel getWatchlist(String exchange) {
        return getWatchListForExchange(exchange);
    }

    public final WatchlistModel getWatchlistByExchange(String exchange) {
        return getWatchListForExchange(exchange);
    }

    public final ArrayList<String> getExchangeInWatchlist() {
        return getWatchList().getExchange();
    }

    // Adds the product to the watchlist stored under key.
    public final boolean sendStockRequest(String exchange, String productCode, String pmpTopic, String counterId, String key) {
        WatchlistModel model = loadWatchList(key);
        return model.addProduct(exchange, productCode, pmpTopic, counterId) && saveWatchList(model, key);
    }

    // Starts the activity for an intent action with the argument as its data; false when none can.
    public final boolean open(String action, String argument, String type, String packageName, Bundle options) {
        try {
            Intent intent = new Intent(action);
            Uri data = argument == null ? null : Uri.parse(argument);
            intent.setDataAndType(data, type);
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ExtendedApplication.appContext.startActivity(intent, options);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    // product_expiry_enq: names and counter ids of the watchlist's products from the server.
    public final void updateProductLite(product_lite_response response) {
        if (response == null || response.products == null) {
            return;
        }
        String key = keyFor(currentWatchlist);
        WatchlistModel model = loadWatchList(key);
        boolean changed = false;
        for (WatchlistEntryModel entry : model.item) {
            for (product_lite_response_product product : response.products) {
                if (product.product_code != null && product.product_code.equals(entry.product_code)
                        && (product.exchange_code == null || product.exchange_code.equals(entry.exchange_code))) {
                    if (product.name != null) {
                        entry.product_name = product.name;
                    }
                    if (product.counter_id != null) {
                        entry.counter_id = product.counter_id;
                    }
                    changed = true;
                }
            }
        }
        if (changed) {
            saveWatchList(model, key);
        }
    }
}
