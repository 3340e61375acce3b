/*
 * Shows the account summary list and refreshes it in a loop. updateListView disables the refresh
 * button and requests the portfolio. onResponse receives a portfolio_response, re-enables the
 * button, rebuilds the list through bindPortfolio and, if the user setting allows, starts a kind-0
 * AuthCountDownTimer. When that timer finishes it clicks the refresh button, so the request starts
 * again. resumeChildren registers this fragment as the TradeSession callback and starts the first
 * refresh, and pauseChildren unregisters it and cancels the timer so the loop stops while the
 * screen is paused.
 */
package app.trade.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.calmevio.ListItemClickListener;
import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.settings.ThemeManager;
import summary.AccountSummaryEntry;
import app.trade.adapter.AccountSummaryAdapter;
import app.ui.BaseFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AccountSummaryFragment extends BaseFragment implements ResponseCallback, PriceCallback
{
	/**
	 * Auto-refresh countdown; replaced each time a portfolio response arrives and cancelled on
	 * pause.
	 */
	public CountDownTimer refreshTimer;
	public ImageButton refreshButton;
	/**
	 * Last portfolio_response received; bindPortfolio does nothing while it is null.
	 */
	public portfolio_response portfolio;
	public TextView footerTimeView;
	/**
	 * Footer text captured when the countdown starts; each tick writes this text plus the
	 * countdown suffix, so the suffix is replaced rather than appended again.
	 */
	public String savedFooterText;
	public String baseCurrency;
	/**
	 * Adapter built by the last bindPortfolio call, re-attached by updateListView while a new
	 * request is pending.
	 */
	public AccountSummaryAdapter adapter;

	// ==================== startup / lifecycle ====================

	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.view_account_summary, container, false);
	}

	@Override
	public final void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		try
		{
			baseCurrency = TradeSession.instance.getBaseCCY();

			// Cleared on each activity creation, so no old portfolio is bound before a fresh
			// response arrives.
			portfolio = null;

			if (((ExtendedActivity)getActivity()).getMenuBarFragment () != null)
				((ExtendedActivity)getActivity()).getMenuBarFragment().setVisible (false);
		}
		catch (Throwable ex) {}

		refreshButton = (ImageButton)getView().findViewById (R.id.refreshImageButton);
		footerTimeView = ((ExtendedActivity)getActivity()).getFooterBarFragment().getRightFooterBarTimeTextView();

		// A manual tap and the timer's callOnClick both go through this listener, so both follow
		// the same request path.
		refreshButton.setOnClickListener (v -> updateListView());

		try
		{
			ListView listView = getActivity().findViewById (R.id.accountSummaryListView);
			listView.setOnItemClickListener (new ListItemClickListener(this, 4));
		}
		catch (Throwable ex) {}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		Bundle args = getArguments();
	}

	// ==================== data refresh ====================

	public final void updateListView()
	{
		refreshButton.setEnabled (false);
		refreshButton.setAlpha (0.5f);

		ListView listView = null;

		try
		{
			listView = getActivity().findViewById (R.id.accountSummaryListView);
		}
		catch (Throwable ex) {}

		if (adapter != null && listView != null)
		{
			// Re-attaches the previous adapter so the last data stays visible while the new
			// request is in flight.
			listView.setAdapter (adapter);
			adapter.notifyDataSetChanged();
		}

		// The reply comes back through onResponse, which re-enables the button; until then the
		// button stays at half alpha and disabled.
		RequestSender.requestPortfolio();
	}

	public final void bindPortfolio()
	{
		try
		{
			// Nothing is bound before the first portfolio response.
			if (portfolio == null)
				return;

			ListView listView = getActivity().findViewById (R.id.accountSummaryListView);

			AccountSummaryAdapter newAdapter = new AccountSummaryAdapter();
			// Entries are converted using the base currency read in onActivityCreated.
			ArrayList<AccountSummaryEntry> entries = portfolio.toAccountSummaryListEntryArray (baseCurrency);
			newAdapter.summaries.addAll (entries);
			newAdapter.summaries.size();
			adapter = newAdapter;

			// A fresh adapter is attached on each response, replacing the old rows entirely; any
			// failure here, such as a null activity after detaching, is swallowed and the old list
			// stays.
			listView.setAdapter (adapter);
			adapter.notifyDataSetChanged();
		}
		catch (Throwable ex) {}
	}

	// ==================== callbacks ====================

	@Override
	public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int apiType)
	{
		// Null responses and any response type other than portfolio_response are ignored, and the
		// button stays disabled in those cases.
		if (response == null)
			return;

		if (response instanceof portfolio_response)
		{
			enableRefreshButton();

			getActivity();

			// bind entries
			portfolio = (portfolio_response)response;
			bindPortfolio();

			// Footer update and auto-refresh both depend on a last-updated value; without it no
			// new timer is started.
			if (response.getLastUpdated() != null)
			{
				((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated (response.getLastUpdated());

				// cancel existing timer first
				if (refreshTimer != null)
					refreshTimer.cancel();

				// set timer for auto-refresh
				savedFooterText = footerTimeView.getText().toString();

				try
				{
					// An interval of zero or less turns auto-refresh off. Otherwise the timer runs
					// for the interval plus 100 ms: with 30000 it runs 30100 ms, so a tick
					// arriving a few ms late still reads 30 rather than 29.
					if (TradeSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0)
					{
						refreshTimer = new AuthCountDownTimer(this, TradeSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, 0);
						refreshTimer.start();
					}
				}
				catch (Throwable ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Counterpart of the disable at the start of updateListView, restoring full opacity.
	 */
	public final void enableRefreshButton()
	{
		refreshButton.setEnabled (true);
		refreshButton.setAlpha (1f);
	}

	@Override
	public final void onQuote (HashMap quote)
	{
		ListView listView = getActivity().findViewById (R.id.accountSummaryListView);

		AccountSummaryAdapter listAdapter = new AccountSummaryAdapter();
		Map precision = PriceFeed.optionMasterCommandList;

		String code = (String)quote.get (10000);
		String name = (String)quote.get (10001);
		String currency = (String)quote.get (2);
		String type = (String)quote.get (10003);
		String pAsk = (String)quote.get (1);
		String pBid = (String)quote.get (3);
		String pLast = (String)quote.get (4);
		String pClose = (String)quote.get (7);
		String pChange = (String)quote.get (5);
		String pPercentChange = (String)quote.get (6);
	}

	@Override
	public final void setupViews()
	{
		TextView headerTextView = getView().findViewById (R.id.headerTextView);
		ThemeManager.applyColorBackground (headerTextView, false, false, -1);
	}

	@Override
	public final void resumeChildren()
	{
		// The price feeds are given a null callback below, so onQuote is not registered for either
		// feed on resume.
		boolean loggedIn = ExtendedApplication.loggedIn;
		final TradeSession tradeSession = TradeSession.instance;

		// Responses from TradeSession reach onResponse only after this registration, so it must
		// precede updateListView.
		tradeSession.setCallback (this);
		tradeSession.setUIContext ((ExtendedActivity) getActivity());

		PriceFeed.getInstance().setCallback (null);
		AlternatePriceProvider.instance.setCallback (null);

		updateListView();
	}

	// ==================== pause / cleanup ====================

	@Override
	public final void pauseChildren()
	{
		final TradeSession tradeSession = TradeSession.instance;
		tradeSession.setCallback (null);
		tradeSession.setUIContext (null);

		PriceFeed.getInstance().setCallback (null);
		AlternatePriceProvider.instance.setCallback (null);

		// Cancelling stops the finish step from clicking refresh after the fragment is paused.
		if (refreshTimer != null)
			refreshTimer.cancel();
	}
}
