/*
 * Forwards grey-market order updates to a GreyMarketPageFragment: for the action
 * GreyMarketUpdateOrderInfo, it reads the string extra of the same name and passes it to
 * updateOrderFromJson.
 */
package hk.com.lanberel.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.trade.ui.GreyMarketPageFragment;

public class GreyMarketFragment$Receiver extends BroadcastReceiver {
    public final GreyMarketPageFragment listener;

    public GreyMarketFragment$Receiver(GreyMarketPageFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null)
            return;
        try{
            // The catch covers a broadcast without an action as well as failures inside
            // updateOrderFromJson; both are printed rather than passed on.
            if(intent.getAction().equals("GreyMarketUpdateOrderInfo")){
                String msg = intent.getStringExtra("GreyMarketUpdateOrderInfo");
                listener.updateOrderFromJson(msg);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
    }
}
