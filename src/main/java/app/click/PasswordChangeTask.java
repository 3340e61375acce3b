/*
 * Runs one of two steps after a password change on ChangePasswordActivity, chosen by kind. Kind 0
 * saves the current E2EE session id, public key and random code together with the confirmed new
 * password. It then schedules a TaskRunnable on the main thread after 300 milliseconds. Any other
 * kind resets the stored client auth state if there is one, closes the activity and opens the
 * login screen.
 */
package app.click;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import app.market.request.TradeSession;
import app.settings.TaskRunnable;
import e2ee.E2eeKeyStore;
import app.util.AppContext;

public final class PasswordChangeTask implements Runnable {
    public final int kind;
    public final ChangePasswordActivity activity;

    public PasswordChangeTask(ChangePasswordActivity changePasswordActivity, int i) {
        this.kind = i;
        this.activity = changePasswordActivity;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            if (TradeSession.instance.getClientAuthResponse() != null) {
                TradeSession.instance.getClientAuthResponse().resetOnPasswordChanged();
            }
            this.activity.finish();
            ExtendedApplication.instance.startLoginActivity(null);
            return;
        }
        E2eeKeyStore.getInstance().saveKeys(E2eeKeyStore.getInstance().getE2ee_sid(), E2eeKeyStore.getInstance().getPublic_key(), E2eeKeyStore.getInstance().getRandom_code(), this.activity.confirmPassword);
        this.activity.getClass();
        AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 8), 300);
    }
}
