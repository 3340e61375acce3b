/*
 * Reuses the second-password change screen from Change2ndPasswordActivity, with its own layout and
 * an empty initViews.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class SecChange2ndPasswordActivity
  extends Change2ndPasswordActivity
{
  @Override
  public int getLayoutResourceId()
  {
    return R.layout.activity_sec_change_2ndpassword;
  }
  
  @Override
  public final void initViews() {}
  
  static
  {
    ExtendedApplication.appContext.getPackageName();
  }
}
