/*
 * Handles clicks in the second-password and second-factor login dialog, choosing its action from
 * the mode fixed at construction. Modes 0 to 7 cover these actions: continue to the disclaimer,
 * dismiss, clear or submit a new second password, resend a one-time code, cancel the login, or
 * submit the entered code. Any other mode opens the software-token app, or its store page when the
 * app is absent. Server work goes through the shared TradeSession instance or RequestSender.
 * Dialog state comes from the owner's view and from static fields on SecondPasswordDialog:
 * loginMode, secondPwCode and loginDialogHelper.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import crypto.AesCipher;
import util.StringUtils;

public final class LoginDialogClickListener implements android.view.View.OnClickListener {
   /**
    * Selects the branch in onClick; modes 0 to 7 each have a case and every other value falls to
    * the software-token branch.
    */
   public final int mode;
   /**
    * Dialog whose view holds the input fields and which is dismissed or used to start activities.
    */
   public final SecondPasswordDialog owner;

   public LoginDialogClickListener(SecondPasswordDialog owner, int version) {
      this.mode = version;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Becomes 1 once the site ID is read in the default branch; the generic catch shows a
      // connection error only while it is still 0.
      int stage = 0;
      // Collects the chosen digits in mode 7, or holds the token app package name in the default
      // branch, where it stays empty when no app id is configured.
      String value = "";
      switch (mode) {
         case 0: {
            this.owner.dismiss();
            Log.e("Max", "didLoginSuccess 9");
            SecondPasswordDialog.loginDialogHelper.proceedToDisclaimer();
            return;
         }
         case 1:
            this.owner.dismiss();
            return;
         case 2: {
            // Clears both new-password fields without validating or sending anything.
            TextView firstField = (EditText) this.owner.dialogView.findViewById(R.id.regPwTF1);
            TextView secondField = (EditText) this.owner.dialogView.findViewById(R.id.regPwTF2);
            firstField.setText("");
            secondField.setText("");
            return;
         }
         case 3: {
            EditText firstField = (EditText) this.owner.dialogView.findViewById(R.id.regPwTF1);
            EditText secondField = (EditText) this.owner.dialogView.findViewById(R.id.regPwTF2);
            String firstPassword = firstField.getText().toString();
            String secondPassword = secondField.getText().toString();
            String message;
            // Both entries must be 8 to 16 characters and equal, checked in the order short, long,
            // mismatch; entries of 7 and 20 characters therefore report the too-short message.
            if (firstPassword.length() >= 8 && secondPassword.length() >= 8) {
               if (firstPassword.length() <= 16 && secondPassword.length() <= 16) {
                  if (firstPassword.equals(secondPassword)) {
                     firstField.getText().toString();
                     firstField.getText().toString();
                     ((ExtendedActivity) this.owner.getActivity()).showProgressDialog();
                     String newPassword = firstField.getText().toString();
                     ApiRequest request = new ApiRequest();
                     XMLRequestMessage requestMessage = request.getRequestMessage();
                     requestMessage.a_type = "chg_2nd_pwd";
                     TradeSession session = TradeSession.instance;
                     // The account code comes from the stored client authentication response,
                     // whereas modes 4 and 5 ask the session for it directly.
                     requestMessage.client_acc_code = session.getClientAuthResponse().client_acc_code;
                     requestMessage.new_pwd = newPassword;
                     if (request.isValid()) {
                        session.sendRequest(request);
                     }
                     return;
                  }
                  message = this.owner.getResources().getString(R.string.uisetsecondpwviewalert_notsame_message);
               } else {
                  message = this.owner.getResources().getString(R.string.uisetsecondpwviewalert_toolongpw_message);
               }
            } else {
               message = this.owner.getResources().getString(R.string.uisetsecondpwviewalert_tooshortpw_message);
            }
            // Reached only when a check failed; the alert cannot be cancelled and its OK button is
            // bound to ConfirmDialogClickListener mode 6.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.dialogView.getContext());
            builder.setTitle(R.string.uisetsecondpwviewalert_invalidinput);
            builder.setMessage(message).setCancelable(false)
                  .setPositiveButton(this.owner.getResources().getString(R.string.uisetsecondpwviewalert_okbtn),
                        new ConfirmDialogClickListener(6));
            builder.create().show();
            return;
         }
         // Requests a resend of the one-time code with an empty type, using sendOrQueueRequest
         // rather than the sendRequest of mode 3.
         case 4: {
            TradeSession session = TradeSession.instance;
            String clientAccCode = session.getClientAccCode();
            ApiRequest request = new ApiRequest();
            XMLRequestMessage requestMessage = request.getRequestMessage();
            requestMessage.a_type = "resend_otp";
            requestMessage.type = "";
            requestMessage.client_acc_code = clientAccCode;
            if (request.isValid()) {
               session.sendOrQueueRequest(request);
            }
            // The resend timer restarts even when the request failed isValid and was not sent.
            this.owner.startResendTimer();
            return;
         }
         // Identical to mode 4.
         case 5: {
            TradeSession session = TradeSession.instance;
            String clientAccCode = session.getClientAccCode();
            ApiRequest request = new ApiRequest();
            XMLRequestMessage requestMessage = request.getRequestMessage();
            requestMessage.a_type = "resend_otp";
            requestMessage.type = "";
            requestMessage.client_acc_code = clientAccCode;
            if (request.isValid()) {
               session.sendOrQueueRequest(request);
            }
            this.owner.startResendTimer();
            return;
         }
         // Cancels the login: clears the helper's username and password fields, then restores the
         // saved username, resets and disconnects the shared session, closes this dialog and stops
         // its resend timer.
         case 6: {
            Objects.toString(SecondPasswordDialog.loginDialogHelper);
            Objects.toString(SecondPasswordDialog.loginDialogHelper.getView());
            ((EditText) SecondPasswordDialog.loginDialogHelper.getView().findViewById(R.id.usernameEditText)).setText("");
            ((EditText) SecondPasswordDialog.loginDialogHelper.getView().findViewById(R.id.passwordEditText)).setText("");
            SecondPasswordDialog.loginDialogHelper.restoreSavedUsername();
            TradeSession.instance.resetAndDisconnect();
            this.owner.dismiss();
            // Requires the owner's resendTimer to be set, since it is cancelled without a null
            // check.
            this.owner.resendTimer.cancel();
            return;
         }
         case 7: {
            // loginMode picks the input: 1 the SMS code field, 2 the email code field, 3 eight
            // separate digit fields, 4 the token field; any other value returns without sending.
            int loginMode = SecondPasswordDialog.loginMode;
            String code;
            if (loginMode == 1) {
               code = ((EditText) this.owner.dialogView.findViewById(R.id.smsloginViewCode)).getText().toString();
            } else if (loginMode == 2) {
               code = ((EditText) this.owner.dialogView.findViewById(R.id.emailloginViewCode)).getText().toString();
            } else if (loginMode == 3) {
               int[] fieldIds = {R.id.secondpwtextfield1, R.id.secondpwtextfield2, R.id.secondpwtextfield3,
                     R.id.secondpwtextfield4, R.id.secondpwtextfield5, R.id.secondpwtextfield6,
                     R.id.secondpwtextfield7, R.id.secondpwtextfield8};
               // secondPwCode holds the requested digit positions at offsets 1, 3 and 5
               int position = 1;
               // Scans fields 1 to 6 once, appending a field when its 1-based number equals the
               // digit at the current offset and then moving the offset from 1 to 3; after two
               // matches the offset is 5 and nothing more is appended. The digits must rise,
               // because a second digit at or below the first is never reached; digits 2 and 5
               // take fields 2 and 5.
               for (int index = 0; index < 6; index++) {
                  EditText field = (EditText) this.owner.dialogView.findViewById(fieldIds[index]);
                  // parseInt throws NumberFormatException on a non-digit character, and substring
                  // needs secondPwCode to be at least 6 characters long.
                  if (position < 4 && index + 1 == Integer.parseInt(SecondPasswordDialog.secondPwCode.substring(position, position + 1))) {
                     value = value.concat(field.getText().toString());
                     position += 2;
                  }
               }
               // The digit at offset 5 chooses the last piece: 1 takes field 8 and any other digit
               // takes field 7, so digits 2, 5 and 1 give the text of fields 2, 5 and 8 in that
               // order.
               if (Integer.parseInt(SecondPasswordDialog.secondPwCode.substring(5, 6)) == 1) {
                  code = value.concat(((EditText) this.owner.dialogView.findViewById(fieldIds[7])).getText().toString());
               } else {
                  code = value.concat(((EditText) this.owner.dialogView.findViewById(fieldIds[6])).getText().toString());
               }
            } else {
               if (loginMode != 4) {
                  return;
               }
               EditText field = (EditText) this.owner.dialogView.findViewById(R.id.tokenloginViewCode);
               // Centres the token field's text before reading it.
               field.setGravity(Gravity.CENTER_HORIZONTAL);
               code = field.getText().toString();
            }
            // An empty code only shows a message and leaves the dialog open; otherwise the
            // progress dialog appears and RequestSender sends the code.
            if (code.isEmpty()) {
               AppUtils.showResourceMessageDialog(this.owner.getActivity(), R.string.cssf_empty_token);
            } else {
               ((ExtendedActivity) this.owner.getActivity()).showProgressDialog();
               RequestSender.requestSecondAuth(code);
            }
            return;
         }
         default: {
            boolean loggedIn = ExtendedApplication.loggedIn;
            TradeSession session = TradeSession.instance;
            // A configured Android token app id replaces the empty default; with none, the empty
            // name is what gets checked and put into the store URL.
            if (!TextUtils.isEmpty(session.getUserSetting().getSoftwareTokenTokenAppIdAndroid())) {
               value = session.getUserSetting().getSoftwareTokenTokenAppIdAndroid();
            }
            if (LoginFragment.isAppInstalled(this.owner.getActivity(), value)) {
               try {
                  Intent launchIntentForPackage = this.owner.getActivity().getPackageManager()
                        .getLaunchIntentForPackage(value);
                  String siteId = session.getConnectionSessionSetting().SiteID;
                  // Exceptions up to reading SiteID leave stage at 0 and show a connection error;
                  // later ones are only printed.
                  stage = 1;
                  String srcApp = ExtendedApplication.brandName;
                  String returnAction = ExtendedApplication.pendingUrl;
                  String clientAccCode = session.getClientAccCode();
                  // Seconds since the epoch; 1,234,567 ms becomes 1234 because integer division
                  // drops the remainder.
                  long time = System.currentTimeMillis() / 1000L;
                  String softwareTokenAESKey = ExtendedApplication.getSoftwareTokenAESKey();
                  // Sessions authenticated as users send their user code, and others send the
                  // client account code.
                  String userCode = session.getClientAuthResponse().isUserAuth() ? session.getUserCode() : clientAccCode;
                  // The token-specific key from user settings wins over the application-wide AES
                  // key whenever it is non-null, even if it is empty.
                  String encryptionKey = session.getUserSetting().getSoftwareTokenEncryptionKeyAndroid() != null
                        ? session.getUserSetting().getSoftwareTokenEncryptionKeyAndroid() : softwareTokenAESKey;
                  // Builds SiteID=...&ReturnAction=...&UserCode=...&Time=..., URL-encoding
                  // ReturnAction first so that its own & and = do not split the string. The whole
                  // string is then AES-encrypted with the chosen key, and the ciphertext is
                  // URL-encoded for the extra.
                  String para = URLEncoder.encode(AesCipher.encrypt(String.format("SiteID=%s&ReturnAction=%s&UserCode=%s&Time=%d",
                        siteId, URLEncoder.encode(returnAction, "UTF-8"), userCode, Long.valueOf(time)), encryptionKey),
                        "UTF-8");
                  launchIntentForPackage.putExtra("bic", siteId);
                  launchIntentForPackage.putExtra("srcapp", srcApp);
                  launchIntentForPackage.putExtra("para", para);
                  // NEW_TASK with CLEAR_TOP starts the token app in its own task and clears
                  // activities above an existing instance of its target.
                  launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  this.owner.startActivity(launchIntentForPackage);
               } catch (InvalidKeyException e) {
                  e.printStackTrace();
               } catch (NoSuchAlgorithmException e) {
                  e.printStackTrace();
               } catch (NoSuchPaddingException e) {
                  e.printStackTrace();
               } catch (InvalidAlgorithmParameterException e) {
                  e.printStackTrace();
               } catch (IllegalBlockSizeException e) {
                  e.printStackTrace();
               } catch (BadPaddingException e) {
                  e.printStackTrace();
               } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
               } catch (Exception e) {
                  e.printStackTrace();
                  if (stage == 0) {
                     AppUtils.showResourceMessageDialog(this.owner.getActivity(), R.string.alert_connectionerror);
                  }
               }
            } else {
               // When the app is missing, a configured store URL wins over the Play Store details
               // page built from the app id.
               String storeUrl = StringUtils.concat("https://play.google.com/store/apps/details?id=", value);
               String url = !TextUtils.isEmpty(session.getUserSetting().getSoftwareTokenTokenStoreURLAndroid())
                     ? session.getUserSetting().getSoftwareTokenTokenStoreURLAndroid() : storeUrl;
               try {
                  this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
               } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
               }
            }
            return;
         }
      }
   }
}
