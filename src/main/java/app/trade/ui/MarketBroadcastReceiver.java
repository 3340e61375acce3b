/*
 * Receives broadcasts for the trade input fragment, and its mode picks which broadcast it reacts
 * to. Mode 0 handles conditional-order changes, and any other mode handles price reloads. Both
 * paths compare the broadcast's market with the fragment's market and ignore other markets.
 */
package app.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pricing.PriceTickCalculator;

public final class MarketBroadcastReceiver extends BroadcastReceiver {
	public final int mode;
    public final TradeInputFragment fragment;
    
    public MarketBroadcastReceiver(TradeInputFragment tradeInputFragment, int mode) {
    	this.mode = mode;
        this.fragment = tradeInputFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    	switch (mode) {
    		// The broadcast price is copied into the quantity input only when PriceTickCalculator
    		// says the fragment's pending text is price based.
    		default:
		        if (intent != null && intent.getAction().equals("CNReloadPrice"))
		        {
		            String tablePrice = (String) intent.getSerializableExtra("tablePrice");
		            String market = (String) intent.getSerializableExtra("market");
		            if(PriceTickCalculator.isPriceBased(fragment.pendingText) && market.equals(fragment.market))
		                fragment.quantityInput.setText(tablePrice);
		        }
		        break;
    		case 0:
    			// Any exception, such as a missing extra, is printed and dropped.
    			try {
    				if (intent != null && intent.getAction().equals("CNChangedConditionalOrder")) {
    					String strMarketTarget = intent.getStringExtra("market");
    					
    					if (strMarketTarget.equals(fragment.market)) {
    						String strConditionNow = intent.getStringExtra("conditionNow");
    						// The condition button is selected when conditionNow is non-empty and
    						// cleared when it is empty.
    						fragment.conditionButton.setSelected(!strConditionNow.equals(""));
    					}
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			break;
    	}
    }
}
