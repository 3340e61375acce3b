package app.settings;

import java.io.File;

import org.simpleframework.xml.core.Persister;

import appcontext.AppContextHolder;

import hk.com.lanberel.xml.model.RecentSearchModel;

/** The products searched for lately, newest last, kept in the app's files as recent_search.xml. */
public final class RecentSearchStore {
    public static final RecentSearchStore instance = new RecentSearchStore();
    public RecentSearchModel recent;

    File file() {
        return new File(AppContextHolder.getApplicationContent().getFilesDir(), "recent_search.xml");
    }

    synchronized RecentSearchModel getRecent() {
        if (recent == null) {
            try {
                File file = file();
                recent = file.exists() ? new Persister().read(RecentSearchModel.class, file) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (recent == null) {
                recent = new RecentSearchModel();
                recent.initEmpty();
            }
        }
        return recent;
    }

    public synchronized void addRecent(String exchangeCode, String productCode) {
        if (getRecent().addProduct(exchangeCode, productCode, null, null)) {
            try {
                new Persister().write(recent, file());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
