/*
 * Broadcasts a disclaimer text under the action "AYUpdateDisclaimerAction", with the text stored
 * in the extra "AYUpdateDisclaimerActionKey". MainTabFragment posts it with a short delay after a
 * tab change. actionId picks which string resource is sent.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;

import app.util.AppContext;
import hk.com.lanberel.pchk.trade.R;

public final class DisclaimerRunnable implements Runnable {

    public final int actionId;
    public final MainTabFragment owner;

    public DisclaimerRunnable(MainTabFragment maintabfragment, int actionId) {
        this.actionId = actionId;
        owner = maintabfragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                // The broadcast goes through the application-wide context from AppContext. The
                // text is read from the owner fragment's resources.
                Context context = AppContext.getGlobalContext();
                String action = "AYUpdateDisclaimerAction";
                String extraKey = "AYUpdateDisclaimerActionKey";
                String disclaimer = owner.getString(R.string.disclaimer_providedby_netq);
                Intent intent = AppContext.buildExtraIntent(action, extraKey, disclaimer);
                context.sendBroadcast(intent);
                break;
            }

            // Every actionId other than 0 sends the disclaimer_providedby_dzhi_old text.
            // MainTabFragment passes 1 to reach this branch.
            default: {
                Context context = AppContext.getGlobalContext();
                String action = "AYUpdateDisclaimerAction";
                String extraKey = "AYUpdateDisclaimerActionKey";
                String disclaimer = owner.getString(R.string.disclaimer_providedby_dzhi_old);
                Intent intent = AppContext.buildExtraIntent(action, extraKey, disclaimer);
                context.sendBroadcast(intent);
                break;
            }
        }
    }
}
