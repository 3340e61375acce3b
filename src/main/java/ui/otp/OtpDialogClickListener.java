/*
 * Handles both OTP dialog buttons, choosing its behavior from the action fixed at construction. A
 * correct OTP, or any non-zero action, sends a broadcast through the dialog's activity and then
 * dismisses the dialog. The broadcast's action and its single extra's key and value all use the
 * same string. A wrong OTP only shows an error, so the dialog stays open for another try.
 */
package ui.otp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import account.AccountManager;
import hk.com.lanberel.pchk.trade.R;

public final class OtpDialogClickListener
  implements View.OnClickListener
{
  public final int action;
  public final OtpDialog dialog;
  
  public OtpDialogClickListener(OtpDialog dialog, int action)
  {
    this.action = action;
    this.dialog = dialog;
  }
  
  // Action 0 checks the entered OTP; any other action requests a QR code scan.
  @Override
  public final void onClick(View view)
  {
    switch (action) {
      case 0:
        // An exact, case-sensitive comparison. If expectedOtp is null, no input matches and the
        // error is shown.
        if (!dialog.inputText.getText().toString().equals(dialog.expectedOtp)) {
          Context context = dialog.activity;
          AccountManager.showMessage(context, context.getString(R.string.error_otp_wrong));
        } else {
          Intent intent = new Intent();

          intent.setAction("scanQRcode_OTPCorrect");
          intent.putExtra("scanQRcode_OTPCorrect", "scanQRcode_OTPCorrect");
          dialog.activity.sendBroadcast(intent);
           
          // Dismisses only after the broadcast has been sent, and only on a match.
          dialog.dismiss();
        }
      break;
    default:
        Intent intent = new Intent();

        intent.setAction("scanQRcode");
        intent.putExtra("scanQRcode", "scanQRcode");
        dialog.activity.sendBroadcast(intent);
         
        dialog.dismiss();
      break;
    }
  }
}
