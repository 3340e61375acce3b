/*
 * Clickable text span that opens the default mobile disclaimer URL in the app's web view, using
 * the clicked view's context; kind 0 and every other kind open that same URL.
 */
package app.trade.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import app.settings.AppUtils;
import hk.com.lanberel.xml.model.user_setting_response;

public final class DisclaimerLinkSpan extends ClickableSpan
{
  public final int kind;

  public DisclaimerLinkSpan(int i) {
    this.kind = i;
  }

  @Override
  public void onClick(View view) {
    switch (this.kind) {
      case 0:
              AppUtils.openSecWebView(view.getContext(), user_setting_response.getDefaultMobileDisclaimerURL());
        return;
      default:
          AppUtils.openSecWebView(view.getContext(), user_setting_response.getDefaultMobileDisclaimerURL());
    }
  }
}
