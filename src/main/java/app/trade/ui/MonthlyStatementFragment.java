/*
 * Lists the client's monthly statements and writes a fetched statement to a file.
 * onActivityCreated sends a "mobile_monthly_statement_enq" request for the session's client
 * account. resumeChildren registers this fragment as the TradeSession second callback, and
 * pauseChildren clears it. onResponse turns a list reply into rows with a click listener that
 * holds the matching paths. It writes the hex content of a
 * gen_mobile_monthly_statement_enq_response to the file named by pdfFileName.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.TextRowAdapter;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.ui.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.gen_mobile_monthly_statement_enq_response;
import hk.com.lanberel.xml.model.mobile_monthly_statement_enq_response;
import helpers.NumberFormatter;

import java.util.ArrayList;

public final class MonthlyStatementFragment extends BaseFragment implements ResponseCallback
{
	public String pdfPath;
	/**
	 * Static, so it is shared by every instance. It must be set before a
	 * gen_mobile_monthly_statement_enq_response arrives, because it names the file that reply is
	 * written to.
	 */
	public static String pdfFileName;
	public ListView statementListView = null;
	public TextRowAdapter statementAdapter = null;
	public final ArrayList statementItems = new ArrayList();
	public TextView headerView;

	public MonthlyStatementFragment() {
		setFragmentLiveCycle(true);
	}

	@Override
	public final void onResponse(ApiRequest aRequest, XMLApiResponseMessage aResponse, int aStateCode)
	{
		// instanceof is already false for null, so each branch runs only for its own reply type,
		// and any other reply is ignored.
		if (aResponse != null && aResponse instanceof mobile_monthly_statement_enq_response)
		{
			mobile_monthly_statement_enq_response response = (mobile_monthly_statement_enq_response) aResponse;
			String monthly_statement_dateStr = response.monthly_statement_dateStr;
			pdfPath = response.monthly_statement_pathStr;

			// A null date string produces a single "no record" row and no click listener.
			if (monthly_statement_dateStr == null) {
				// no record
				statementItems.clear();
				statementItems.add(getActivity().getResources().getString(R.string.statment_no_record));
				statementAdapter = new TextRowAdapter(getActivity(), statementItems, 3);
				statementListView = getView().findViewById(R.id.monthlyStatementListView);
				statementListView.setAdapter(statementAdapter);
			} else {
				// Both strings are "%%"-separated, and the date at position i pairs with the path
				// at position i. For example, "123456%%654321" becomes the rows "1234-56" and
				// "6543-21". Each date needs at least six characters, or substring throws.
				String[] date = monthly_statement_dateStr.split("%%");
				String[] pathStr = pdfPath.split("%%");
				statementItems.clear();
				for (int i = 0; i < date.length; i++)
				{
					statementItems.add(date[i].substring(0, 4) + "-" + date[i].substring(4, 6));
				}
				statementAdapter = new TextRowAdapter(getActivity(), statementItems, 3);
				statementListView = getView().findViewById(R.id.monthlyStatementListView);
				statementListView.setAdapter(statementAdapter);

				// The listener gets action code 3 and the path array, so it can look up a clicked
				// row's path by position.
				statementListView.setOnItemClickListener(new StatementItemClickListener(3, this, pathStr));
			}
		}
		else if (aResponse != null && aResponse instanceof gen_mobile_monthly_statement_enq_response)
		{
			gen_mobile_monthly_statement_enq_response response = (gen_mobile_monthly_statement_enq_response) aResponse;

			NumberFormatter.saveHexToFile(getContext(), pdfFileName, response.hexStr);
		}
	}

	public final void onEmptyUpdate() {

	}

	@Override
	public final void setupViews()
	{
		getActivity();
		
	}

	@Override
	public final void resumeChildren()
	{
		// The theme colours apply only when logged in. headerView is set in onCreateView, so the
		// view must exist before this runs.
		if (ExtendedApplication.loggedIn)
		{
			// Apply the highlight colour to the statement view
			int actionBarHighlightColor = AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_estatement_highlight_color);
			getView().setBackgroundColor(actionBarHighlightColor);


			headerView.setVisibility(View.VISIBLE);
			headerView.setTextColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this),R.attr.cn_estatement_header_text_color));
		}

		TradeSession tsession = TradeSession.INSTANCE;
		// The host activity must be an ExtendedActivity, or this cast throws.
		tsession.setUIContext((ExtendedActivity) getActivity());
		tsession.setSecondCallback(this);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// request monthly list
		ApiRequest request = new ApiRequest();
		XMLRequestMessage rquestMsg = request.getRequestMessage();
		rquestMsg.a_type = "mobile_monthly_statement_enq";
		TradeSession tsession = TradeSession.INSTANCE;
		rquestMsg.client_acc_code = tsession.getClientAccCode();
		// The request is sent only if it is valid; otherwise no reply comes and the list stays
		// empty.
		boolean valid = request.isValid();
		if (valid)
		{
			tsession.sendRequest(request);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.view_monthly_statement, container, false);

		headerView = (TextView) view.findViewById(R.id.headerTextView);

		return view;
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		Bundle bun = getArguments();
	}

	@Override
	public final void pauseChildren()
	{
		TradeSession tsession = TradeSession.INSTANCE;
		tsession.setSecondCallback(null);
	}
}
