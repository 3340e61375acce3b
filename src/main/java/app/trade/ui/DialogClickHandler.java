/*
 * Reacts to answers in the fund buy flow's dialogs in one of three ways: it opens a further
 * confirmation step through owner.showConfirmDialog, shows the buy or amount confirmation, or
 * sends a preorder suitability check. kind picks a table of follow-ups and action names the step
 * that was answered, so the same action can lead to different steps under kind 0 and kind 1. Under
 * kinds 0 and 1, target is used as an Activity, and under every other kind it is used as a String,
 * so callers must pass the matching type.
 */
package app.trade.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * Button handler for the fund order confirmation dialogs.
 * kind selects the handler variant, action the dialog step that was answered.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
   public final int kind;
   public final FundOrderFragment owner;
   /**
    * The step being answered; a value the chosen kind does not handle falls through with no
    * effect.
    */
   public final int action;
   /**
    * Either the Activity that hosts the next dialog or, under kinds other than 0 and 1, a String
    * flag compared with "0".
    */
   public final Object target;

   public DialogClickHandler(FundOrderFragment o, int a, Object t, int k) {
      kind = k; owner = o; action = a; target = t;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch (kind) {
         case 1: {
            // Under kind 1, actions 0, 1, 3, 5, 7, 8 and 11 do nothing; only 2, 4, 6, 9 and 10
            // reach a step.
            if (action != 1) {
               if (action == 2) {
                  String str_msg = owner.getString(R.string.BOCI_popup_eea_cancel_confirm);
                  String str_left_button = owner.getString(R.string.BOCI_btn_cancelorder);
                  String str_right_button = owner.getString(R.string.BOCI_btn_no_2);
                  // Example: action 2 opens step 3 here, whereas kind 0 with the same action goes
                  // straight to the buy confirmation.
                  owner.showConfirmDialog((Activity) target, 3, str_msg, str_left_button, str_right_button);
               } else if (action != 3) {
                  if (action == 4) {
                     String str_msg = owner.getString(R.string.BOCI_popup_concentration_disclaimer);
                     String str_left_button = owner.getString(R.string.BOCI_btn_agree);
                     String str_right_button = owner.getString(R.string.BOCI_btn_disagree);
                     owner.showConfirmDialog((Activity) target, 6, str_msg, str_left_button, str_right_button);
                  } else if (action != 5) {
                     if (action == 6) {
                        // Step 6 under kind 1 shows the buy confirmation with a null second
                        // argument, as kind 0 does for actions 2 and 8.
                        owner.showBuyConfirm(owner.clientFeeRateResponse, null);
                     } else if (action != 7 && action != 8) {
                        if (action == 9) {
                           // Closes the fragment's static dialog rather than the DialogInterface
                           // passed in.
                           FundOrderFragment.dialog.dismiss();
                        } else if (action == 10) {
                           String str_msg = owner.getString(R.string.BOCI_btn_vc_client_cancelorder);
                           String str_left_button = owner.getString(R.string.BOCI_btn_yes_2);
                           String str_right_button = owner.getString(R.string.BOCI_btn_no_2);
                           owner.showConfirmDialog((Activity) target, 11, str_msg, str_left_button, str_right_button);
                        }
                     }
                  }
               }
            }

         }
         return;
         // Every kind other than 0 and 1 lands here and treats target as a String; only actions 0,
         // 1 and 2 do anything.
         default: {
            if (action == 0) {
              // Only a target of "0" proceeds; any other string does nothing, and a target that is
              // not a String throws ClassCastException.
              if( ((String)target).equals("0")) {
                  // Records suitability step 2 on the owner before sending; action 2 later moves
                  // it to 3.
                  owner.suitabilityStep = 2;
                  String selectedFundCode = owner.fundBuyModel.selectedFundCode;
                  String buyAmt = owner.amountEditTextBuy.getText().toString();

                  ApiRequest apiRequest = new ApiRequest();
                  XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                  // This request uses result_only "N" and the amount typed in the buy field,
                  // whereas action 1 sends "Y" with the amount kept in the buy model.
                  requestMessage.a_type = "preorder_suitability_check";
                  requestMessage.result_only = "N";
                  requestMessage.exchange_code = "FUND";
                  requestMessage.client_acc_code = TradeSession.instance.getClientAccCode();
                  requestMessage.amount = buyAmt;
                  requestMessage.product_code = selectedFundCode;
                  // Sending needs isValid to pass; the following progress call casts the owner's
                  // activity to ExtendedActivity, so the fragment must be hosted by one.
                  if (apiRequest.isValid())
                     TradeSession.instance.sendRequest(apiRequest);
                  ((ExtendedActivity) owner.getActivity()).showProgressDialog();
               }
            }else if(action == 1){
               // Reads the amount from the buy model's temporary field rather than the edit text,
               // and leaves suitabilityStep unchanged.
               String buyAmt = owner.getFundBuyModel().BOCI_edit_amount_temp;
               String selectedFundCode = owner.fundBuyModel.selectedFundCode;

               ApiRequest apiRequest = new ApiRequest();
               XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
               requestMessage.a_type = "preorder_suitability_check";
               requestMessage.result_only = "Y";
               requestMessage.exchange_code = "FUND";
               requestMessage.client_acc_code = TradeSession.instance.getClientAccCode();
               requestMessage.amount = buyAmt;
               requestMessage.product_code = selectedFundCode;
               if (apiRequest.isValid())
                  TradeSession.instance.sendRequest(apiRequest);
               ((ExtendedActivity) owner.getActivity()).showProgressDialog();
            }else if(action == 2){
               // Moves to suitability step 3 and shows the amount confirmation built from the
               // client fee rate response.
               owner.suitabilityStep = 3;
               owner.showBuyAmountConfirm(owner.clientFeeRateResponse);
            }
         }
         return;
         // kind 0 maps each action from 1 to 11 to one follow-up; action 0 or any other value does
         // nothing.
         case 0:
         {

            if (action == 1) {
               owner.preorderModel.getBOCI_reponse_client_suitability_age();
               // Checks run in order and stop at the first match: vulnerable status "Y", then age
               // 65 or more, then form status "N"; only a client passing all three gets step 10.
               // Example: age "70" with form status "N" gets the age rejection, while age "64"
               // with form status "N" gets the form rejection.
               if(owner.preorderModel.getBOCI_reponse_client_suitability_vulnerable_status().equals("Y")) {
                  AppUtils.showResourceMessageDialog((Activity) target, R.string.BOCI_popup_reject_vc);
               }else if(Integer.parseInt(owner.preorderModel.getBOCI_reponse_client_suitability_age()) >= 65){
                  AppUtils.showResourceMessageDialog((Activity) target, R.string.BOCI_popup_reject_vc);
               }else if(owner.preorderModel.getBOCI_reponse_client_suitability_w8_form_status().equals("N")){
                  AppUtils.showResourceMessageDialog((Activity) target, R.string.BOCI_popup_reject_w8);
               }else{
                  String str_msg = owner.getString(R.string.BOCI_popup_vc_client_alert);
                  String str_left_button = owner.getString(R.string.BOCI_btn_yes_2);
                  String str_right_button = owner.getString(R.string.BOCI_btn_no_2);
                  owner.showConfirmDialog((Activity) target, 10, str_msg, str_left_button, str_right_button);
               }
            } else if (action == 2) {
               owner.showBuyConfirm(owner.clientFeeRateResponse, null);
            } else if (action == 3) {
               String str_msg = owner.getString(R.string.BOCI_popup_eea_disclaimer);
               String str_left_button = owner.getString(R.string.BOCI_btn_yes_2);
               String str_right_button = owner.getString(R.string.BOCI_btn_no_2);
               // Actions 3 and 10 both reopen step 2 with the same disclaimer and buttons.
               owner.showConfirmDialog((Activity) target, 2, str_msg, str_left_button, str_right_button);
            } else if (action == 4) {
               String str_msg = owner.getString(R.string.BOCI_popup_cancel_order);
               String str_left_button = owner.getString(R.string.BOCI_btn_yes);
               String str_right_button = owner.getString(R.string.BOCI_btn_no);
               owner.showConfirmDialog((Activity) target, 5, str_msg, str_left_button, str_right_button);
            } else if (action == 5) {
               // Step 4 shows text prepared earlier in the owner's textBuffer instead of a string
               // resource.
               String str_msg = owner.textBuffer;
               String str_left_button = owner.getString(R.string.BOCI_btn_agree);
               String str_right_button = owner.getString(R.string.BOCI_btn_disagree);
               owner.showConfirmDialog((Activity) target, 4, str_msg, str_left_button, str_right_button);
            } else if (action == 6) {
               // Actions 4 and 6 show the same cancel-order prompt, differing only in the step
               // number passed on, 5 versus 7.
               String str_msg = owner.getString(R.string.BOCI_popup_cancel_order);
               String str_left_button = owner.getString(R.string.BOCI_btn_yes);
               String str_right_button = owner.getString(R.string.BOCI_btn_no);
               owner.showConfirmDialog((Activity) target, 7, str_msg, str_left_button, str_right_button);
            } else if (action == 7) {
               String str_msg = owner.getString(R.string.BOCI_popup_concentration_disclaimer);
               String str_left_button = owner.getString(R.string.BOCI_btn_agree);
               String str_right_button = owner.getString(R.string.BOCI_btn_disagree);
               // Action 7 reopens step 6, as kind 1 does for action 4.
               owner.showConfirmDialog((Activity) target, 6, str_msg, str_left_button, str_right_button);
            } else if (action == 8) {
               owner.showBuyConfirm(owner.clientFeeRateResponse, null);
            } else if (action == 9) {
               // Action 9 hands off to the owner's risk acceptance dialog instead of a confirm
               // dialog.
               owner.showRiskAcceptanceDialog((Activity) target);
            } else if (action == 10) {
               String str_msg = owner.getString(R.string.BOCI_popup_eea_disclaimer);
               String str_left_button = owner.getString(R.string.BOCI_btn_yes_2);
               String str_right_button = owner.getString(R.string.BOCI_btn_no_2);
               owner.showConfirmDialog((Activity) target, 2, str_msg, str_left_button, str_right_button);
            } else if (action == 11) {
               String str_msg = owner.getString(R.string.BOCI_popup_vc_client_alert);
               String str_left_button = owner.getString(R.string.BOCI_btn_yes_2);
               String str_right_button = owner.getString(R.string.BOCI_btn_no_2);
               // Action 11 repeats the step 10 alert without rerunning the status and age checks
               // of action 1.
               owner.showConfirmDialog((Activity) target, 10, str_msg, str_left_button, str_right_button);
            }
         }
         return;


      }
   }
}
