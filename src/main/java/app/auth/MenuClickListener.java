/*
 * Handles two menu entries of the authenticator activity, chosen by an integer code. Code 0 opens
 * the password-entry intro screen, and any other value opens the screen for adding another
 * account.
 */
package app.auth;

import android.content.Intent;
import android.view.View;

import appcontext.AppContextHolder;
import hk.com.lanberel.LanberelAuthenticator.AddOtherAccountActivity;
import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;
import hk.com.lanberel.LanberelAuthenticator.howitworks.IntroEnterPasswordActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final AuthenticatorActivity activity;

    public MenuClickListener(AuthenticatorActivity paramAuthenticatorActivity, int paramInt) {
        this.action = paramInt;
        this.activity = paramAuthenticatorActivity;
    }

    @Override
    public final void onClick(View paramView) {
        switch (action) {
            case 0:
                Intent intent2 = new Intent(this.activity, IntroEnterPasswordActivity.class);
                this.activity.startActivity(intent2);
                return;
            default:
                // The cast runs before the new screen opens. If getOptionalFeatures returns
                // something that is not an ActionHost, a ClassCastException ends the click and no
                // screen starts; a null result passes the cast.
                ActionHost localActionHost = (ActionHost) AppContextHolder.getOptionalFeatures();
                Intent localIntent3 = new Intent(this.activity, AddOtherAccountActivity.class);
                this.activity.startActivity(localIntent3);
                return;
        }
    }
}
