/*
 * Withdrawal screen built on DepositFragment: it shows the withdrawable and ledger balances and
 * sends a "cash_out" request. On view creation it registers a broadcast receiver for two actions
 * and picks a layout by login state, and onDestroy unregisters that receiver. onActivityCreated
 * chooses which balance rows and notes to show by the app's package name and, for two packages,
 * sends a "show_ccy_enq" balance query. onResponse fills the balance texts from that query's
 * reply; when a plain response reply arrives, it queries again for the currency saved by the last
 * withdrawal request.
 */
package app.trade.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calmevio.ActionReceiver;
import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.util.NumberFormatter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.show_ccy_enq_response;

// 口座出金
public final class CashWithdrawalFragment extends DepositFragment {

    /**
     * A single instance is created in the constructor, so the receiver registered in onCreateView
     * is the same one unregistered in onDestroy.
     */
    public final ActionReceiver balanceReceiver;
    public Activity activity2;
    public TextView notesView;
    public LinearLayout ledgerBalLayout;
    public LinearLayout maxBalLayout;
    public TextView balanceView;
    /**
     * Currency of the last withdrawal request, used to query the balance again; null until
     * sendDepositRequest has run.
     */
    public String lastCcy = null;

    public CashWithdrawalFragment() {
        this.balanceReceiver = new ActionReceiver(this, 10);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered before the layout is inflated, so it listens for these two
        // actions from the time the view is created.
        intentFilter.addAction("setMaximumWithdrawal");
        intentFilter.addAction("callMaximumWithdrawalAPI");
        NumberFormatter.registerReceiver(this.getContext(), this.balanceReceiver, intentFilter);
        if (ExtendedApplication.isLoggedIn)
            return inflater.inflate(R.layout.view_cn_fund_withdrawal_ccy, container, false);
        else
            return inflater.inflate(R.layout.view_fund_withdrawal_ccy, container, false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.notesView = (TextView)getView().findViewById(R.id.jasia_withdrawal_notes);
        this.ledgerBalLayout = (LinearLayout)getView().findViewById(R.id.jasia_withdrawal_ledger_bal_layer);
        this.maxBalLayout = (LinearLayout)getView().findViewById(R.id.jasia_withdrawal_max_bal_layer);
        this.balanceView = (TextView)getView().findViewById(R.id.withdrawalBalanceText);
        this.activity2 = this.getActivity();
        // The tag on the currency button must be an Integer index into getCCYForDisplay(); an
        // index of 1 picks the second display currency.
        int ccyIndex = (Integer)this.getClientCCYSelectButton().getTag();
        TradeSession tradeSession = TradeSession.instance;
        String ccy = tradeSession.getClientCCY().getCCYForDisplay()[ccyIndex];
        // First package: notes and the maximum-withdrawal row are shown, the ledger row is hidden,
        // and the balance is queried behind a progress dialog.
        if (this.activity2.getPackageName().toString().equals("hk.com.lanberel.jasia.trade")) {
            this.notesView.setVisibility(View.VISIBLE);
            this.ledgerBalLayout.setVisibility(View.GONE);
            this.maxBalLayout.setVisibility(View.VISIBLE);

            ApiRequest request = new ApiRequest();
            XMLRequestMessage message = request.getRequestMessage();
            message.a_type = "show_ccy_enq";
            message.client_acc_code = tradeSession.getClientAccCode();
            message.ccy = ccy;
            if (request.isValid()) {
                tradeSession.sendRequest(request);
            }
            ((ExtendedActivity)this.getActivity()).showProgressDialog();
        } else if (this.activity2.getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {
            this.notesView.setVisibility(View.VISIBLE);
            this.ledgerBalLayout.setVisibility(View.GONE);
            this.maxBalLayout.setVisibility(View.GONE);

            ApiRequest request = new ApiRequest();
            XMLRequestMessage message = request.getRequestMessage();
            message.a_type = "show_ccy_enq";
            message.client_acc_code = tradeSession.getClientAccCode();
            message.ccy = ccy;
            if (request.isValid()) {
                tradeSession.sendRequest(request);
            }
            this.notesView.setText(this.getResources().getString(R.string.posang_withdrawal_notes));
        } else {
            this.notesView.setVisibility(View.GONE);
            this.ledgerBalLayout.setVisibility(View.GONE);
            this.maxBalLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        this.getActivity().unregisterReceiver(this.balanceReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int statusCode) {
        // The parent's handling runs first for every reply, before the balance handling below.
        super.onResponse(request, response, statusCode);

        // The balance reply is tested first, so it is handled here even if it is also a response.
        if (response != null && response instanceof show_ccy_enq_response) {

            show_ccy_enq_response responseObj = (show_ccy_enq_response)response;

            TextView ledgerView = (TextView)this.getView().findViewById(R.id.ledgerBalanceText);
            TextView withdrawalView = (TextView)this.getView().findViewById(R.id.withdrawalBalanceText);
            if (responseObj.max_withdrawal_bal != null) {
                // A negative maximum is shown as zero: "-150.5" becomes "0", while "1200" is
                // formatted as given. The field must parse as a double, or parseDouble throws
                // NumberFormatException.
                String maxWithdrawalBal = Double.parseDouble(responseObj.max_withdrawal_bal) < 0.0 ? "0" : responseObj.max_withdrawal_bal;
                boolean cnTab = ExtendedApplication.isLoggedIn;
                withdrawalView.setText(NumberFormatter.formatNumber(maxWithdrawalBal));
            } else {
                // "---" marks a value missing from the reply.
                withdrawalView.setText("---");
            }
            if (responseObj.ledger_bal != null) {
                ledgerView.setText(NumberFormatter.formatNumber(responseObj.ledger_bal));
            } else {
                ledgerView.setText("---");
            }
            ((ExtendedActivity)this.getActivity()).dismissProgressDialog();
            boolean cnTab = ExtendedApplication.isLoggedIn;
        } else if (response != null && response instanceof response) {

            String ccy = this.lastCcy;
            ApiRequest request1 = new ApiRequest();
            XMLRequestMessage request2 = request1.getRequestMessage();
            request2.a_type = "show_ccy_enq";
            TradeSession tradeSession = TradeSession.instance;
            request2.client_acc_code = tradeSession.getClientAccCode();
            request2.ccy = ccy;
            if (request1.isValid()) {
                tradeSession.sendRequest(request1);
            }
        }
    }

    /**
     * Builds and sends the "cash_out" request. The remark sent is a multi-line description of
     * labelled fields rather than only the user's remark text.
     */
    @Override
    public final void sendDepositRequest() {
        String remark = "";
        String amount = this.getAmountEditText().getText().toString();
        StringBuffer description = new StringBuffer("");
        String payeeBankCode = "";
        String payeeBankAcc = "";
        int ccyIndex = (Integer)this.getClientCCYSelectButton().getTag();
        String ccy = TradeSession.instance.getClientCCY().getCCYForDisplay()[ccyIndex];
        // For one package, the currency and the payee bank code and account come from the bank
        // account chosen by the bank-account button's Integer tag, replacing the currency-button
        // choice.
        if (this.getActivity().getPackageName().contains("hk.com.lanberel.igbsc.trade")) {
            ccy = TradeSession.instance.getClientBankAccount().bank_accs.get((int) ((Integer)this.getClientBankAccSelectButton().getTag())).ccy;
            payeeBankAcc = TradeSession.instance.getClientBankAccount().bank_accs.get((int) ((Integer)this.getClientBankAccSelectButton().getTag())).payee_bank_acc;
            payeeBankCode = TradeSession.instance.getClientBankAccount().bank_accs.get((int) ((Integer)this.getClientBankAccSelectButton().getTag())).payee_bank_code;
            description.append(String.format("bankAcc        : %s \r\n", this.getClientBankAccSelectButton().getText()));
        }
        if (this.getActivity().getPackageName().toString().contains("hk.com.lanberel.sunfun.trade")) {
            // Colons typed by the user become the full-width colon U+FF1A, so the half-width colon
            // stays only as the "label : value" separator in the description.
            remark = this.getRemarkEditText().getText().toString().replace(":", "\uff1a");
            description.append("Remark        :        " + remark + " \r\n");
        } else {
            // For other packages the description starts with the withdrawal method, e.g.
            // "withdrawalMethod        : Cheque \r\nremark        : abc \r\n".
            description.append(String.format("withdrawalMethod        : %s \r\n", this.getWithdrawalMethodButton().getText()));
            remark = this.getRemarkEditText().getText().toString().replace(":", "\uff1a");
            description.append("remark        : " + remark + " \r\n");
        }
        if (!this.getWithdrawalMethodButton().getText().equals(this.getString(R.string.funddeposit_in_tr_text)) && !this.getWithdrawalMethodButton().getText().equals(this.getString(R.string.funddeposit_out_chq_text))) {
        }
        remark = description.toString();
        TradeSession tradeSession = TradeSession.instance;
        ApiRequest request = new ApiRequest();
        XMLRequestMessage requestMessage = request.getRequestMessage();
        requestMessage.a_type = "cash_out";
        requestMessage.client_acc_code = tradeSession.getClientAccCode();
        // fund_checking is only set when the user setting is non-empty; otherwise the message
        // keeps its default.
        if (!tradeSession.getUserSetting().FundCheckingEnabled().equals("")) {
            requestMessage.fund_checking = tradeSession.getUserSetting().FundCheckingEnabled();
        }
        requestMessage.ccy = ccy;
        requestMessage.amount = amount;
        requestMessage.remark = remark;
        requestMessage.bank_code = payeeBankCode;
        requestMessage.bank_acc = payeeBankAcc;
        requestMessage.enabled_only = "Y";
        boolean b = ExtendedApplication.isLoggedIn;
        String pendingMsgNum;
        // The message number is recorded only when the request is valid and has been sent;
        // otherwise the pending number is cleared to null.
        if (request.isValid()) {
            tradeSession.sendRequest(request);
            pendingMsgNum = requestMessage.a_msgnum;
        } else {
            pendingMsgNum = null;
        }
        this.pendingMsgNum = pendingMsgNum;
        // lastCcy is updated even when the request was not sent.
        this.lastCcy = ccy;
    }

    @Override
    public final void openDepositHistory() {
        // Opens the fund in/out history filtered to withdrawals, with the back buttons shown and
        // the left drawer button hidden.
        final Intent intent = new Intent(this.getActivity(), FundIOListActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        intent.putExtra(FundIoBaseFragment.FUND_IO_TYPE_EXTRA, cash_io_enq_response.FundIOType.WITHDRAWAL);
        this.getActivity().startActivity(intent);
    }
}
