/*
 * SecOrderTradesActivity variant with its own layout and an empty initViews. Its onConfirm closes
 * the screen.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.pchk.trade.R;

public class DeOrderTradesActivity extends SecOrderTradesActivity {

    @Override
	public final void onConfirm() {
    	finish();
    }
    
    @Override
	public final void initViews() {
       
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_de_ordertrades;
    }
}
