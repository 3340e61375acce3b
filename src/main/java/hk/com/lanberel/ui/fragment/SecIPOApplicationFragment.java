/*
 * Shows the details of one IPO picked from the list and lets the user choose an application
 * quantity and a loan ratio, then displays the resulting amount, loan, interest and handling fee.
 * The selected IPO and the full master response arrive as intent extras under the two keys defined
 * here. Each picker button stores its selected index as an Integer tag, starting at 0.
 * populateViews reads those tags to compute and show every value, so it has to run after the tags
 * are set. While resumed, the fragment is the trade session's callback and UI context.
 */
package hk.com.lanberel.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.trade.ui.IpoDialogClickListener;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.order.confirm.IpoCallback;

import app.settings.LanguageManager;
import app.trade.ui.ViewTouchListener;

import app.ui.BaseFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;
import hk.com.lanberel.xml.model.response;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import format.NumberFormatter;

import naming.NameUtils;

import text.StringUtils;

public class SecIPOApplicationFragment  extends BaseFragment implements ResponseCallback, IpoCallback{
/**
 * These extra keys are shared with SecIPOAppListFragment, which writes the values that
 * onActivityCreated reads; both keys are built from the application context plus a fixed suffix.
 */
public static final String ipoAppExtraKey = NameUtils
			.buildPrefixedName(ExtendedApplication.appContext,
					new StringBuilder(), ".IPO_APP");
	public static final String ipoExtraKey = NameUtils
			.buildPrefixedName(ExtendedApplication.appContext,
					new StringBuilder(), ".IPO");
	
	public TextView headerTextView = null;
	public TextView productNameTextView = null;
	public Button applyQtyButton = null;
	public TextView applyAmountTextView = null;
	public TextView openTimeTextView = null;
	public TextView closeTimeTextView = null;
	public TextView marginEndTimeTextView = null;
	public TextView maxLoanRatioTextView = null;
	public Button loanFinancingButton = null;
	public TextView loanAmountTextView = null;
	public TextView interestPercentTextView = null;
	public TextView interestTextView = null;
	public TextView handlingFeeTextView = null;
	public Button sendButton = null;
	public View dividerView = null;
	
	public View ipoDetailsLayout = null;
	
	/**
	 * Both fields are set once from the intent in onActivityCreated, and populateViews needs both
	 * to be non-null.
	 */
	public ipo_master_enq_response_ipo selectedIpo = null;
	public ipo_master_enq_response ipoMasterEnqResponse = null;

	@Override
	public final void setupViews() {
		
		
	}

	@Override
	public final void resumeChildren() {
		TradeSession.instance.setCallback(this);
		TradeSession.instance.setUIContext((ExtendedActivity)getActivity());
	}

	@Override
	public final boolean matchesChild(int tag, int action, Object data) {
		// No child actions are handled here; every tag reports true.
		return true;
	}

	@Override
	public final void pauseChildren() {
		TradeSession.instance.setCallback(null);
		TradeSession.instance.setUIContext(null);
		
	}

	@Override
	public final void onEmptyCallback() {
		
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The launching intent must carry both extras; if it has no extras, getExtras() returns
		// null and this line throws.
		selectedIpo = (ipo_master_enq_response_ipo)getActivity().getIntent().getExtras().get(ipoAppExtraKey);
		ipoMasterEnqResponse = (ipo_master_enq_response)getActivity().getIntent().getExtras().get(ipoExtraKey);
		
		ipoDetailsLayout = getView().findViewById(R.id.ipoDetailsLayout);
		
		headerTextView = (TextView)getView().findViewById(R.id.headerTextView);
		
		productNameTextView = (TextView)getView().findViewById(R.id.productNameTextView);
		applyQtyButton = (Button)getView().findViewById(R.id.applyQtyValueButton);
		applyAmountTextView = (TextView)getView().findViewById(R.id.applyAmountValueTextView);
		openTimeTextView = (TextView)getView().findViewById(R.id.openTimeValueTextView);
		closeTimeTextView = (TextView)getView().findViewById(R.id.closeTimeValueTextView);
		marginEndTimeTextView = (TextView)getView().findViewById(R.id.marginEndTimeValueTextView);
		maxLoanRatioTextView = (TextView)getView().findViewById(R.id.maxLoanRatioValueTextView);
		loanFinancingButton = (Button)getView().findViewById(R.id.loanFinancingValueButton);
		loanAmountTextView = (TextView)getView().findViewById(R.id.loanAmountValueTextView);
		interestPercentTextView = (TextView)getView().findViewById(R.id.interestPValueTextView);
		interestTextView = (TextView)getView().findViewById(R.id.interestValueTextView);
		handlingFeeTextView = (TextView)getView().findViewById(R.id.handlingFeeValueTextView);
		sendButton = (Button)getView().findViewById(R.id.sendButton);
		dividerView = getView().findViewById(R.id.divider_view);
		
		// Index 0 selects the first quantity and the first loan ratio; the dialog listeners act on
		// the quantity button (0), the loan-ratio button (1) and the send button (2).
		applyQtyButton.setTag(new Integer(0));
		applyQtyButton.setOnClickListener(new IpoDialogClickListener(this, 0));
		
		loanFinancingButton.setTag(new Integer(0));
		loanFinancingButton.setOnClickListener(new IpoDialogClickListener(this, 1));
		
		sendButton.setTag(new Integer(0));
		sendButton.setOnClickListener(new IpoDialogClickListener(this, 2));
		
		// The extra touch listener is added only for this one package name.
		if (getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")) {
			sendButton.setOnTouchListener(new ViewTouchListener(this, 6));
		}
		
		// This call comes after the tags are set, because populateViews uses them to index the
		// title arrays.
		populateViews();
		if (headerTextView != null) headerTextView.setVisibility(View.VISIBLE);
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;

		if (ExtendedApplication.loggedIn) {
			rootView = inflater.inflate(R.layout.view_cn_ipoapp, container, false);
		} else {
			rootView = inflater.inflate(R.layout.view_sec_ipoapp, container, false);
		}
		
		// Inflate the layout for this fragment
		return rootView;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		
		Bundle args = getArguments();
	}
	
	public final void populateViews() {
		
		// Language 2 uses name_big5 and language 3 uses name_gb, each only when that name is
		// present; otherwise the default name follows the product code.
		if ((LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) && (selectedIpo.name_big5 != null)) {
			StringUtils.setConcatenatedText(selectedIpo.product_code, " ", selectedIpo.name_big5, productNameTextView);
		} else if ((LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) && (selectedIpo.name_gb != null)) {
			StringUtils.setConcatenatedText(selectedIpo.product_code, " ", selectedIpo.name_gb, productNameTextView);
		} else {
			StringUtils.setConcatenatedText(selectedIpo.product_code, " ", selectedIpo.name, productNameTextView);
		}
		
		// Each button tag indexes its title array, so the tag must stay within that array's
		// length.
		applyQtyButton.setText(ipoMasterEnqResponse.getIPOQtyTitleArray(selectedIpo)[(Integer) applyQtyButton.getTag()]);
		loanFinancingButton.setText(selectedIpo.getIPOLoanRatioTitleArray()[(Integer) loanFinancingButton.getTag()]);
		
		double temp = 0d;
		
		double interestRate = NumberFormatter.parseDouble(selectedIpo.interest_rate);
		int intrestDay = NumberFormatter.parseInt(selectedIpo.interest_day);
		// The amount and the loan ratio are both looked up through the current button tags, so a
		// new selection followed by another populateViews call recomputes every value.
		double totalAmount = NumberFormatter.parseDouble(ipoMasterEnqResponse.getIPOAmountValueAt(selectedIpo, (Integer) applyQtyButton.getTag()));
		// not used
		int qty = NumberFormatter.parseInt(ipoMasterEnqResponse.getIPOQtyValueAt(selectedIpo, (Integer) applyQtyButton.getTag()));
		int ipoLoanRatio = NumberFormatter.parseInt(selectedIpo.getIPOLoanRatioAt((Integer)loanFinancingButton.getTag()));
		
		double loanAmount = 0d;
		double interest = 0d;
		// Worked example: ratio 90 and amount 10000 give 9000 before round2. With rate 3.5 and 7
		// days, the default branch computes 9000 × 3.5 × 7 / 36500 ≈ 6.041 and rounds that
		// product. The other branch rounds 9000 × 3.5 / 36500 ≈ 0.863 first and then multiplies by
		// 7, so the two results can differ.
		if (ipoLoanRatio > 0) {
			loanAmount = NumberFormatter.round2((ipoLoanRatio * totalAmount) /100);
			
			interestRate = NumberFormatter.round2(interestRate);
			double roundedDay = NumberFormatter.round2(intrestDay);
			
			// For this one package name the per-day figure is rounded before it is multiplied by
			// the days; every other package rounds only the final product.
			if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
				temp = NumberFormatter.round2((loanAmount * interestRate)/36500) * roundedDay;
			} else {
				temp = (loanAmount * interestRate * roundedDay)/36500; 
				temp = NumberFormatter.round2(temp);
			}
			
			interest = temp;
		} else {
			// A ratio of 0 or less means no financing, so both the loan and the interest are shown
			// as 0.
			loanAmount = 0;
			interest = 0;
		}
		
		// the shared two-decimal formatter is created on first use
		if (NumberFormatter.decimalFormat == null) {
			// The shared pattern "#.##" with HALF_UP drops trailing zeros, so 9000.0 is shown as
			// 9000 and 1234.5 as 1234.5, before separators are added.
			NumberFormatter.decimalFormat = new DecimalFormat("#.##");
			NumberFormatter.decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		}
		applyAmountTextView.setText(selectedIpo.ccy + " " + NumberFormatter.formatWithSeparators(NumberFormatter.decimalFormat.format(totalAmount)));
		loanAmountTextView.setText(selectedIpo.ccy + " " + NumberFormatter.formatWithSeparators(NumberFormatter.decimalFormat.format(loanAmount)));
		interestTextView.setText(selectedIpo.ccy + " " + NumberFormatter.formatWithSeparators(NumberFormatter.decimalFormat.format(interest)));
		
		openTimeTextView.setText(selectedIpo.start_time);
		closeTimeTextView.setText(selectedIpo.close_time);
		marginEndTimeTextView.setText(selectedIpo.margin_close_time);
		maxLoanRatioTextView.setText(selectedIpo.max_margin_ratio + " %");
		
		// The raw rate and day strings are shown, so rate 3.5 and day 7 give "3.5 % / 7 " followed
		// by the localized day word.
		interestPercentTextView.setText(StringUtils.concatAll(selectedIpo.interest_rate, " % / ", selectedIpo.interest_day, " ", getString(R.string.ipoapp_date_str)));
		
		// When the web charge is waived, the fee shows as 0 whatever the charge fields hold.
		if ("Y".equals(selectedIpo.waive_web_charge)) {
			handlingFeeTextView.setText(selectedIpo.ccy + " 0"); 
		} else {
			int charge = NumberFormatter.parseInt(selectedIpo.charge);
			int loanCharge = NumberFormatter.parseInt(selectedIpo.loan_charge);
			String displayText = null;
			// Without a loan charge only the base charge is shown; otherwise the template receives
			// the base charge and the total, so charge 50 with loan charge 100 passes 50 and 150.
			if (loanCharge == 0) {
				// non loan
				displayText = String.format("%s %d", selectedIpo.ccy, charge);
			} else {
				displayText = String.format(getString(R.string.ipoapp_handling_charge_template), selectedIpo.ccy, charge, (charge + loanCharge));
			}
			
			handlingFeeTextView.setText(displayText);
		}

		dividerView.setVisibility(View.VISIBLE);
		sendButton.setBackground(getResources().getDrawable(R.drawable.sec_login_btn));
		sendButton.setTextColor(getResources().getColor(R.color.theme1_ipo_button_text_colour));
		
		// When logged in, the text colour set just above is replaced by a theme attribute read
		// from the top activity; recycle sits in finally so the TypedArray is released even if
		// reading fails.
		if (ExtendedApplication.loggedIn) {
			int[] attrs = new int[] { R.attr.cn_ipo_application_button_text_color };
			TypedArray ta = ExtendedApplication.topActivity.obtainStyledAttributes(null, attrs);
			try {
				sendButton.setTextColor(ta.getColor(0, 0));
			} finally {
				ta.recycle();
			}
		}
	}

	@Override
	public final void onResponse(ApiRequest request, XMLApiResponseMessage message,
			int tag) {
		
		if(message != null && message instanceof response){
			try {
				Integer.parseInt(message.status);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

}
