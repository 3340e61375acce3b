/*
 * Broadcasts a news disclaimer text through the application context when run. Mode 0 sends one
 * provider string and every other mode sends the second, both under the same action and extra key.
 */
package app.callback;

import app.util.AppContext;
import hk.com.lanberel.pchk.trade.R;

public final class NewsDisclaimerRunnable implements Runnable {
    public final int mode;
    public final NewsListFragment newsFragment;

    public NewsDisclaimerRunnable(NewsListFragment newsListFragment, int i) {
        this.mode = i;
        this.newsFragment = newsListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", this.newsFragment.getString(R.string.disclaimer_providedby_news1)));
                return;
            default:
                // The text is read through the fragment's getString, so the fragment must still be
                // attached to a context when this runs.
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", this.newsFragment.getString(R.string.disclaimer_providedby_news2)));
                return;
        }
    }
}
