/*
 * Handles clicks on rows of a SecuritySettingFragment, opening a screen chosen by the mode fixed
 * at construction. Modes 0 and 2 open SecChangePasswordActivity. Mode 1 opens a web view showing
 * the disclaimer address and its extra value from the session's user setting. Mode 3 opens
 * PushMessageActivity. Any other mode opens SecChange2ndPasswordActivity when the stored client
 * auth response allows it, and otherwise shows a not-supported message. Every screen launched gets
 * the same action bar extras, with the back buttons shown and the left drawer button hidden.
 */
package app.trade.ui;

import android.content.Intent;
import android.view.View;

import app.market.request.TradeSession;
import app.settings.AppUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;
import hk.com.lanberel.ui.activity.SecChange2ndPasswordActivity;
import hk.com.lanberel.ui.activity.SecChangePasswordActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

public final class SettingsNavigationListener implements View.OnClickListener
{
  public final SecuritySettingFragment owner;
  /**
   * The mode selects the branch in onClick; values above 3 all take the second-password path.
   */
  public final int mode;

  public SettingsNavigationListener(SecuritySettingFragment owner, int mode)
  {
       this.mode = mode;
       this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Intent intent;
    switch (mode) {
      case 0:
        intent = new Intent(this.owner.getActivity(), SecChangePasswordActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        // The activity is started through the fragment, so a result, if one is sent, goes back to
        // the fragment.
        this.owner.startActivity(intent);
        break;
      case 1:
        intent = new Intent(this.owner.getActivity(), SecWebViewActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        TradeSession session = TradeSession.instance;
        // Both values are read from the session at click time, so a change to the user setting is
        // reflected the next time the row is tapped.
        intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, session.getUserSetting().getMobileDisclaimerURL());
        intent.putExtra(SecWebViewActivity.CONTENT_URL_EXTRA_KEY, session.getUserSetting().getMobileDisclaimerURLExtra());
        this.owner.startActivity(intent);
        break;
      case 2:
        boolean loggedIn = ExtendedApplication.loggedIn;
        // This case launches the same screen with the same extras as mode 0.
        intent = new Intent(this.owner.getActivity(), SecChangePasswordActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        this.owner.startActivity(intent);
        break;
      case 3:
        intent = new Intent(this.owner.getActivity(), PushMessageActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        owner.startActivity(intent);
      break;
      default:
        // The auth response is checked on every click, so getClientAuthResponse must return
        // non-null here, which requires a completed login.
        if (TradeSession.instance.getClientAuthResponse().should2ndPasswordUpdateSupported()) {
          intent = new Intent(this.owner.getActivity(), SecChange2ndPasswordActivity.class);
          intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
          intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
          intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
          owner.startActivity(intent);
        } else {
          // No screen is opened in this case, and the user stays on the settings page with the
          // resource message shown.
          AppUtils.showResourceMessageDialog(this.owner.getActivity(), R.string.alert_function_not_support_this_function);
        }
        break;
  }
}
}
