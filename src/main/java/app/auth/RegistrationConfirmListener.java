/*
 * Handles the buttons of registration dialogs, choosing by an action code. Codes 1 and 3 reload
 * the site mapping page; code 3 also clears the saved retry URL. Code 0 decrypts the registered
 * token and account data, saves broker details into four shared maps keyed by registration id, and
 * builds an otpauth TOTP URI from them. It then opens or imports that URI, depending on
 * AccountManager.locked, and may broadcast login data. Code -1 may trigger the QR scanner instead.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import account.AccountManager;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.pchk.trade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RegistrationConfirmListener implements DialogInterface.OnClickListener {

    public final LanberelRegistrationView registrationView;
    /**
     * Handled values are 1, 3, 0 and -1; any other value makes a click do nothing.
     */
    public final int action;
    /**
     * Read only when the app is locked and sendToLogin is set: it is the activity whose loading
     * indicator is hidden, into which the account is imported, and which is then finished.
     */
    public final Context context;
    /**
     * When true, a locked import goes through context, and login data is broadcast afterwards.
     */
    public final boolean sendToLogin;

    public RegistrationConfirmListener(LanberelRegistrationView view, int action, Context context, boolean paramBoolean) {
        this.registrationView = view;
        this.action = action;
        this.context = context;
        this.sendToLogin = paramBoolean;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (action == 1) {
            String[] arrayOfString = AccountManager.allowedDomains;
            registrationView.webView.loadUrl( AccountManager.mapName );
            AccountManager.getInstance();
            AccountManager.hideLoading(registrationView.getContext());
            return;
        }

        if (action == 3){
            String[] arrayOfString = AccountManager.allowedDomains;
            registrationView.webView.loadUrl(AccountManager.mapName);
            AccountManager.getInstance();
            Context localContext4 = registrationView.getContext();
            String str = AccountManager.retryUrlKey;
            // Writing an empty string under retryUrlKey replaces whatever retry URL was saved
            // before.
            AccountManager.saveAppString(localContext4, str, "");
            AccountManager.getInstance();
            AccountManager.hideLoading(registrationView.getContext());
            return;
        }

        if (action == 0) {
            AccountManager.getInstance();
            Context localContext1 = registrationView.getContext();
            String str1 = AccountManager.retryUrlKey;
            // The retry URL is cleared before any decryption, so it stays cleared even when
            // decryption fails below.
            AccountManager.saveAppString(localContext1, str1, "");

            String str2 = "";
            String str3 = "";
            boolean decrypted = false;
            // Both values are decrypted with loginKey inside one try. The flag is set only after
            // the second call succeeds, so failure in either one, through any of the caught
            // exceptions, leaves it false.
            try {
                String str5 = AccountManager.loginKey;
                String str4 = registrationView.swToken;
                str2 = SessionKeyFactory.decrypt(str4, str5);

                String str6 = registrationView.bioAccount;
                str3 = SessionKeyFactory.decrypt(str6, str5);
                decrypted = true;
            }
            catch (InvalidKeyException localInvalidKeyException) {
                localInvalidKeyException.printStackTrace();
            }
            catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
                localNoSuchAlgorithmException.printStackTrace();
            }
            catch (NoSuchPaddingException localNoSuchPaddingException) {
                localNoSuchPaddingException.printStackTrace();
            }
            catch (InvalidAlgorithmParameterException localInvalidAlgorithmParameterException) {
                localInvalidAlgorithmParameterException.printStackTrace();
            }
            catch (IllegalBlockSizeException localIllegalBlockSizeException) {
                localIllegalBlockSizeException.printStackTrace();
            }
            catch (BadPaddingException localBadPaddingException) {
                localBadPaddingException.printStackTrace();
            }
            catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
            // On failure, only the loading indicator is hidden; no map is saved and no account is
            // imported.
            if (!decrypted) {
                AccountManager.getInstance();
                AccountManager.hideLoading(registrationView.getContext());
                return;
            }

            // The decrypted secret holds two comma-separated parts; the second is decrypted again
            String[] arrayOfString = str2.split(",");
            int i = arrayOfString.length;
            String str10 = "";
            // The second stage runs only when the decrypted token splits into exactly two parts.
            // With one part, or three or more, it is skipped and str10 keeps its initial value.
            if (i == 2) {
                String str11 = arrayOfString[0];
                String str12 = arrayOfString[1];
                String str13 = str11 + " " + registrationView.loginId;
                String str14 = AccountManager.signingKey;
                String str15 = " " + str14;
                // The key is the first part, the loginId and signingKey joined by single spaces.
                // With parts "A" and "B" and loginId "u1", "B" is decrypted with the key "A u1 "
                // followed by signingKey.
                String str16 = str13 + str15;
                // The flag is reset, so only success of this second decryption lets the flow go
                // on.
                decrypted = false;
                try {
                    str10 = SessionKeyFactory.decrypt(str12, str16);
                    decrypted = true;
                }
                catch (InvalidKeyException localInvalidKeyException3) {
                    localInvalidKeyException3.printStackTrace();
                }
                catch (NoSuchAlgorithmException localNoSuchAlgorithmException3) {
                    localNoSuchAlgorithmException3.printStackTrace();
                }
                catch (NoSuchPaddingException localNoSuchPaddingException3) {
                    localNoSuchPaddingException3.printStackTrace();
                }
                catch (InvalidAlgorithmParameterException localInvalidAlgorithmParameterException3) {
                    localInvalidAlgorithmParameterException3.printStackTrace();
                }
                catch (IllegalBlockSizeException localIllegalBlockSizeException3) {
                    localIllegalBlockSizeException3.printStackTrace();
                }
                catch (BadPaddingException localBadPaddingException3) {
                    localBadPaddingException3.printStackTrace();
                }
                catch (UnsupportedEncodingException localUnsupportedEncodingException3) {
                    localUnsupportedEncodingException3.printStackTrace();
                }
                if (!decrypted) {
                    AccountManager.getInstance();
                    AccountManager.hideLoading(registrationView.getContext());
                    return;
                }
            }

            Charset localCharset1 = Charset.forName("UTF-8");
            byte[] arrayOfByte1 = str3.getBytes(localCharset1);
            // The otpauth secret parameter is Base32 by the key URI convention, so the UTF-8 bytes
            // of each decrypted value are Base32-encoded.
            String str18 = Base32Encoder.encode(arrayOfByte1);
            // The encoded bio account is kept on the view, and the login broadcast below reads it
            // back from there.
            registrationView.setDecrypted_bio_account_base32(str18);
            Charset localCharset2 = Charset.forName("UTF-8");
            byte[] arrayOfByte2 = str10.getBytes(localCharset2);
            String str19 = Base32Encoder.encode(arrayOfByte2);

            // These five fields joined by "&&" become the label in the URI path. For example
            // loginId "u1" and site "s" start the label as "u1&&s&&".
            String str20 = registrationView.loginId + "&&" + registrationView.site + "&&" + registrationView.brokerName + "&&" + registrationView.registrationId + "&&" + registrationView.maskedAccount;

            // Each of the four maps is keyed by registrationId, so registering the same id again
            // replaces its earlier entry.
            HashMap<String, String> localHashMap1 = AccountManager.stateMap;
            String str21 = registrationView.registrationId;
            String str22 = registrationView.brokerImage;
            localHashMap1.put(str21, str22);

            HashMap<String, String> localHashMap2 = AccountManager.tokenMap;
            String str23 = registrationView.registrationId;
            String str24 = registrationView.brokerInfoUrl;
            localHashMap2.put(str23, str24);

            HashMap<String, String> localHashMap3 = AccountManager.settingsMap;
            String str25 = registrationView.registrationId;
            String str26 = registrationView.brokerInfoUrl2;
            localHashMap3.put(str25, str26);

            HashMap<String, String> localHashMap4 = AccountManager.configMap;
            String str27 = registrationView.registrationId;
            String str28 = registrationView.brokerName;
            localHashMap4.put(str27, str28);

            AccountManager.getInstance();
            Context localContext30 = registrationView.getContext();
            String str29 = AccountManager.mapImageKey;
            HashMap<String, String> localHashMap5 = AccountManager.stateMap;
            // Each map is saved whole under its own key, so entries from earlier registrations
            // still held in the map are written along with the new one.
            AccountManager.saveMap(localContext30, str29, localHashMap5);

            AccountManager.getInstance();
            Context localContext31 = registrationView.getContext();
            String str30 = AccountManager.mapUrlKey;
            HashMap<String, String> localHashMap6 = AccountManager.tokenMap;
            AccountManager.saveMap(localContext31, str30, localHashMap6);

            AccountManager.getInstance();
            Context localContext32 = registrationView.getContext();
            String str31 = AccountManager.mapUrl2Key;
            HashMap<String, String> localHashMap7 = AccountManager.settingsMap;
            AccountManager.saveMap(localContext32, str31, localHashMap7);

            AccountManager.getInstance();
            Context localContext33 = registrationView.getContext();
            String str32 = AccountManager.mapNameKey;
            HashMap<String, String> localHashMap8 = AccountManager.configMap;
            AccountManager.saveMap(localContext33, str32, localHashMap8);

            String str33 = "otpauth://totp/" + str20;
            String str34 = str33 + "?secret=" + str19;
            String str35 = str34 + "&issuer=" + registrationView.loginId;
            String str36 = str35 + "&algorithm=SHA1&digits=6&period=" + registrationView.tokenOtpRefreshInterval;
            Uri localUri = Uri.parse(str36);
            // When unlocked, the URI is handed to AuthFlow.openUri. When locked, the account is
            // imported and the activity finished: through context with flag true if sendToLogin is
            // set, otherwise through the view's own context with flag false.
            if (!AccountManager.locked) {
                AuthFlow.getInstance().openUri(registrationView.getContext(), localUri);
            } else if (sendToLogin) {
                AuthFlow localAuthFlow = AuthFlow.getInstance();
                AccountManager.getInstance();
                AccountManager.hideLoading(context);
                if (localUri != null)
                    localAuthFlow.importAccount(context, true, localUri, true);
                ((Activity) context).finish();
            } else {
                AuthFlow localAuthFlow = AuthFlow.getInstance();
                Context localContext28 = registrationView.getContext();
                AccountManager.getInstance();
                AccountManager.hideLoading(localContext28);
                if (localUri != null)
                    localAuthFlow.importAccount(localContext28, false, localUri, true);
                ((Activity) registrationView.getContext()).finish();
            }
            // This runs after every branch, so in the locked branches the loading indicator is
            // hidden a second time.
            AccountManager.getInstance();
            AccountManager.hideLoading(registrationView.getContext());
            if (sendToLogin) {
                String str43 = "";
                // Any exception while decrypting the client account is ignored, and str43 keeps
                // its initial value.
                try {
                    String str39 = registrationView.clientAccount;
                    String str40 = AccountManager.loginKey;
                    String str41 = SessionKeyFactory.decrypt(str39, str40);
                    // Only the text before the first comma of the decrypted client account is
                    // sent.
                    str43 = str41.split(",")[0];
                }
                catch (Exception localException1) {
                }
                // Without a decrypted client account the issuer is sent instead
                Intent localIntent2 = new Intent();
                localIntent2.setAction("sendToLoginPage");
                localIntent2.putExtra("sendToLoginPage", "sendToLoginPage");
                localIntent2.putExtra("trading_bioAccount_base32", registrationView.getDecrypted_bio_account_base32());
                // When no client account text was obtained, the loginId is sent in its place.
                localIntent2.putExtra("trading_key_client_acc", str43.length() <= 0 ? registrationView.loginId : str43);
                // The broadcast is implicit and identified only by the "sendToLoginPage" action,
                // so any receiver registered for that action gets these extras.
                registrationView.getContext().sendBroadcast(localIntent2);
            }
        } else if (action == -1) {
            AccountManager.getInstance();
            // When checkUrl returns false for the site-mapping address, the hosting activity's QR
            // scanner menu item is clicked from code.
            if (!AccountManager.checkUrl("https://sitemap.example/st/Web/siteMapping?action=getSiteMapping&site=")) {
                ((Activity) registrationView.getContext()).findViewById(R.id.action_qrscanner).performClick();
            }
        }
    }


}
