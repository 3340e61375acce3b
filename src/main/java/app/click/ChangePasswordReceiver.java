package app.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.market.request.TradeSession;

/**
 * "changeForcePwdToFalse": the password was changed, the session no longer forces a change.
 */
public final class ChangePasswordReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("changeForcePwdToFalse".equals(intent.getAction())) {
            TradeSession.instance.setForceChange("False");
        }
    }
}
