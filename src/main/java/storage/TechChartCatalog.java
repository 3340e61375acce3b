package storage;

import java.util.ArrayList;

import org.json.JSONArray;

import session.AppSession;
import core.SecureKeys;

/** The technical chart catalog sl_tbc_v2 (in the app's files): each indicator's colours, "RRGGBB". */
public final class TechChartCatalog {
    public static TechChartCatalog instance;

    public static synchronized TechChartCatalog getInstance() {
        if (instance == null) {
            instance = new TechChartCatalog();
        }
        return instance;
    }

    /** The colours of the indicator (e.g. "SLBollingerBand"); empty when the catalog has none. */
    public static ArrayList loadIndicatorParams(String name) {
        ArrayList<String> params = new ArrayList<String>();
        JSONArray values = SecureKeys.decrypt(AppSession.getInstance().getContext().getFileStreamPath("sl_tbc_v2"))
                .optJSONArray(name);
        if (values != null) {
            for (int i = 0; i < values.length(); i++) {
                params.add(values.optString(i));
            }
        }
        return params;
    }
}
