/*
 * Shows a password reset form whose button goes through a GenericClickListener with index 3, with
 * per-package touch handling and upper-casing of the username. While resumed, the activity is the
 * trade session's callback and UI context. onResponse reacts to a successful reply that carries a
 * prompt by scheduling TaskRunnable task 12 on the main thread three seconds later.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.trade.ui.UpperCaseTextWatcher;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;

import app.settings.TaskRunnable;

import app.market.request.TradeSession;
import app.market.request.ResponseCallback;
import app.market.request.ApiRequest;

import app.click.ButtonTouchListener;
import app.click.GenericClickListener;

public class ResetPasswordActivity
  extends ExtendedActivity
  implements ResponseCallback
{
  @Override  public int getLayoutResourceId() {
    return R.layout.activity_reset_password;
  }
  
  @Override
  public final void initViews() {}
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    
    TextView localTextView = 
      (TextView)findViewById(R.id.headerTextView);
    
    final Button resetPasswordButton = 
      (Button)findViewById(R.id.resetPasswordButton);
    
    final EditText usernameEditText = (EditText)
      findViewById(R.id.usernameEditText);
    EditText emailEditText = (EditText)findViewById(R.id.emailEditText);
    
    resetPasswordButton.setOnClickListener(new GenericClickListener(this, 3));
    

    // Touch handling through ButtonTouchListener is added only for one exact package name, and
    // username upper-casing only for another.
    if (getPackageName().toString().equals("hk.com.lanberel.run.trade")) {
      resetPasswordButton.setOnTouchListener(new ButtonTouchListener(this, 
        resetPasswordButton, 1));
    }
    if (getPackageName().equals("hk.com.lanberel.rhb.trade.de")) {
      usernameEditText.addTextChangedListener(new UpperCaseTextWatcher(
        usernameEditText, 1));
    }
    // The button's background and text colour are set in code after the listeners, overriding the
    // layout for every build.
    resetPasswordButton.setBackground(getResources().getDrawable(R.drawable.sec_login_btn));
    resetPasswordButton.setTextColor(getResources().getColor(R.color.theme1_forget_pw_button_text_colour));
  }
  


  @Override  public final void onPause()
  {
    super.onPause();
    // Clears the callback and UI context that onResume sets, so responses arriving after pausing
    // do not reach this activity.
    TradeSession.INSTANCE.setCallback(null);
    TradeSession.INSTANCE.setUIContext(null);
  }
  



  @Override  public final void onResume()
  {
    super.onResume();
    TradeSession.INSTANCE.setCallback(this);
    TradeSession.INSTANCE.setUIContext(this);
    }
   
  
  @Override
  public final void onResponse(ApiRequest paramXMLSocketAPIRequest, XMLApiResponseMessage xmlApiResponseMessage, int responseCode)
  {    try {
      // Status must parse as an integer. Zero with a non-empty message_prompt schedules the task
      // 3000 ms later. Any other status or an empty prompt does nothing, and a null message or
      // non-numeric status only logs a stack trace.
      if (Integer.parseInt(xmlApiResponseMessage.status) == 0) {
        String str = xmlApiResponseMessage.message_prompt;
        if ((str != null) && (str.length() > 0)) {
          ExtendedApplication.instance.runOnMainThread(new TaskRunnable(this, 12), 3000L);
        }
      }
    } catch (Throwable localThrowable) {
      localThrowable.printStackTrace();
    }
  }
  
  @Override
  public final void onFinished() {}
  
  @Override
  public final boolean matchesChild(int paramInt1, int paramInt2, Object paramObject)
  {
    return false;
  }
  
  static
  {
    ExtendedApplication.appContext.getPackageName();
  }
}
