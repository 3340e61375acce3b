/*
 * Drives a fund deposit form. onActivityCreated binds the views from the inflated layout, wires
 * click, editor and text listeners to them, and calls resetForm to fill each picker with its first
 * option. Clicking a picker button opens a list dialog, and the chosen item goes to a helper
 * listener built with a numeric code. The send button validates the amount, then either opens a
 * PPS web page or builds a "cash_in" request through the shared TradeSession singleton and records
 * its message number in pendingMsgNum. onResponse clears the form only when a successful response
 * carries that same number. It also fills the balance labels from currency enquiry replies.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.CallbackAdapter;
import app.callback.SearchTextWatcher;
import app.util.AppContext;
import app.format.NumberFormatter;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.order.confirm.DateTimeDialog;
import app.settings.AppUtils;
import app.text.StringConcat;
import app.ui.BaseFragment;
import app.util.StringUtils;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.ui.activity.SecWebViewPPSActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.maximum_withdraw_balance_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.show_ccy_enq_response;

import java.io.IOException;
import java.util.Objects;

/**
 *   Class for fund deposit page
 *
 */
public class BaseDepositFragment extends BaseFragment implements ResponseCallback, View.OnClickListener, TextView.OnEditorActionListener
{
	/**
	 * Each view field is looked up in onActivityCreated and may be null when the layout lacks that
	 * id, which is why most uses check for null first.
	 */
	public Button bankAccSelectButton;
	public Button depositMethodButton;
	public Button withdrawalMethodButton;
	public Button depositTimeButton;
	public EditText amountEditText;
	public EditText chequeNoEditText;
	public EditText remarkEditText;
	public Button sendButton;
	public Button showHistoryButton;
	
	public TextView headerTextView;
	
	public Button clientBankAccSelectButton;
	public Button clientCCYSelectButton;
	
	/**
	 * Message number of the last deposit request sent. It is set to null when the request was
	 * invalid, and onResponse acts only on a success response whose msgnum equals it.
	 */
	public String pendingMsgNum = null;
	
	/**
	 * Any throwable from the session lookup is swallowed and an empty array is returned, so
	 * callers only need to test the length.
	 */
	public static String[] getClientBankAccStrings(){
		try {
			return TradeSession.instance.getClientBankAccount().getClientBankAccForDisplay();
		}catch(Throwable th){}
		return new String[0];
	}
	
	/**
	 * Sent as deposit_method_int only in the package-specific branch of sendDepositRequest.
	 * Nothing in this class changes it from 1.
	 */
	public int depositMethodInt=1;
	
	@Override
	public final void resumeChildren() {
		getActivity();
		TradeSession tradeSession = TradeSession.instance; //get a singleton object
		tradeSession.setCallback(this); //set the request used to handle the callback
		tradeSession.setUIContext((ExtendedActivity) getActivity()); //set the activity used to display the result
	}

	@Override
	public final void pauseChildren() {
		TradeSession tradeSession = TradeSession.instance; //get a singleton object
		tradeSession.setCallback(null); //remove the callback from the request
		tradeSession.setUIContext(null); //remove the activity used to display the result
	}

	@Override
	public final void setupViews() {
	}

	@Override
	public void onStart() {
		super.onStart();
		getArguments();
	}
	
	/**
	 * Overriding onCreateView method and returning your own view. 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_fund_deposit, container, false);
	}

	@Override
	public void onResponse(ApiRequest apiRequest, XMLApiResponseMessage res, int eventCode) {
		if(res != null && res instanceof response){
			try{
				response response = (hk.com.lanberel.xml.model.response) res;
				// A non-numeric status throws here and is caught and printed below. Only status 0
				// is handled; any other status is ignored.
				int status = Integer.parseInt(response.status);
				if( status == 0 ){ //success
					if( pendingMsgNum == null ) return; //do not proceed if no request is pending
					String cmpMsgNum = response.msgnum;
					if( cmpMsgNum == null ) return;
					
					// Prevents other successful requests from touching the form. For example, with
					// pendingMsgNum "42", a success carrying msgnum "41" does nothing.
					if( pendingMsgNum.equals(cmpMsgNum) ){ //response obtained is the response to the deposit request submitted
						// For one specific package the form is refilled by fillDefaultValues,
						// which also puts a default time in the deposit time button. Every other
						// package gets the blank form from resetForm.
						if(getActivity().getPackageName().toString().equals("hk.com.lanberel.jasia.trade")){
							fillDefaultValues();
						}else{
							resetForm();
						}
						AppUtils.showResourceMessageDialog(getActivity(), R.string.alertoperationcompleted);
					}
				}
			}catch(Throwable t){
				t.printStackTrace();
			}
		}else if(res != null && res instanceof show_ccy_enq_response){
			// Each balance label shows "---" when its field is missing from the reply.
			final String NOT_AVAILABLE = "---";
			show_ccy_enq_response ccyEnqResponse = (show_ccy_enq_response)res;
			TextView ledgerBalView = getView().findViewById(R.id.ledgerBalanceText);
			TextView withdrawalBalView = getView().findViewById(R.id.withdrawalBalanceText );
			if( withdrawalBalView != null ){
				if( ccyEnqResponse.max_withdrawal_bal != null ){
					String ledgerStr;
					// A negative maximum withdrawal is shown as zero. For example, "-150.5"
					// becomes "0" before formatting.
					if(Double.parseDouble(ccyEnqResponse.max_withdrawal_bal)<0){
						ledgerStr = "0";
					}else{
						ledgerStr = ccyEnqResponse.max_withdrawal_bal;
					}
					withdrawalBalView.setText(NumberFormatter.format(ledgerStr));
					// When withdrawAll is set, the amount field gets the same clamped figure that
					// the label shows.
					if(withdrawAll)amountEditText.setText(NumberFormatter.format(ledgerStr));
				} else {
					withdrawalBalView.setText(NOT_AVAILABLE);
				}
			}
			if( ledgerBalView != null ){
				if( ccyEnqResponse.ledger_bal != null ){
					ledgerBalView.setText(NumberFormatter.format(ccyEnqResponse.ledger_bal));
				} else {
					ledgerBalView.setText(NOT_AVAILABLE);
				}
			}
			// The progress dialog is dismissed only after a currency enquiry reply.
			ExtendedActivity exActivity = (ExtendedActivity)getActivity();
			exActivity.dismissProgressDialog();
		}else if(res != null && res instanceof maximum_withdraw_balance_response){
			maximum_withdraw_balance_response maxWithdrawalBalanceResponse = (maximum_withdraw_balance_response)res;
			// The fragment updates no view for this reply. It re-sends the balance as a broadcast
			// with action "setMaximumWithdrawal" so that receivers elsewhere can use it.
			Intent maxWithdrawalBalanceMsg = new Intent();
			maxWithdrawalBalanceMsg.setAction("setMaximumWithdrawal");
			maxWithdrawalBalanceMsg.putExtra("setMaximumWithdrawal", "setMaximumWithdrawal");
			maxWithdrawalBalanceMsg.putExtra("balance",maxWithdrawalBalanceResponse.balance);
			getActivity().sendBroadcast(maxWithdrawalBalanceMsg);
		}
	}

	public final void onRequestStart() {
	}

	@Override
	public void onClick(View v) {
		Activity activity = getActivity();
		// Views are matched by identity against the bound fields. Every list picker is skipped
		// when its option array is empty, except the withdrawal method picker, whose list is
		// fixed.
		if( v == bankAccSelectButton ){
			//popup dialog for selecting the target bankAcc
			String[] bankNameList = getBankMasterNames();
			if( bankNameList.length > 0 ){
				// The bank account choice goes to a ClickActionListener with code 7.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);   
		        builder.setItems(bankNameList, new ClickActionListener(this, 7));
		        builder.show();
			}
		}else if (v == clientBankAccSelectButton ){
			//popup dialog for selecting the client bankAcc
			final String[] stringList = getClientBankAccStrings();
			if( stringList.length > 0 ){
	        	AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);   
		        // The option lists are handed to OptionClickListener with a code per picker: 0 for
		        // client bank account, 1 for currency, 2 for deposit method and 3 for withdrawal
		        // method.
		        builder.setItems(stringList, new OptionClickListener(this,stringList,0));
		        builder.show();
			}
		}else if( v == clientCCYSelectButton ){
			//popup dialog for selecting the currency
			String[] stringList;
			try{
				stringList = TradeSession.instance.getClientCCY().getCCYForDisplay();
			}catch(Throwable th){
				stringList = new String[0];
			}
			if( stringList.length > 0 ){
	        	AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);   
		        builder.setItems(stringList, new OptionClickListener(this,stringList,1));
		        builder.show();
			}
		}else if( v == depositTimeButton ){
			//popup dialog for date time input
			DateTimeDialog dialog = new DateTimeDialog();
			// The date-time picker reports through a CallbackAdapter with code 13. Setting it
			// non-cancelable after show stops the back key and outside touches from dismissing it.
			dialog.pickerMode = 0;
			dialog.selectedValue = null;
			dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
			dialog.pickerMode = 0;
			CallbackAdapter callback = new CallbackAdapter(this, 13);
			dialog.setCallback(callback);
			dialog.show(getFragmentManager(), "dialog");
			dialog.setCancelable(false);
		}else if( v == depositMethodButton ){
			//popup dialog for selecting the deposit method
			String[] stringList = getDepositMethodOptions();
			if( stringList.length > 0 ){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
		        builder.setItems(stringList, new OptionClickListener(this,stringList,2));
		        builder.show();
			}
		}else if( v == withdrawalMethodButton ){
			//popup dialog for selecting the withdrawal method
			String[] stringList = new String[]{
					getString(R.string.funddeposit_in_tr_text)
					,getString(R.string.funddeposit_in_chq_text)
					,getString(R.string.funddeposit_in_other_text)};
        	// Withdrawal methods always use the three generic labels, whatever the package, unlike
        	// the deposit method list.
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
	        builder.setItems(stringList, new OptionClickListener(this,stringList,3));
	        builder.show();
		}else if( v == sendButton ){
			//send the deposit request
			submitDeposit();
		}else if( v == this.showHistoryButton ){
			openDepositHistory();
		}
	}

	/**
	 * Overriding onActivityCreated method 
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so getView() returns the inflated layout here. The order is:
		// bind views, attach listeners, then resetForm so the pickers show their first entries,
		// then scroll to the top.
		super.onActivityCreated(savedInstanceState);
		
		getActivity();
		View view = getView();
		headerTextView = view.findViewById(R.id.headerTextView);

		bankAccSelectButton = view.findViewById(R.id.bankaccSelectButton);
		depositMethodButton = view.findViewById(R.id.depositMethodButton);
		withdrawalMethodButton = view.findViewById(R.id.withdrawalMethodButton);
		
		depositTimeButton = view.findViewById(R.id.depositTimeButton);
		sendButton = view.findViewById(R.id.sendButton);
		showHistoryButton = view.findViewById(R.id.showHistoryButton);
		
		clientBankAccSelectButton = view.findViewById(R.id.clientBankAccSelectButton);
		clientCCYSelectButton = view.findViewById(R.id.clientCCYSelectButton);

		amountEditText = view.findViewById(R.id.amountEditText);
		chequeNoEditText = view.findViewById(R.id.chequeNoEditText);
		remarkEditText = view.findViewById(R.id.remarkEditText);
		notesText = view.findViewById(R.id.deposit_notes);

		withdrawAllCheckBox = view.findViewById(R.id.withdrawAllCheckBox);
		headerTextView.setVisibility(View.VISIBLE);
		
		// The notes text is shown only for one specific package; for every other package it is
		// hidden.
		if (notesText != null) {
			if(getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
				notesText.setVisibility(View.VISIBLE);
				notesText.setText(getResources().getString(R.string.posang_deposit_notes));
			}
			else{
				notesText.setVisibility(View.GONE);
			}
		}
		
		if( this.withdrawAllCheckBox != null ){
			// Checkbox changes go to a CheckedChangeListener with code 0.
			this.withdrawAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
		}
		
		if( clientBankAccSelectButton != null ){
			clientBankAccSelectButton.setOnClickListener(this);
		}
		if( bankAccSelectButton != null ){
			bankAccSelectButton.setOnClickListener(this);
		}
		if( depositTimeButton != null ){
			depositTimeButton.setOnClickListener(this);
		}
		if( depositMethodButton != null ){
			depositMethodButton.setOnClickListener(this);
		}
		if( withdrawalMethodButton != null ){
			withdrawalMethodButton.setOnClickListener(this);
		}
		if( sendButton != null ){
			sendButton.setOnClickListener(this);
		}
		if( showHistoryButton != null ){
			showHistoryButton.setOnClickListener(this);
		}
		if( clientCCYSelectButton != null ){
			clientCCYSelectButton.setOnClickListener(this);
		}
		
		if( amountEditText != null ){
			amountEditText.setOnEditorActionListener(this);
		}
		if( chequeNoEditText != null ){
			chequeNoEditText.setOnEditorActionListener(this);
		}
		if( remarkEditText != null ){
			remarkEditText.setOnEditorActionListener(this);
		}
		if( amountEditText != null ){
			// Edits to the amount are watched by a SearchTextWatcher with code 4.
			amountEditText.addTextChangedListener(new SearchTextWatcher(this, 4));
		}

		// Unlike the other listener wiring, this has no null check, so that package's layout must
		// contain both buttons.
		if(getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")){
			sendButton.setOnTouchListener(new ButtonTouchListener(this, 0));
			showHistoryButton.setOnTouchListener(new ButtonTouchListener(this, 1));
		}

		resetForm();
		
		final ScrollView scrollView = view.findViewById(R.id.scrollView1);
		if( scrollView != null ){
			scrollView.smoothScrollTo(0, 0);
		}
	}

	/**
	 * get the string list of bank acc details
	 * @return list of bank acc details
	 */
	public String[] getBankMasterNames(){
		try{
			TradeSession tradeSession = TradeSession.instance; //get a singleton object
			return tradeSession.getBankMaster().getBankMasterForDisplay();
		}catch(Throwable th){
		}
		return new String[0];
	}

	/**
	 * The package name decides the list. One package (matched by contains) gets five options,
	 * another (matched exactly) gets one, and all others get three. sendDepositRequest maps the
	 * three default labels back to codes by their text.
	 */
	public final String[] getDepositMethodOptions(){
		String[] stringList;
		if(getActivity().getPackageName().toString().contains("hk.com.lanberel.kimeng.trade")) {
			stringList = new String[]{
					getString(R.string.funddeposit_in_kimeng_atm_text)
					,getString(R.string.funddeposit_in_kimeng_transfer_text)
					,getString(R.string.funddeposit_in_kimeng_cheque_text)
					,getString(R.string.funddeposit_in_kimeng_online_text)
					,getString(R.string.funddeposit_in_kimeng_pps_text)};
			return stringList;
		} else if(getActivity().getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {
			stringList = new String[]{
					getString(R.string.funddeposit_in_tr_text)};
			return stringList;
		} else {
			stringList = new String[]{
					getString(R.string.funddeposit_in_tr_text)
					,getString(R.string.funddeposit_in_chq_text)
					,getString(R.string.funddeposit_in_other_text)};
			return stringList;
		}
	}
	
	/**
	 * Validation runs first and may trim the fields in place. The session callback is then
	 * registered again before anything is sent, so the response comes back to this fragment.
	 */
	public void submitDeposit() {
		//check the input data format before sending them to the server side
		if(!validateAmount()){
			return;
		}

		ExtendedActivity activity = (ExtendedActivity)getActivity();
		activity.showProgressDialog();
		
		TradeSession tradeSession = TradeSession.instance; //get a singleton object
		tradeSession.setCallback(this); //set the request used to handle the callback
		tradeSession.setUIContext((ExtendedActivity) getActivity()); //set the activity used to display the result
		
		
		try {
			// The PPS branch sends no request. It dismisses the progress dialog and opens the web
			// page with the URL from the user settings, currency "HKD", and the amount converted
			// to cents. For example, "12.34" gives 1234.
			if(depositMethodButton!=null && depositMethodButton.getText().equals(getString(R.string.funddeposit_in_kimeng_pps_text)) ) {
				activity.dismissProgressDialog();
				Intent i = new Intent(getActivity(),SecWebViewPPSActivity.class);
				i.putExtra(ActionBarFragment.backButtonVisibleKey, true);
				i.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
				i.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
				i.putExtra(SecWebViewPPSActivity.PPS_URL_KEY,tradeSession.getUserSetting().UrlMobilePPS);
				i.putExtra(SecWebViewPPSActivity.PPS_CCY_KEY,"HKD");
				i.putExtra(SecWebViewPPSActivity.PPS_AMOUNT_KEY,""+Math.round(Double.parseDouble(amountEditText.getText().toString())*100.0)+"");
				getActivity().startActivity(i);
				amountEditText.setText("");
			}
			else {
				sendDepositRequest();
			}
		}catch(Throwable t) {
			// Any failure while building or sending is printed, and the progress dialog is
			// dismissed so the screen is not left blocked.
			t.printStackTrace();
			activity.dismissProgressDialog();
			return;
		}
	}

	@Override
	public final boolean matchesChild(int command, int resultCode, Object param) {
		return true;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event){
		boolean returnValue = false;
		if( actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || 
				( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER )){
			if( v == amountEditText || v == chequeNoEditText || v == remarkEditText ){
				AppContext.hideKeyboard((EditText)v);
				String input = v.getText().toString();
				if( !StringUtils.isEmpty(input) ){
					returnValue = true;
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * Resets every view that is present to its first option or to blank. The bank account goes
	 * through selectBankAccount(0), and the deposit time is cleared.
	 */
	public void resetForm(){
		if( clientBankAccSelectButton != null ){
			clientBankAccSelectButton.setTag(0);
			String[] stringList = getClientBankAccStrings();
			if( stringList.length > 0 ){
				clientBankAccSelectButton.setText(stringList[0]);
			} else {
				clientBankAccSelectButton.setText("");
			}
		}
		if( bankAccSelectButton != null ){
			selectBankAccount(0);
		}
		if( clientCCYSelectButton != null ){
			clientCCYSelectButton.setTag(0);
			String[] stringList;
			try{
				stringList = TradeSession.instance.getClientCCY().getCCYForDisplay();
			}catch(Throwable th){
				stringList = new String[0];
			}
			if( stringList.length > 0 ){
				clientCCYSelectButton.setText(stringList[0]);
			} else {
				clientCCYSelectButton.setText("");
			}
		}
		if( depositTimeButton != null ){
			depositTimeButton.setText("");
		}
		if( depositMethodButton != null ){
			String[] stringList = getDepositMethodOptions();
			if( stringList.length > 0 ){
				depositMethodButton.setText(stringList[0]);
			} else {
				depositMethodButton.setText("");
			}
		}
		if( withdrawalMethodButton != null ){
			String[] stringList = new String[]{
					getString(R.string.funddeposit_in_tr_text)
					,getString(R.string.funddeposit_in_chq_text)
					,getString(R.string.funddeposit_in_other_text)};
			withdrawalMethodButton.setText(stringList[0]);
		}
		if( amountEditText != null ){
			amountEditText.setText("");
		}
		if( chequeNoEditText != null ){
			chequeNoEditText.setText("");
		}
		if( remarkEditText != null ){
			remarkEditText.setText("");
		}
	}
	
	/**
	 * Like resetForm, except the deposit time gets a default time string, the bank button is set
	 * directly rather than through selectBankAccount, and the currency and withdrawal method
	 * buttons are left unchanged.
	 */
	public final void fillDefaultValues(){
		if( clientBankAccSelectButton != null ) {
			clientBankAccSelectButton.setTag(0);
			String[] stringList = getClientBankAccStrings();
			if( stringList.length > 0 ){
				clientBankAccSelectButton.setText(stringList[0]);
			} else {
				clientBankAccSelectButton.setText("");
			}
		}
		
		if( bankAccSelectButton != null ){
			bankAccSelectButton.setTag(0);
			
			//get a list of bank acc
			String[] stringList = getBankMasterNames();
			if( stringList.length > 0 ){
				bankAccSelectButton.setText(stringList[0]);
			} else {
				bankAccSelectButton.setText("");
			}

		}
		
		if( depositTimeButton != null ){
			depositTimeButton.setText(AppContext.getDefaultYYYYMMDDHHMMTimeString());
		}
		if( depositMethodButton != null ){
			String[] stringList = getDepositMethodOptions();
			if( stringList.length > 0 ){
				depositMethodButton.setText(stringList[0]);
			} else {
				depositMethodButton.setText("");
			}
		}
		if( amountEditText != null ){
			amountEditText.setText("");
		}
		if( chequeNoEditText != null ){
			chequeNoEditText.setText("");
		}
		if( remarkEditText != null ){
			remarkEditText.setText("");
		}
	}
	
	public void sendDepositRequest() throws IOException{
		// The tag holds the list position set by selectBankAccount or a picker choice. It is used
		// as an index into the bank list, so a missing or out-of-range tag throws, and
		// submitDeposit catches that.
		Integer bankIndex = (Integer)bankAccSelectButton.getTag();

		StringBuffer sb = new StringBuffer("");
		TradeSession tradeSession = TradeSession.instance; //get a singleton object

		tradeSession.getBankMaster().bank.get(bankIndex);
		String acc = tradeSession.getBankMaster().bank.get(bankIndex).bank_acc;
		String ccy = tradeSession.getBankMaster().bank.get(bankIndex).ccy;

		String bankCode = tradeSession.getBankMaster().bank.get(bankIndex).bank_code;

		// Builds the bank account id as code, currency and account joined by colons. For example,
		// bank code "004", currency "HKD" and account "123" give "004:HKD:123".
		String bankAccId = StringConcat.join(bankCode,":",ccy,":",acc);

		String amount = amountEditText.getText().toString();
		// The remark sent to the server is a CRLF-separated summary of the form fields, not only
		// the remark text the user typed.
		sb.append("bankAcc        : "+acc+" \r\n");
		sb.append(String.format("depositMethod        : %s \r\n", depositMethodButton.getText()));
		sb.append(String.format("depositTime        : %s \r\n", depositTimeButton.getText()));
		sb.append(String.format("chequeNo        : %s \r\n", chequeNoEditText.getText()));
		sb.append(String.format("remark        : %s \r\n", remarkEditText.getText()));

		// stays null when the request is not ready to be sent
		String msgNum = null;
		// Both branches build the same cash_in request. They differ only in module_name and in
		// where deposit_method_int comes from.
		if(getActivity().getPackageName().toString().contains("hk.com.lanberel.kimeng.trade")) {
			String remarkStr = sb.toString();

			int depositMethod= depositMethodInt ;

			ApiRequest request = new ApiRequest();
			XMLRequestMessage xmlRequest = request.getRequestMessage();
			xmlRequest.a_type = "cash_in";
			xmlRequest.client_acc_code = tradeSession.getClientAccCode(); //get client ID
			xmlRequest.ccy = ccy;
			xmlRequest.amount = amount;
			xmlRequest.remark = remarkStr;
			xmlRequest.bank_acc_id = bankAccId;
			xmlRequest.module_name = "kimeng";
			xmlRequest.deposit_method_int = depositMethod;

			// An invalid request is not sent and the progress dialog is dismissed. msgNum then
			// stays null, so pendingMsgNum is cleared and no later response resets the form.
			if( request.isValid() ){
				tradeSession.sendRequest(request);
				msgNum = xmlRequest.a_msgnum;
			} else {
				((ExtendedActivity)getActivity()).dismissProgressDialog();
			}
			pendingMsgNum = msgNum;
		}
		else {
			Objects.toString(depositMethodButton.getText());
			int depositMethod;
			// Maps the selected label to a code: transfer is 1, cheque is 2, other is 3, and any
			// other text is 0.
			if(depositMethodButton!=null && depositMethodButton.getText().equals(getString(R.string.funddeposit_in_tr_text)))depositMethod = 1;
			else if(depositMethodButton!=null&&depositMethodButton.getText().equals(getString(R.string.funddeposit_in_chq_text)))depositMethod = 2;
			else if(depositMethodButton!=null&&depositMethodButton.getText().equals(getString(R.string.funddeposit_in_other_text)))depositMethod = 3;
			else depositMethod = 0;
			String remarkStr = sb.toString();

			ApiRequest request = new ApiRequest();
			XMLRequestMessage xmlRequest = request.getRequestMessage();
			xmlRequest.a_type = "cash_in";
			xmlRequest.client_acc_code = tradeSession.getClientAccCode(); //get client ID
			xmlRequest.ccy = ccy;
			xmlRequest.amount = amount;
			xmlRequest.remark = remarkStr;
			xmlRequest.bank_acc_id = bankAccId;
			xmlRequest.module_name = "";
			xmlRequest.deposit_method_int = depositMethod;

			if( request.isValid() ){
				tradeSession.sendRequest(request);
				msgNum = xmlRequest.a_msgnum;
			} else {
				((ExtendedActivity)getActivity()).dismissProgressDialog();
			}
			pendingMsgNum = msgNum;
		}
	}
	/**
	 * Opens the fund history list filtered to deposits, with the back buttons shown and the drawer
	 * button hidden.
	 */
	public void openDepositHistory(){
		Intent intent = new Intent(getActivity(), FundIOListActivity.class);
		intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
		intent.putExtra(FundIoBaseFragment.FUND_IO_TYPE_EXTRA,cash_io_enq_response.FundIOType.DEPOSIT);
		getActivity().startActivity(intent);
	}
	
	/**
	 * The tag is stored even when the position is past the end of the names list; in that case the
	 * button text is blank.
	 */
	public void selectBankAccount( int position ){
		bankAccSelectButton.setTag(position);
		String[] stringList = getBankMasterNames();
		if( position < stringList.length ){
			bankAccSelectButton.setText(stringList[position]);
		} else {
			bankAccSelectButton.setText("");
		}
		
	}
	/**
	 * Trims all three fields in place. An amount that parses to zero or less shows an alert and
	 * stops the submit; for example, " 0.00 " is trimmed and then rejected. If the amount field is
	 * absent, validation passes.
	 */
	public boolean validateAmount(){
		if( this.amountEditText != null ){
			amountEditText.setText(amountEditText.getText().toString().trim());
			if( NumberFormatter.parseAmount(amountEditText.getText().toString()) <= 0){
				AppUtils.showMessageDialog(getActivity(), getString(R.string.alertinvalidamount));
				return false;
			}
		}
		
		if( this.chequeNoEditText != null ){
			chequeNoEditText.setText(chequeNoEditText.getText().toString().trim());
		}
		
		if( this.remarkEditText != null ){
			remarkEditText.setText(remarkEditText.getText().toString().trim());
		}
		return true;
	}

	/**
	 * When true, currency enquiry replies copy the maximum withdrawal into the amount field.
	 * Nothing in this class sets it.
	 */
	public boolean withdrawAll = false;
	public CheckBox withdrawAllCheckBox;
	public TextView notesText;

	/**
	 * These accessors return the bound views, which are null until onActivityCreated has run.
	 */
	public EditText getAmountEditText(){
		return this.amountEditText;
	}
	
	public Button getClientBankAccSelectButton(){
		return this.clientBankAccSelectButton;
	}
	
	public Button getBankaccSelectButton(){
		return this.bankAccSelectButton;
	}
	
	public Button getClientCCYSelectButton(){
		return this.clientCCYSelectButton;
	}
	public Button getDepositTimeButton(){
		return this.depositTimeButton;
	}
	public Button getDepositMethodButton(){
		return this.depositMethodButton;
	}
	public Button getWithdrawalMethodButton(){
		return this.withdrawalMethodButton;
	}
	public EditText getChequeNoEditText(){
		return this.chequeNoEditText;
	}
	public EditText getRemarkEditText(){
		return this.remarkEditText;
	}
	public Button getSendButton(){
		return this.sendButton;
	}
	public Button getShowHistoryButton(){
		return this.showHistoryButton;
	}
}
