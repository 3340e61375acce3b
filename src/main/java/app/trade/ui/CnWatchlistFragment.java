/*
 * Shows the watchlist for one market as a list, fills it from the ServiceClient watchlists, and
 * keeps each row current from streamed quotes. resumeChildren reads the selected market from the
 * arguments, registers this fragment as the quote callback on PriceFeed and
 * AlternatePriceProvider, and then calls loadWatchlist; pauseChildren clears both callbacks.
 * loadWatchlist builds watchlistModels and a parallel displayModels list in the same order, fills
 * rows from cached quotes, and may subscribe to quotes. onQuote then rewrites the matching rows.
 * Both methods use the adapter that onActivityCreated creates.
 */
package app.trade.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.calmevio.ActionReceiver;
import app.calmevio.ListItemClickListener;
import app.market.request.AlternatePriceProvider;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.settings.DzhiPriceManager;
import app.settings.LanguageManager;
import app.settings.ServiceClient;
import app.trade.adapter.CnWatchlistAdapter;
import app.ui.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import helpers.NumberFormatter;
import app.util.AppContext;
import app.util.JsonResultChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class CnWatchlistFragment extends BaseFragment implements PriceCallback
{

	/**
	 * Position of marketCode in the exchange list. indexOf gives -1 for a code that is not listed,
	 * and -1 is below any list size, so loadWatchlist's size check still passes for it.
	 */
	public int marketIndex = 0;
	public String marketCode = "";

	/**
	 * Holds WatchlistEntryModel entries, while displayModels holds the CNWatchlistEntryModel rows
	 * built from them. szaModels is the SZA watchlist, which is appended only when the market is
	 * SHA.
	 */
	public ArrayList watchlistModels = null;
	public ArrayList szaModels = null;
	public ArrayList exchangeList = null;
	public ListView stockListView = null;

	public ArrayList displayModels = null;

	public CnWatchlistAdapter adapter = null;

	@SuppressWarnings("unchecked")
	@Override
	public void onQuote(HashMap quoteHM)
	{

		// A quote is matched to entries by the pair of exchange code and product code. The values
		// at these two keys must be Strings, or the cast throws.
		String exchange_code = (String) quoteHM.get(10000);
		String product_code = (String) quoteHM.get(10001);

		if (watchlistModels != null)
		{
			// The loop does not stop at the first match, so every entry with the same exchange and
			// product pair is updated.
			for (int i = 0; i < watchlistModels.size(); i++)
			{
				WatchlistEntryModel wlem = (WatchlistEntryModel) watchlistModels.get(i);
				if (wlem.exchange_code.equals(exchange_code) && wlem.product_code.equals(product_code))
				{

					if (ExtendedApplication.debugMode)
					{
						// In debug mode the name comes from quote field 25 unless the app language
						// is 1. It falls back to key 2 when that leaves the name null.
						if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
							wlem.product_name = PriceFeed.getInstance().getQuoteValue(quoteHM, 25);
						}
						if (wlem.product_name == null)
							wlem.product_name = (String) quoteHM.get(2);
					} else
					{
						wlem.product_name = (String) quoteHM.get(2);
					}

					wlem.nominal = (String) quoteHM.get(1);
					wlem.prev_close = (String) quoteHM.get(3);

					wlem.volume = (String) quoteHM.get(7);
					wlem.turnover = (String) quoteHM.get(8);

					// calcuate runs after the four price fields are assigned and before the row
					// below is rebuilt from this entry's change strings.
					wlem.calcuate();

					String p = wlem.product_code;
					String e = wlem.exchange_code;

					int index = 0;
					// Linear search of the displayed rows for the same product and exchange pair,
					// so the rebuilt row replaces the row at that position.
					for (int x = 0; x < displayModels.size(); x++)
					{
						CNWatchlistEntryModel wlemp = (CNWatchlistEntryModel) displayModels.get(x);

						String pp = wlemp.product_code;
						String ee = wlemp.exchange_code;

						if (pp.equals(p) && ee.equals(e))
						{
							// Found
							index = x;
							break;
						}
					}

					// Set item at index
					displayModels.set(index,
                            new CNWatchlistEntryModel(wlem.exchange_code, wlem.product_name, wlem.product_code, wlem.nominal, wlem.changesInPercentStr, wlem.changesInValueStr, wlem.volume, wlem.turnover));
				}
			}

			// The adapter is notified once after all matching rows have been replaced, not once
			// per row.
			adapter.notifyDataSetChanged();
		}

		// Any Throwable raised while updating the time label is swallowed, including the one
		// thrown when getView() is null because the view is gone.
		try
		{

			if (marketCode != null)
			{

				TextView timestamp = (TextView) getView().findViewById(R.id.timeUpdateTextView);
				if (timestamp != null)
				{
					// Quote time label
					if (DzhiPriceManager.INSTANCE.isLoggedIn() && marketCode.equals("HKEX"))
					{
						timestamp.setText("");
					} else
					{
						TradeSession tradeSession = TradeSession.INSTANCE;

						if (tradeSession.getUserSetting().shouldApplyPriceFilterAfterSearch(marketCode))
						{
							timestamp.setText("");
						} else if (tradeSession.isRealtimeExchange(marketCode))
						{
							timestamp.setText(getString(R.string.quote_realtime));
						} else
						{
							String quoteStatus = (String) quoteHM.get(10002);
							timestamp.setText((quoteStatus.equals("QUOTE_DLY") ? getString(R.string.quote_delayed) : String.format("%s %s", getString(R.string.quote_realtime), quoteHM.get(10003))));
						}
					}
				}
			}
		} catch (Throwable t)
		{

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.view_cn_watchlist, container, false);
	}

	@Override
	public void setupViews()
	{
		getActivity();

	}

	@Override
	public void resumeChildren()
	{

		// The refresh button uses action 1 of WatchlistActionListener; the edit button in
		// onActivityCreated uses action 0.
		getMActivity().getCNActionBarFragment().getPortfolioRefreshButton().setOnClickListener(new WatchlistActionListener(this, 1));

		PriceFeed quoteSession = PriceFeed.getInstance();
		// Registers for quotes from both providers. pauseChildren sets both callbacks back to
		// null.
		quoteSession.setCallback(this);
		AlternatePriceProvider.INSTANCE.setCallback(this);

		TextView timestamp = (TextView) getView().findViewById(R.id.timeUpdateTextView);
		timestamp.setText("");

		// Without arguments, marketCode and marketIndex keep their previous values; the initial
		// marketCode is "".
		if (getArguments() != null)
		{
			marketCode = getArguments().getString("selectMarket");
			exchangeList = ServiceClient.INSTANCE.getExchangeInWatchlist();
			marketIndex = exchangeList.indexOf(marketCode);
		}

		// Determine Streaming Status of Exchanges
		if ((marketCode.equals("HKEX") && TradeSession.INSTANCE.isStreamingExchange("HKEX")))
		{
			if (ExtendedApplication.debugMode)
				loadWatchlist(true);
			else
				loadWatchlist(false);
		} else
		{
			loadWatchlist(true);
		}
	}

	@Override
	public void pauseChildren()
	{
		PriceFeed quoteSession = PriceFeed.getInstance();
		quoteSession.setCallback(null);

		AlternatePriceProvider.INSTANCE.setCallback(null);

		RequestSender.subscribeAllProducts();
	}

	/**
	 * Called once the fragment's activity has been created and the view
	 * hierarchy of this fragment is in place.
	 * 
	 * @param icicle
	 *            If the fragment is being re-created from a previous saved
	 *            state, this is the state.
	 */
	@Override
	public void onActivityCreated(Bundle icicle)
	{
		super.onActivityCreated(icicle);
        stockListView = getView().findViewById(R.id.stockListView);

		// The adapter is created once per fragment instance and is reused when the view is
		// recreated.
		if (adapter == null)
		{
			adapter = new CnWatchlistAdapter();
			adapter.models = null;
		}

		stockListView.setAdapter(adapter);
		Button editButton = getView().findViewById(R.id.editButton);

		editButton.setOnClickListener(new WatchlistActionListener(this, 0));

		stockListView.setOnItemClickListener(new ListItemClickListener(this, 7));

		// Reload when notified from search
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("reloadFromSearch");

		// Listens for the "reloadFromSearch" broadcast. onDestroyView unregisters the same
		// receiver from the global context.
		NumberFormatter.registerLocalReceiver(AppContext.getGlobalContext(), quoteReceiver, intentFilter);

	}

	public final ActionReceiver quoteReceiver = new ActionReceiver(this, 5);

	@Override
	public void onDestroyView()
	{
		AppContext.getGlobalContext().unregisterReceiver(quoteReceiver);
		super.onDestroyView();
	}

	public void loadWatchlist(boolean reload)
	{

		try
		{
			if (marketIndex < exchangeList.size() || marketCode.equalsIgnoreCase("other"))
			{

				ServiceClient client = ServiceClient.INSTANCE;
                // The SZA watchlist is fetched on every load, but it is appended only for SHA, so
                // the SHA view also lists the SZA entries.
                watchlistModels = (ArrayList) client.getWatchlist(marketCode).item;
                szaModels = (ArrayList) client.getWatchlist("SZA").item; // Add
				// SZ
                if (marketCode.equals("SHA"))
				{
					watchlistModels.addAll(szaModels);
				}
			} else
			{
				watchlistModels = null;
				displayModels = new ArrayList();
				adapter.setDataObject(displayModels);
				adapter.notifyDataSetChanged();
			}

			displayModels = new ArrayList();

			ArrayList<ExchangeProduct> subList = new ArrayList<>();

			// For the "other" market (case ignored), the watchlists of every code in extraHosts
			// except "OTHER" are gathered. Any entry whose product and exchange codes match one of
			// them is then dropped from watchlistModels.
			if (marketCode.equalsIgnoreCase("other"))
			{
				int totalModelsCount = watchlistModels.size();

				LinkedList otherMarktes = new LinkedList(Arrays.asList(ExtendedApplication.extraHosts));
				ArrayList otherModels = new ArrayList();
				otherMarktes.remove("OTHER");

				for (Object market : otherMarktes)
				{
					ServiceClient client = ServiceClient.INSTANCE;

					otherModels.addAll(client.getWatchlist((String) market).item);
				}

				// Remove entries that also belong to another market
				for (int i = 0; i < otherModels.size(); i++)
				{
					WatchlistEntryModel entry_dve = (WatchlistEntryModel) otherModels.get(i);

					JsonResultChecker.printJson(entry_dve);

					for (int x = 0; x < watchlistModels.size(); x++)
					{
						WatchlistEntryModel entry_wl = (WatchlistEntryModel) watchlistModels.get(x);

						if (entry_wl.getProductCode().equals(entry_dve.getProductCode()) && entry_wl.getExchangeCode().equals(entry_dve.getExchangeCode()))
						{
							watchlistModels.remove(x);
						}
					}
				}
			}

			int dModelCount = watchlistModels.size();

			if (watchlistModels.size() == 0)
			{
			} else
			{
				// subList and displayModels are built in the same order as watchlistModels, so
				// displayModels.get(i) below is the row just added for this entry.
				for (int i = 0; i < watchlistModels.size(); i++)
				{
					WatchlistEntryModel wlem = (WatchlistEntryModel) watchlistModels.get(i);

					// Add to subList
					subList.add(new ExchangeProduct(wlem.exchange_code, wlem.product_code));

					// Add to displayModels
					CNWatchlistEntryModel cnwl = new CNWatchlistEntryModel(
                            wlem.product_name,
                            wlem.product_code, String.valueOf(wlem.changesInPercent),
                            wlem.exchange_code);

					displayModels.add(cnwl);

					// A cached quote fills the row straight away. Without one, the row shows only
					// the name, code and changesInPercent until onQuote arrives.
					HashMap eo = PriceFeed.getInstance().getCachedQuote(wlem.exchange_code, wlem.product_code);

					if (eo != null)
					{
						wlem.nominal = (String) eo.get(1);
						wlem.prev_close = (String) eo.get(3);

						wlem.volume = (String) eo.get(7);
						wlem.turnover = (String) eo.get(8);

						wlem.calcuate();

                        ((CNWatchlistEntryModel) displayModels.get(i)).set(wlem.exchange_code, wlem.product_name, wlem.product_code, wlem.nominal, wlem.changesInPercentStr, wlem.changesInValueStr, wlem.volume, wlem.turnover);
					}
				}

				if (reload)
				{
					try
					{
						// Debug mode uses subscribeQuoteList and normal mode uses subscribeQuotes.
						// If the call fails, the method returns before the adapter receives the
						// new displayModels, so the screen keeps the old list.
						if (ExtendedApplication.debugMode)
						{
							RequestSender.INSTANCE.subscribeQuoteList(subList, true, false, true);
						} else
							RequestSender.INSTANCE.subscribeQuotes(subList, true);
					} catch (Throwable e)
					{
						e.printStackTrace();
						return;
					}
				}
			}

			try
			{
				// Hands the freshly built list to the adapter, replacing whatever it showed
				// before.
				adapter.setDataObject(displayModels);
				adapter.notifyDataSetChanged();
			} catch (Throwable e)
			{
				e.printStackTrace();
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
