/*
 * Reuses ChangePasswordActivity with its own layout, choosing one variant while the application's
 * loggedIn flag is set and another otherwise.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class SecChangePasswordActivity
  extends ChangePasswordActivity
{
  @Override
  public int getLayoutResourceId()
  {
    if (ExtendedApplication.loggedIn) {
      return R.layout.activity_cn_sec_change_password;
    }
    return R.layout.activity_sec_change_password;
  }
  
  @Override
  public final void initViews() {}
  
  static
  {
    ExtendedApplication.appContext.getPackageName();
  }
}
