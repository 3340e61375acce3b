package app.callback;

import android.view.View;
import android.widget.AdapterView;

import hk.lanberel.ketradepro.marketinfo.models.Industry;

/** The app's merged spinner listeners. */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int id;
    public final Object owner;

    public SpinnerSelectListener(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.id) {
            case 2: {
                // full year / half year
                CoInfoGridSheetFragment fragment = (CoInfoGridSheetFragment) this.owner;
                fragment.selectedPeriod = fragment.periodTypes[position];
                fragment.refreshMarketInfo();
                return;
            }
            default: {
                IndustryFragment fragment = (IndustryFragment) this.owner;
                fragment.selectedIndustry = (Industry) fragment.industryAdapter.getItem(position);
                if (fragment.stockFragment != null) {
                    fragment.stockFragment.setIndustryCode(fragment.selectedIndustry.getCode());
                    fragment.stockFragment.refreshMarketInfo();
                }
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
