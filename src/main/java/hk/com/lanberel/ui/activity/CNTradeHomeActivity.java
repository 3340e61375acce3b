/*
 * Shows whatever fragment class the launching intent names in its ClassName extra, creating it by
 * reflection and placing it in the fragmentCNtradeHome container.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import app.ui.BaseFragment;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

public class CNTradeHomeActivity extends ExtendedActivity {
    @Override
    public final boolean matchesChild(int matchType, int i, Object o) {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        BaseFragment fragment=null;
        super.onCreate(bundle);
        try {
            // The extra must name a BaseFragment subclass that has a public no-argument
            // constructor; a failure in lookup, construction or the cast is caught and printed.
            fragment = (BaseFragment) Class.forName(getIntent().getStringExtra("ClassName")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.setFragmentLiveCycle(true);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes any fragment already in the container.
        transaction.replace(R.id.fragmentCNtradeHome, fragment);
        transaction.commit();
    }

    @Override
    public final void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cn_trade_home;
    }
}
