/*
 * Applies a choice from a list dialog on the deposit page, where items is the array the dialog
 * displayed, so which indexes it. Kinds 0 and 1 set the bank account or currency button and store
 * the index as its tag, and kind 1 also sends a currency enquiry. Kind 2 sets the deposit method,
 * and any other kind sets the withdrawal method text.
 */
package app.trade.ui;

import android.content.DialogInterface;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class SelectionClickListener implements DialogInterface.OnClickListener {
   public final DepositFragment owner;
   public final String[] items;
   public final int kind;
   public SelectionClickListener(DepositFragment o, String[] it, int k) { owner = o; items = it; kind = k; }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch (kind) {
         case 0: {
            // The tag holds the chosen index as an Integer.
            owner.clientBankAccSelectButton.setText(items[which]);
            owner.clientBankAccSelectButton.setTag(which);
         }
         break;

         case 1: {
            owner.clientCCYSelectButton.setText(items[which]);
            owner.clientCCYSelectButton.setTag(which);
            String ccy = items[which];

            // query the settlement details for the selected currency
            ApiRequest apiRequest = new ApiRequest();
            XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
            requestMessage.a_type = "show_ccy_enq";
            requestMessage.client_acc_code = TradeSession.instance.getClientAccCode();
            requestMessage.ccy = ccy;
            // Sending needs isValid to pass, and the following progress call requires the owner's
            // activity to be an ExtendedActivity.
            if (apiRequest.isValid())
               TradeSession.instance.sendRequest(apiRequest);
            ((ExtendedActivity) owner.getActivity()).showProgressDialog();
         }
         break;

         case 2: {
            owner.depositMethodButton.setText(items[which]);
            // Stored one-based: the first item, which 0, gives 1.
            owner.depositMethodInt = which + 1;
            // The field toggling below runs only when the package name contains one particular id;
            // in other builds the fields keep their state.
            if (owner.getActivity().getPackageName().toString().contains("hk.com.lanberel.kimeng.trade")) {
               // Matching is on the localized label, so items must come from the same string
               // resources. That label disables the bank account, deposit time, cheque number and
               // remark fields and dims them to half alpha; any other label restores them.
               if (items[which].equals(owner.getString(R.string.funddeposit_in_kimeng_pps_text))) {
                  owner.bankAccSelectButton.setEnabled(false);
                  owner.bankAccSelectButton.setAlpha(0.5F);
                  owner.depositTimeButton.setEnabled(false);
                  owner.depositTimeButton.setAlpha(0.5F);
                  owner.chequeNoEditText.setEnabled(false);
                  owner.chequeNoEditText.setAlpha(0.5F);
                  owner.remarkEditText.setEnabled(false);
                  owner.remarkEditText.setAlpha(0.5F);
               } else {
                  owner.bankAccSelectButton.setEnabled(true);
                  owner.bankAccSelectButton.setAlpha(1.0F);
                  owner.depositTimeButton.setEnabled(true);
                  owner.depositTimeButton.setAlpha(1.0F);
                  owner.chequeNoEditText.setEnabled(true);
                  owner.chequeNoEditText.setAlpha(1.0F);
                  owner.remarkEditText.setEnabled(true);
                  owner.remarkEditText.setAlpha(1.0F);
               }
            }
         }
         break;

         default: {
            // Unlike the other kinds, only the text is set and no index is stored.
            owner.withdrawalMethodButton.setText(items[which]);
         }
         break;
      }

   }
}
