/*
 * Tabbed company information screen for one stock code. onCreate chooses one of two fixed tab sets
 * depending on AppConfig's isPhillip_logic and builds a child fragment for each tab it recognises.
 * onViewCreated wires the header, search field, buy, sell and add buttons, and a receiver for
 * "CoInfoTabAction", which onDestroyView unregisters. The stock code comes from the arguments or
 * from setStockCode. It goes into the header and to the selected child when that child implements
 * StockCodeListener, and it is passed on again on every tab change.
 */
package app.trade.ui;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.calmevio.ActionReceiver;
import app.calmevio.TabBarFragment;
import app.callback.BaseMarketFragment;
import app.callback.EditorActionListener;
import app.callback.StockCodeListener;
import app.marketinfo.AppConfig;
import app.marketinfo.StockDetailTab;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.pchk.trade.R;
import helpers.NumberFormatter;
import textutil.StringUtils;
import viewutil.TextJoiner;
import app.util.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class StockCoInfoFragment extends TabBarFragment implements View.OnClickListener
{

	public ArrayList tabItems;
	public TextView nameTextView;
	public EditText searchEditText;

	public String stockCode;
	public String stockName;
	public Stock stock;
	public final ActionReceiver coInfoTabReceiver = new ActionReceiver(this, 2);

	/**
	 * Returns StockDetailTab.None when selectedIndex is beyond the tab list instead of throwing.
	 */
	public StockDetailTab getCurrentTabItem()
	{
		if (this.selectedIndex < this.tabItems.size())
			return (StockDetailTab) this.tabItems.get(this.selectedIndex);
		else
			return StockDetailTab.None;
	}

	public TextView getNameTextView()
	{
		return this.nameTextView;
	}

	public EditText getSearchEditText()
	{
		return this.searchEditText;
	}

	public Stock getStock()
	{
		return this.stock;
	}

	/**
	 * Never returns null; a missing code is reported as "".
	 */
	public String getStockCode()
	{
		return this.stockCode == null ? "" : this.stockCode;
	}

	@Override
	public void onTabSelected(TabBar tabBar, TabBarItem tabBarItem)
	{
		// Passes the current code to the newly selected child so it shows the same stock.
		super.onTabSelected(tabBar, tabBarItem);
		BaseMarketFragment fragment = getSelectedFragment();
		if ((fragment != null) && ((fragment instanceof StockCodeListener)))
			((StockCodeListener) fragment).setStockCode(this.stockCode);
	}

	@Override
	public void resumeChildren()
	{
		super.resumeChildren();
		// With a code already set, the selected child refreshes its market info and the header is
		// redrawn.
		if (StringUtils.isNotEmpty(this.stockCode))
		{
			if (getSelectedFragment() != null)
				getSelectedFragment().refreshMarketInfo();
			updateNameHeader();
		}

		// If no code is set yet, the code is taken from the "stockcode" argument. getArguments()
		// must be non-null here, or this line throws.
		if (StringUtils.isEmpty(this.stockCode) && getArguments().getString("stockcode") != null)
		{
			setStockCode(getArguments().getString("stockcode"));
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();

		// The buttons do nothing until a code is set. Add, buy and sell each pass the code to a
		// different wrapper method.
		if (StringUtils.isEmpty(this.stockCode))
			return;
		if (id == R.id.add_imageview)
			WrapperRegistry.getWrapperInstance().saveCredentials(null, this.stockCode, null, null);
		else if (id == R.id.buy_imageview)
			WrapperRegistry.getWrapperInstance().showFragmentWithTitle(null, null, this.stockCode, -1);
		else if (id == R.id.sell_imageview)
			WrapperRegistry.getWrapperInstance().pushFragment(null, null, this.stockCode, -1);
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getArguments();
		// Both tab sets hold seven tabs, but the switch below builds fragments only for ordinals 1
		// to 7. A tab with any other ordinal adds no fragment, so fragments can be shorter than
		// tabItems.
		if (AppConfig.getInstance().isPhillip_logic())
		{
			StockDetailTab[] phillipTabs = {StockDetailTab.Summary, StockDetailTab.Earnings, StockDetailTab.Statistics, StockDetailTab.FinancialStrength, StockDetailTab.AnnualStmt, StockDetailTab.QuarterStmt, StockDetailTab.PeerComparsion};
			this.tabItems = new ArrayList(Arrays.asList(phillipTabs));
		} else
		{
			StockDetailTab[] defaultTabs = {StockDetailTab.Profile, StockDetailTab.PL, StockDetailTab.Balance, StockDetailTab.Cashflow, StockDetailTab.Dividend, StockDetailTab.RelatedWarrants, StockDetailTab.RelatedCBBCs};
			this.tabItems = new ArrayList(Arrays.asList(defaultTabs));
		}
		ArrayList fragmentList = new ArrayList();
		Iterator iterator = this.tabItems.iterator();
		while (iterator.hasNext())
		{
			StockDetailTab stockDetailTab = (StockDetailTab) iterator.next();
			BaseMarketFragment aFragment = null;
			CoInfoRelatedFragment relatedFragment;
			Bundle bundle = new Bundle();

			switch (stockDetailTab.ordinal())
			{
				case 1:
				{ // Profile
					aFragment = new CoInfoProfileFragment(0);
					Bundle bundle1 = new Bundle();
					aFragment.setArguments(bundle1);
					aFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_profile)));
					break;
				}

				case 2:
				{ // PL
					aFragment = new CoInfoPLFragment(0);
					Bundle bundle1 = new Bundle();
					aFragment.setArguments(bundle1);
					aFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_pl)));
					break;
				}

				case 3:
				{ // Balance
					aFragment = new CoInfoBalanceFragment(0);
					Bundle bundle2 = new Bundle();
					aFragment.setArguments(bundle2);
					aFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_balance)));
					break;
				}

				case 4:
				{ // Cashflow
					aFragment = new CashFlowFragment(0);
					Bundle bundle3 = new Bundle();
					aFragment.setArguments(bundle3);
					aFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_cashflow)));
					break;
				}
				case 5:
				{ // Dividend
					Bundle bundle4 = new Bundle();
					// The first bundle is replaced by the one holding stockcode and stockname.
					// Those values are whatever the fields hold when onCreate runs, and this class
					// never updates them later.
					aFragment = new CoInfoDividendsFragment(0);

					Bundle bundle5 = new Bundle();
					aFragment.setArguments(bundle5);

					bundle4.putString("stockcode", this.stockCode);
					bundle4.putString("stockname", this.stockName);
					aFragment.setArguments(bundle4);
					aFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_dividend)));
					break;
				}

				case 6:
				{ // RelatedWarrants
					relatedFragment = new CoInfoRelatedFragment();
					aFragment = relatedFragment;
					Bundle bundle6 = new Bundle();
					aFragment.setArguments(bundle6);
					aFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_related_warrants)));
					// Both related tabs use CoInfoRelatedFragment; related type 3 or 4 is what
					// sets the two apart.
					relatedFragment.setRelatedType(3);
					break;
				}

				case 7:
				{ // RelatedCBBCs
					relatedFragment = new CoInfoRelatedFragment();
					aFragment = relatedFragment;
					Bundle bundle7 = new Bundle();
					aFragment.setArguments(bundle7);
					aFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_related_cbbcs)));
					relatedFragment.setRelatedType(4);
					break;
				}
			}
			if (aFragment != null)
				fragmentList.add(aFragment);
		}

		this.fragments = fragmentList;

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_cn_co_info, container, false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		IntentFilter filter = new IntentFilter("CoInfoTabAction");

		// Registered here and unregistered in onDestroyView, so the receiver lives only as long as
		// the view.
		NumberFormatter.registerLocalReceiver(AppContext.getGlobalContext(), this.coInfoTabReceiver, filter);

		this.tabBar.setBackgroundColor(Color.TRANSPARENT);
		this.nameTextView = ((TextView) view.findViewById(R.id.name_textview));
		ImageView stockTypeImageView = (ImageView) view.findViewById(R.id.stocktype_imageview);

		this.searchEditText = ((EditText) view.findViewById(R.id.search_edittext));
		this.searchEditText.setOnFocusChangeListener(new FieldFocusListener(0));
		EditorActionListener editorActionListener = new EditorActionListener(this, 1);
		this.searchEditText.setOnEditorActionListener(editorActionListener);
		view.findViewById(R.id.buy_imageview).setOnClickListener(this);
		view.findViewById(R.id.sell_imageview).setOnClickListener(this);
		view.findViewById(R.id.add_imageview).setOnClickListener(this);
		updateNameHeader();
	}

	@Override
	public void onDestroyView()
	{
		AppContext.getGlobalContext().unregisterReceiver(this.coInfoTabReceiver);
		super.onDestroyView();
	}

	public void setCurrentTabItem(StockDetailTab stockDetailTab)
	{
		// An unknown tab (-1) or the tab already selected leaves the selection unchanged.
		int i = this.tabItems.indexOf(stockDetailTab);
		if ((i != -1) && (i != this.selectedIndex))
			selectPage(i);
	}

	public void setNameTextView(TextView textView)
	{
		this.nameTextView = textView;
	}

	public void setSearchEditText(EditText editText)
	{
		this.searchEditText = editText;
	}

	public void setStock(Stock stock)
	{
		// Compares references, so the header is redrawn only when a different Stock object is set.
		if (this.stock != stock)
		{
			this.stock = stock;
			updateNameHeader();
		}
	}

	public void setStockCode(String stockCode)
	{
		// The code is taken when either value is null or the two differ, so null to null also
		// resets the state. The stock is cleared, and stockName is reread from the arguments,
		// which must be non-null.
		if ((this.stockCode == null) || (stockCode == null) || (!this.stockCode.equals(stockCode)))
		{
			this.stockCode = stockCode;
			stockName = getArguments().getString("stockname");
			this.stock = null;

			updateNameHeader();
			BaseMarketFragment currentFragment = getSelectedFragment();

			if (currentFragment != null)
			{
				currentFragment.getClass().toString();
			}

			if ((currentFragment != null) && ((currentFragment instanceof StockCodeListener)))
				((StockCodeListener) currentFragment).setStockCode(this.stockCode);
		}
	}

	public final void updateNameHeader()
	{
		if (this.nameTextView == null)
			return;
		// The header shows the code and name joined by two spaces. It is skipped until
		// onViewCreated has found the text view.
		TextJoiner.setJoinedText(this.stockCode, "  ", this.stockName, this.nameTextView);
	}
}
