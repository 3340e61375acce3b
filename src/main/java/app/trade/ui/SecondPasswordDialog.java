/*
 * Builds the second-stage login dialog. It is either a form for setting a second password or a
 * check that shows one of four panels: SMS, email, second password or token. The static loginMode
 * and secondPwCode must be set before the dialog is created, because onCreateDialog reads them to
 * pick the panel and the fields to enable. For second password entry, secondPwCode names three
 * positions: the dialog highlights them in a sample password, names them in words, and enables
 * only the matching input fields. A countdown sized in the constructor starts when a resend button
 * is shown, and that button is disabled.
 */
package app.trade.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.EditorActionListener;
import app.callback.SearchTextWatcher;
import app.market.request.TradeSession;
import app.settings.LanguageManager;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import strings.StringUtils;
import text.HtmlBuilder;

import java.util.ArrayList;
import java.util.Objects;

public final class SecondPasswordDialog extends DialogFragment {
    /**
     * 0 builds the set-password form; 1 to 4 show the SMS, email, second password or token panel;
     * any other value shows none of them.
     */
    public static int loginMode;
    public static LoginFragment loginDialogHelper;
    /**
     * Read as single digits at indexes 1, 3 and 5. It must be at least six characters long with
     * digits there, or substring or parseInt throws.
     */
    public static String secondPwCode;
    public final AuthCountDownTimer resendTimer;
    public Button activeResendButton;
    public ArrayList illustrationChars;
    /**
     * Zero-based positions in the sample password, added in order for the first, second and third
     * digit. illustrationWords and illustrationChars hold the matching word and character at the
     * same index.
     */
    public ArrayList illustrationPositions;
    public TextView illustrationText;
    public ArrayList illustrationWords;
    public Button rightButton;
    public View dialogView;

    /**
     * The resend wait comes from the session: the email interval when email codes are used, else
     * the SMS interval, else 30. It is multiplied by 1000 and padded by 500, so an interval of 60
     * gives 60500. TradeSession.instance must already be set when the dialog is constructed.
     */
    public SecondPasswordDialog() {
        long j;
        TradeSession tradeSessionVar = TradeSession.instance;
        if (tradeSessionVar.getClientAuthResponse().shouldUseEmailAuthCode()) {
            j = tradeSessionVar.getUserSetting().ResendOTPTimeIntervalForEMAIL();
        } else if (tradeSessionVar.getClientAuthResponse().shouldUseSMSAuthCode()) {
            j = tradeSessionVar.getUserSetting().ResendOTPTimeIntervalForSMS();
        } else {
            j = 30;
        }
        this.resendTimer = new AuthCountDownTimer(this, (j * 1000) + 500, 1);
    }

    /**
     * Moves focus forward to the first enabled, empty field at or after the focused one. Because
     * tmpI is set before the check, the focused field itself counts if it is empty. Example: field
     * 2 has focus and holds a digit, field 3 is disabled and field 4 is empty, so field 4 gets
     * focus. With no focused field, or no empty field after it, focus stays put.
     */
    public final void focusFirstEmptyField() {
        // Ids are in field order, so index i is field i + 1.
        int[] secondPwEditTextResIDs = {R.id.secondpwtextfield1, R.id.secondpwtextfield2, R.id.secondpwtextfield3, R.id.secondpwtextfield4, R.id.secondpwtextfield5, R.id.secondpwtextfield6, R.id.secondpwtextfield7, R.id.secondpwtextfield8};
        int tmpI = -1;
        for (int i = 0; i < 8; i++) {
            EditText tmpEditText = this.dialogView.findViewById(secondPwEditTextResIDs[i]);
            if (tmpEditText.isFocused()) {
                tmpI = i;
            }
            if (tmpEditText.isEnabled() && tmpEditText.getText().toString().length() == 0 && tmpI != -1) {
                tmpEditText.requestFocus();
                return;
            }
        }
    }

    public final void startResendTimer() {
        Button resendButton = this.dialogView.findViewById(R.id.EMAILresendBtn);
        Button resendButton2 = this.dialogView.findViewById(R.id.SMSresendBtn);
        // Runs only when either resend button's own visibility is VISIBLE. If both the email and
        // SMS flags are set, SMS is checked second and wins.
        if (resendButton.getVisibility() == View.VISIBLE || resendButton2.getVisibility() == View.VISIBLE) {
            TradeSession tradeSessionVar = TradeSession.instance;
            if (tradeSessionVar.getClientAuthResponse().shouldUseEmailAuthCode()) {
                this.activeResendButton = this.dialogView.findViewById(R.id.EMAILresendBtn);
            }
            if (tradeSessionVar.getClientAuthResponse().shouldUseSMSAuthCode()) {
                this.activeResendButton = this.dialogView.findViewById(R.id.SMSresendBtn);
            }
            // When neither flag is set the field keeps any earlier choice; if nothing was ever
            // chosen, no timer starts.
            View view = this.activeResendButton;
            if (view != null) {
                view.setEnabled(false);
                this.activeResendButton.setTextColor(Color.rgb(169, 169, 169));
                this.resendTimer.start();
            }
        }
    }

    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundel) {
        Dialog tmpDialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        tmpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The login layout is inflated and given to LoginFragment.sharedView before the mode
        // check. In mode 0 sharedView therefore keeps the login layout while the dialog shows the
        // set-password layout.
        this.dialogView = getActivity().getLayoutInflater().inflate(R.layout.login_dialog_view, null);
        LoginFragment.sharedView = this.dialogView;
        if (loginMode == 0) {
            this.dialogView = getActivity().getLayoutInflater().inflate(R.layout.set_second_pw_view, null);
            Button delayButton = this.dialogView.findViewById(R.id.delaymakepw);
            // When setup is forced, the delay button is made invisible, which keeps its space but
            // removes the option to postpone.
            if (TradeSession.instance.getClientAuthResponse().shouldForceToSetupSetup2ndPassword()) {
                delayButton.setVisibility(View.INVISIBLE);
            } else {
                delayButton.setVisibility(View.VISIBLE);
            }
            Button cancelButton = this.dialogView.findViewById(R.id.cancelregister);
            Button clearButton = this.dialogView.findViewById(R.id.clearPWregister);
            Button confirmButton = this.dialogView.findViewById(R.id.confirmregisterpw);
            // Tags 0 to 3 serve the set-password form; the verification dialog below uses tags 4
            // to 8.
            delayButton.setOnClickListener(new LoginDialogClickListener(this, 0));
            cancelButton.setOnClickListener(new LoginDialogClickListener(this, 1));
            clearButton.setOnClickListener(new LoginDialogClickListener(this, 2));
            confirmButton.setOnClickListener(new LoginDialogClickListener(this, 3));
        } else {
            View smsView = this.dialogView.findViewById(R.id.smsloginView);
            View emailView = this.dialogView.findViewById(R.id.emailloginView);
            View pwDialogView = this.dialogView.findViewById(R.id.secondpwloginView);
            View tokenDialogView = this.dialogView.findViewById(R.id.tokenloginView);
            // All four panels are hidden first, so exactly one is visible for modes 1 to 4 and
            // none for any other mode.
            smsView.setVisibility(View.GONE);
            emailView.setVisibility(View.GONE);
            pwDialogView.setVisibility(View.GONE);
            tokenDialogView.setVisibility(View.GONE);
            if (loginMode == 1) {
                smsView.setVisibility(View.VISIBLE);
            } else if (loginMode == 2) {
                emailView.setVisibility(View.VISIBLE);
            } else if (loginMode == 3) {
                pwDialogView.setVisibility(View.VISIBLE);
            } else if (loginMode == 4) {
                tokenDialogView.setVisibility(View.VISIBLE);
            }
            // The illustration and the field setup run only for a non-null secondPwCode; otherwise
            // every input field keeps its layout state.
            if (secondPwCode != null) {
                ArrayList<String> tmpStringList = new ArrayList<>();
                tmpStringList.add(getResources().getString(R.string.uilogindialogview_illustration_rank_1));
                tmpStringList.add(getResources().getString(R.string.uilogindialogview_illustration_rank_2));
                tmpStringList.add(getResources().getString(R.string.uilogindialogview_illustration_rank_3));
                tmpStringList.add(getResources().getString(R.string.uilogindialogview_illustration_rank_4));
                tmpStringList.add(getResources().getString(R.string.uilogindialogview_illustration_rank_5));
                tmpStringList.add(getResources().getString(R.string.uilogindialogview_illustration_rank_6));
                ArrayList<String> tmpStringList2 = new ArrayList<>();
                tmpStringList2.add(getResources().getString(R.string.uilogindialogview_illustration_rank_8));
                tmpStringList2.add(getResources().getString(R.string.uilogindialogview_illustration_rank_7));
                TextView illustrationView = this.dialogView.findViewById(R.id.illustrationView);
                String tmpString = StringUtils.combine(getResources().getString(R.string.uilogindialogview_illustration_text_2nd), " ");
                // The digit at index 1 picks a position from 1 to 6 in the sample, stored
                // zero-based, and takes the word from the rank 1 to 6 list at that index. A digit
                // outside 1 to 6 makes substring or get throw.
                int tmpI = Integer.parseInt(secondPwCode.substring(1, 2));
                int tmpNUM = tmpI - 1;
                this.illustrationWords = new ArrayList();
                this.illustrationPositions = new ArrayList();
                this.illustrationChars = new ArrayList();
                this.illustrationPositions.add(tmpNUM);
                String Temp2 = "d7Ab1283".substring(tmpNUM, tmpI);
                this.illustrationChars.add(Temp2);
                this.illustrationWords.add(tmpStringList.get(tmpNUM));
                // The digit at index 3 is handled the same way, with the same 1 to 6 range.
                int tmpI2 = Integer.parseInt(secondPwCode.substring(3, 4));
                int tmpNUM0 = tmpI2 - 1;
                this.illustrationPositions.add(tmpNUM0);
                String Temp3 = "d7Ab1283".substring(tmpNUM0, tmpI2);
                this.illustrationChars.add(Temp3);
                this.illustrationWords.add(tmpStringList.get(tmpNUM0));
                // The third digit counts from the end as position 8 - d, so 1 gives position 7 and
                // 2 gives position 6. Its word comes from the two-entry list ordered rank 8 then
                // rank 7, which makes the rank match the one-based position. Any other digit makes
                // substring or get throw.
                int tmpI3 = Integer.parseInt(secondPwCode.substring(5, 6));
                int tmpNUM2 = tmpI3 - 1;
                this.illustrationPositions.add(8 - tmpI3);
                String Temp4 = "d7Ab1283".substring(8 - tmpI3, 8 - tmpNUM2);
                this.illustrationChars.add(Temp4);
                this.illustrationWords.add(tmpStringList2.get(tmpNUM2));
                for (int i = 0; i < this.illustrationWords.size(); i++) {
                    String tmpWord = (String) this.illustrationWords.get(i);
                }
                for (int i2 = 0; i2 < this.illustrationPositions.size(); i2++) {
                    Objects.toString(this.illustrationPositions.get(i2));
                }
                // Sample password: the requested positions are shown in red
                int posIndex = 0;
                for (int i3 = 0; i3 < 6; i3++) {
                    if (((Integer) this.illustrationPositions.get(posIndex)).intValue() == i3) {
                        posIndex++;
                        int i4 = i3 + 1;
                        tmpString = HtmlBuilder.concat(tmpString, "<font color='#EE0000'>").append("d7Ab1283".substring(i3, i4)).append("</font>").toString();
                        String tmpChar = "d7Ab1283".substring(i3, i4);
                    } else {
                        int i5 = i3 + 1;
                        String tmpChar = "d7Ab1283".substring(i3, i5);
                        tmpString = tmpString + "d7Ab1283".substring(i3, i5);
                    }
                }
                // Characters 6 and 7 are checked only against the third position, which is 6 or 7,
                // so exactly one of them is highlighted.
                for (int i6 = 0; i6 < 2; i6++) {
                    int lastPosition = (Integer) this.illustrationPositions.get(2);
                    int j4 = i6 + 6;
                    if (lastPosition == j4) {
                        tmpString = HtmlBuilder.concat(tmpString, "<font color='#EE0000'>").append("d7Ab1283".substring(j4, i6 + 7)).append("</font>").toString();
                    } else {
                        tmpString = HtmlBuilder.builderOf(tmpString).append("d7Ab1283".substring(j4, i6 + 7)).toString();
                    }
                }
                // The sentence continues with the three position words joined by the separator
                // string, then text_2nd_3 and the three characters. When getCurrentAppLangauge
                // returns 1, spaces are added between the parts.
                String tmpString2 = HtmlBuilder.builderOf(tmpString).append(getResources().getString(R.string.uilogindialogview_illustration_text_2nd_2)).toString();
                for (int i9 = 0; i9 < 3; i9++) {
                    if (i9 != 0) {
                        tmpString2 = HtmlBuilder.builderOf(tmpString2).append(getResources().getString(R.string.uilogindialogview_illustration_separator)).toString();
                    }
                    if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                        tmpString2 = StringUtils.combine(tmpString2, " ");
                    }
                    tmpString2 = HtmlBuilder.builderOf(tmpString2).append((String) this.illustrationWords.get(i9)).toString();
                }
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                    tmpString2 = StringUtils.combine(tmpString2, " ");
                }
                String tmpString3 = HtmlBuilder.builderOf(tmpString2).append(getResources().getString(R.string.uilogindialogview_illustration_text_2nd_3)).toString();
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                    tmpString3 = StringUtils.combine(tmpString3, " ");
                }
                // The first character is followed by the separator and the second by the and word,
                // so the three read as a list such as A, B and C.
                for (int i10 = 0; i10 < 3; i10++) {
                    LanguageManager languageManager = LanguageManager.INSTANCE;
                    if (languageManager.getCurrentAppLangauge() == 1) {
                        tmpString3 = StringUtils.combine(tmpString3, " ");
                    }
                    String tmpString4 = HtmlBuilder.builderOf(tmpString3).append((String) this.illustrationChars.get(i10)).toString();
                    if (i10 == 0) {
                        tmpString4 = HtmlBuilder.builderOf(tmpString4).append(getResources().getString(R.string.uilogindialogview_illustration_separator)).toString();
                    }
                    if (i10 == 1) {
                        if (languageManager.getCurrentAppLangauge() == 1) {
                            tmpString4 = StringUtils.combine(tmpString4, " ");
                        }
                        tmpString4 = HtmlBuilder.builderOf(tmpString4).append(getResources().getString(R.string.uilogindialogview_illustration_and)).toString();
                        if (languageManager.getCurrentAppLangauge() == 1) {
                            tmpString4 = StringUtils.combine(tmpString4, " ");
                        }
                    }
                    tmpString3 = tmpString4;
                }
                // Html.fromHtml turns the font tags into red spans, and the dot resource closes
                // the sentence.
                illustrationView.setText(Html.fromHtml(HtmlBuilder.builderOf(tmpString3).append(getResources().getString(R.string.uilogindialogview_illustration_dot)).toString()));
                int[] secondPwEditTextResIDs = {R.id.secondpwtextfield1, R.id.secondpwtextfield2, R.id.secondpwtextfield3, R.id.secondpwtextfield4, R.id.secondpwtextfield5, R.id.secondpwtextfield6, R.id.secondpwtextfield7, R.id.secondpwtextfield8};
                int[] secondPwEditTextLabelResIDs = {R.id.secondpwtextfieldlabel1, R.id.secondpwtextfieldlabel2, R.id.secondpwtextfieldlabel3, R.id.secondpwtextfieldlabel4, R.id.secondpwtextfieldlabel5, R.id.secondpwtextfieldlabel6, R.id.secondpwtextfieldlabel7, R.id.secondpwtextfieldlabel8};
                // tmpI4 walks code indexes 1 and 3. A field is enabled when its one-based number
                // equals the current digit, and tmpI4 then moves on by two. Once tmpI4 reaches 5,
                // the rest of the first six fields stay disabled. Digits 2 and 5 enable fields 2
                // and 5. Because matching goes in order, a second digit below the first leaves
                // only the first digit's field enabled.
                int tmpI4 = 1;
                for (int i11 = 0; i11 < 6; i11++) {
                    EditText tmpEditText = this.dialogView.findViewById(secondPwEditTextResIDs[i11]);
                    TextView tmpLabel = this.dialogView.findViewById(secondPwEditTextLabelResIDs[i11]);
                    if (tmpI4 >= 4 || i11 + 1 != Integer.parseInt(secondPwCode.substring(tmpI4, tmpI4 + 1))) {
                        tmpEditText.setEnabled(false);
                        tmpLabel.setVisibility(View.INVISIBLE);
                    } else {
                        tmpEditText.setEnabled(true);
                        tmpLabel.setVisibility(View.VISIBLE);
                        tmpI4 += 2;
                    }
                    // Only the first six fields get the editor action listener and the text
                    // watcher here.
                    tmpEditText.setOnEditorActionListener(new EditorActionListener(this, 3));
                    tmpEditText.addTextChangedListener(new SearchTextWatcher(this, 2));
                }
                // The third digit enables one of the last two fields, matching position 8 - d: 1
                // enables field 8 and 2 enables field 7, and the other field is disabled.
                if (Integer.parseInt(secondPwCode.substring(5, 6)) == 1) {
                    EditText tmpEditText2 = this.dialogView.findViewById(secondPwEditTextResIDs[7]);
                    TextView tmpLabel2 = this.dialogView.findViewById(secondPwEditTextLabelResIDs[7]);
                    tmpEditText2.setEnabled(true);
                    tmpLabel2.setVisibility(View.VISIBLE);
                    EditText tmpEditText22 = this.dialogView.findViewById(secondPwEditTextResIDs[6]);
                    TextView tmpLabel22 = this.dialogView.findViewById(secondPwEditTextLabelResIDs[6]);
                    tmpEditText22.setEnabled(false);
                    tmpLabel22.setVisibility(View.INVISIBLE);
                } else {
                    EditText tmpEditText23 = this.dialogView.findViewById(secondPwEditTextResIDs[6]);
                    TextView tmpLabel23 = this.dialogView.findViewById(secondPwEditTextLabelResIDs[6]);
                    tmpEditText23.setEnabled(true);
                    tmpLabel23.setVisibility(View.VISIBLE);
                    EditText tmpEditText24 = this.dialogView.findViewById(secondPwEditTextResIDs[7]);
                    TextView tmpLabel24 = this.dialogView.findViewById(secondPwEditTextLabelResIDs[7]);
                    tmpEditText24.setEnabled(false);
                    tmpLabel24.setVisibility(View.INVISIBLE);
                }
            }
            // Starts the countdown before the buttons are wired; it has an effect only when a
            // resend button is visible.
            startResendTimer();
            Button emailResendButton = this.dialogView.findViewById(R.id.EMAILresendBtn);
            TextView emailResendTimer = this.dialogView.findViewById(R.id.EMAILresendTimer);
            Button smsResendButton = this.dialogView.findViewById(R.id.SMSresendBtn);
            TextView smsResendTimer = this.dialogView.findViewById(R.id.SMSresendTimer);
            Button leftButton = this.dialogView.findViewById(R.id.left_button);
            this.rightButton = this.dialogView.findViewById(R.id.right_button);
            Button helpButton = this.dialogView.findViewById(R.id.helpsecondPWbutton);
            Button tokenDownloadButton = this.dialogView.findViewById(R.id.tokenloginDownload);
            try {
                TextView tokenDownloadText = this.dialogView.findViewById(R.id.tokenDownloadText);
                if (tokenDownloadText != null) {
                    boolean isLoggedIn = ExtendedApplication.loggedIn;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isLoggedIn = ExtendedApplication.loggedIn;
            // The help button is hidden but still gets a listener below.
            helpButton.setVisibility(View.INVISIBLE);
            // Tags 4 to 8 cover the email resend, SMS resend, left, right and token download
            // buttons; the help button uses ActionClickListener instead.
            emailResendButton.setOnClickListener(new LoginDialogClickListener(this, 4));
            smsResendButton.setOnClickListener(new LoginDialogClickListener(this, 5));
            leftButton.setOnClickListener(new LoginDialogClickListener(this, 6));
            this.rightButton.setOnClickListener(new LoginDialogClickListener(this, 7));
            helpButton.setOnClickListener(new ActionClickListener(3));
            tokenDownloadButton.setOnClickListener(new LoginDialogClickListener(this, 8));
        }
        ColorDrawable layoutParams = new ColorDrawable(16777215);
        tmpDialog.getWindow().setBackgroundDrawable(layoutParams);
        // The inflated view becomes the window content directly, and WRAP_CONTENT sizes the window
        // to fit it.
        tmpDialog.getWindow().setContentView(this.dialogView);
        tmpDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = tmpDialog.getWindow().getAttributes();
        // With FLAG_DIM_BEHIND, a dimAmount of 0.8 darkens the screen behind the dialog.
        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard.
        params.dimAmount = 0.8f;
        tmpDialog.getWindow().setAttributes(params);
        tmpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        tmpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Taps outside the dialog do not close it.
        tmpDialog.setCanceledOnTouchOutside(false);
        return tmpDialog;
    }
}
