/*
 * Shows one of four trade query views, chosen by the "content" intent extra: deals, entrusted
 * orders, cash history or stock history. createFragment reads the title, content and market extras
 * and sets the header text. It themes the condition button and builds the matching fragment with
 * its argument bundle. Instead of returning the fragment, it commits it into fragment_container
 * through replaceFragment and returns null. The condition button is visible only for Cash and
 * Stock, and onCreate wires it to conditionClickListener.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.trade.ui.CNTradeInfoDetailFragment;
import app.trade.ui.CashHistoryFragment;
import app.trade.ui.TradeQueryEntrustFragment;
import app.trade.ui.TradeQueryStockFragment;

import app.settings.AppSettings;
import app.trade.ui.OwnerClickListener;

import app.ui.BaseFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class CNTradeQueryDetailActivity extends BeforeLoginMainActivity {

    /**
     * String resource id taken from the "title" extra and resolved into the header text.
     */
    public int titleResId;
    /**
     * Value of the "content" extra; "Deal", "Entrust", "Cash" and "Stock" each select a fragment.
     */
    public java.lang.String contentType;
    /**
     * Value of the "market" extra, passed on as "currentMarket" to the Deal, Entrust and Stock
     * fragments.
     */
    public java.lang.String market;
    public final OwnerClickListener conditionClickListener = new OwnerClickListener(this, 27);
    public static final int DEFAULT_VALUE = 0;
    public Button conditionButton;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        conditionButton = (Button)findViewById(R.id.conditionSelectButton);
        conditionButton.setOnClickListener(conditionClickListener);
    }

    @Override
    public final Fragment createFragment(int index)
    {
        titleResId = getIntent().getExtras().getInt("title");
        contentType = getIntent().getExtras().getString("content");
        String headTitleStr = getResources().getString(titleResId);
        getCNActionBarFragment().setheaderLogoTextViewStr(headTitleStr);
        // Looked up again so this method does not rely on the field assigned in onCreate.
        conditionButton = (Button)findViewById(R.id.conditionSelectButton);
        AppSettings settings = AppSettings.instance;
        // Theme 100 gets the cn_pulldown background and 101 gets cn_pulldown_light. Any other
        // theme keeps the background from the layout.
        if (settings.getThemeSetting() == 100)
        {
            boolean isLoggedIn = ExtendedApplication.loggedIn;
            conditionButton.setBackgroundResource(R.drawable.cn_pulldown);
        } else
        if (settings.getThemeSetting() == 101)
            conditionButton.setBackgroundResource(R.drawable.cn_pulldown_light);
        market = getIntent().getExtras().getString("market");
        Object fragmetObj = null;
        // The deal list receives the "kind" extra as "dataKind" and has no condition filter, so
        // its button is hidden. The fragment's list and adapter fields are set to null before it
        // is attached.
        if (contentType.equals("Deal"))
        {
            conditionButton.setVisibility(View.GONE);
            String kind = getIntent().getExtras().getString("kind");
            String market = this.market;
            fragmetObj = new CNTradeInfoDetailFragment();
            ((CNTradeInfoDetailFragment)fragmetObj).tradesResponse = null;
            ((CNTradeInfoDetailFragment)fragmetObj).allTrades = null;
            ((CNTradeInfoDetailFragment)fragmetObj).filteredTrades = null;
            ((CNTradeInfoDetailFragment)fragmetObj).adapter = null;
            Bundle bundle = new Bundle();
            bundle.putString("dataKind", kind);
            bundle.putString("currentMarket", market);
            ((Fragment)fragmetObj).setArguments(bundle);
        } else
        if (contentType.equals("Entrust"))
        {
            conditionButton.setVisibility(View.GONE);
            // A failure while building the order fragment is printed, and fragmetObj is reset to
            // null.
            try {
            	 String kind = getIntent().getExtras().getString("kind");
                 String market = this.market;
                 fragmetObj = new TradeQueryEntrustFragment();
                 ((TradeQueryEntrustFragment)fragmetObj).entrustList = null;
                 ((TradeQueryEntrustFragment)fragmetObj).orderResponse = null;
                 ((TradeQueryEntrustFragment)fragmetObj).orders = null;
                 ((TradeQueryEntrustFragment)fragmetObj).adapter = null;
            Bundle bundle = new Bundle();
	            bundle.putString("orderKind", kind);
	            bundle.putString("currentMarket", market);
	            ((Fragment)fragmetObj).setArguments(bundle);
            }catch(Exception e) {
            	e.printStackTrace();
            	fragmetObj = null;
			}
           
        } else
        if (contentType.equals("Cash"))
        {
            // Cash history shows the condition button and starts with a 30-day window under
            // "cashdays". It gets no market argument.
            conditionButton.setVisibility(View.VISIBLE);
            fragmetObj = new CashHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cashdays", 30);
            ((Fragment)fragmetObj).setArguments(bundle);
        } else
        if (contentType.equals("Stock"))
        {
            // Stock history also starts with a 30-day window, under "stockdays", and it also
            // receives the current market.
            conditionButton.setVisibility(View.VISIBLE);
            String market = this.market;
            fragmetObj = new TradeQueryStockFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("stockdays", 30);
            bundle.putString("currentMarket", market);
            ((Fragment)fragmetObj).setArguments(bundle);
        }
        // The fragment is committed here rather than handed back, which is why the method returns
        // null.
        replaceFragment(((Fragment) (fragmetObj)));
        return null;
    }

    /**
     * The fragment must extend BaseFragment for the cast to succeed. replace removes whatever
     * fragment the container held before.
     */
    public final void replaceFragment(Fragment fragment)
    {
        ((BaseFragment)fragment).setFragmentLiveCycle(true);
        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
        localFragmentTransaction.replace(R.id.fragment_container, fragment);
        localFragmentTransaction.commit();
    }

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.view_cn_trade_query_detail;
    }
}
