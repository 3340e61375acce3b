package app.callback;

import android.view.View;
import android.widget.AdapterView;

import hk.lanberel.ketradepro.marketinfo.models.Industry;

/** The app's merged spinner listeners; {@code b} is the owner. */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int a;
    public final Object b;

    public SpinnerSelectListener(Object owner, int id) {
        this.a = id;
        this.b = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.a) {
            case 2: {
                // full year / half year
                CoInfoGridSheetFragment fragment = (CoInfoGridSheetFragment) this.b;
                fragment.selectedPeriod = fragment.periodTypes[position];
                fragment.refreshMarketInfo();
                return;
            }
            default: {
                IndustryFragment fragment = (IndustryFragment) this.b;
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
