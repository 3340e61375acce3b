/*
 * Shows a title-less dialog built from the custom_dialog layout, with a message, a text input and
 * two buttons. Clicks go to OtpDialogClickListener with action 0 for the first button and 1 for
 * the second. Callers must set message and buttonMode before onCreate runs, since it reads them
 * once. activity and expectedOtp must be set before any click, because the listener reads them
 * then.
 */
package ui.otp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;

public final class OtpDialog extends Dialog
{
  public Activity activity;
  public Button cancelButton;
  public String expectedOtp;
  public TextView contentText;
  public int buttonMode;
  public EditText inputText;
  public Button okButton;

  public String message;


  public OtpDialog(Context context)
  {
    super(context);
  }




  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This must come before setContentView. Android throws if a window feature is requested after
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.custom_dialog);


    okButton = (Button)findViewById(R.id.btn_a);
    cancelButton = (Button)findViewById(R.id.btn_b);
    contentText = (TextView)findViewById(R.id.txt_contect);
    inputText = (EditText)findViewById(R.id.txt_input);
    // The message is read only here, so changing the field after creation does not update the text
    // shown.
    contentText.setText(message);
    // Only mode 1 relabels the buttons with the platform OK and Cancel strings. Any other value
    // keeps the layout's own labels.
    if (buttonMode == 1)
    {
      okButton.setText(android.R.string.ok);
      cancelButton.setText(android.R.string.cancel);
    }
    okButton.setOnClickListener(new OtpDialogClickListener(this, 0));
    cancelButton.setOnClickListener(new OtpDialogClickListener(this, 1));
  }
}
