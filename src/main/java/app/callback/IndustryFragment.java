/*
 * Market tab that pairs an industry Spinner with an embedded MarketTableStockFragment.
 * onViewCreated wires an initially empty adapter and the child table. refreshMarketInfo asks for
 * the industry list through CoInfoResponseListener code 14 and refreshes the table. reloadData
 * picks the first industry when none is chosen yet.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.trade.ui.CoInfoResponseListener;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.Industry;
import hk.lanberel.ketradepro.marketinfo.network.IndustriesRequest;
import hk.com.lanberel.pchk.trade.R;

public final class IndustryFragment
        extends BaseMarketFragment {
    public MarketTableStockFragment stockFragment;
    public Spinner industrySpinner;
    public ArrayAdapter industryAdapter;
    /**
     * Starts as a blank Industry; reloadData treats an empty code as no selection.
     */
    public Industry selectedIndustry = new Industry();

    public IndustryFragment() {
        super(0);
    }

    @Override
    public final void onVisible() {
        this.refreshMarketInfo();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_industry, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.industrySpinner = (Spinner) view.findViewById(R.id.spinner);
        this.industryAdapter = new ArrayAdapter(this.getActivity(), R.layout.spinner_item);
        this.industrySpinner.setAdapter(this.industryAdapter);
        this.industrySpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 3));
        // The child table is looked up only once, so its industry code is set here only from the
        // initial selectedIndustry.
        if (this.stockFragment == null) {
            this.stockFragment = (MarketTableStockFragment) this.getChildFragmentManager().findFragmentById(R.id.fragment_industry_market_stock);
            this.stockFragment.setIndustryCode(this.selectedIndustry.getCode());
        }
    }

    @Override
    public final void refreshMarketInfo() {
        this.getSpiceManager().execute(new IndustriesRequest(), new CoInfoResponseListener(this, 14));
        if (this.stockFragment != null) {
            this.stockFragment.refreshMarketInfo();
        }
    }

    @Override
    public final void reloadData() {
        // Defaults to the first spinner entry only when nothing is selected and the adapter has
        // items. An empty adapter, or an industry already chosen, leaves everything as is.
        if (this.selectedIndustry.getCode().length() == 0 && this.industryAdapter.getCount() > 0) {
            this.selectedIndustry = (Industry) this.industryAdapter.getItem(0);
            this.industrySpinner.setSelection(0);
        }
    }
}
