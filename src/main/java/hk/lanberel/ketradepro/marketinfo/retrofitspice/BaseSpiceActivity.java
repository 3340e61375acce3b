/*
 * Activity base that owns a BaseSpiceManager bound to MarketInfoService and ties it to the
 * activity's visible lifetime. The manager is started in onStart unless it is already running, and
 * it is asked to stop in onStop. Exceptions from either call are printed and swallowed so the
 * lifecycle callbacks still reach the superclass. reloadData and refreshMarketInfo are empty hooks
 * for subclasses to override.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

public abstract class BaseSpiceActivity extends Activity {

    private BaseSpiceManager spiceManager = new BaseSpiceManager(MarketInfoService.class);

    public BaseSpiceActivity() {
        super();
    }

    public BaseSpiceManager getSpiceManager() {
        return spiceManager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onStart() {
        try {
            // Skipping start when the manager is already running means repeated onStart calls
            // never start it twice.
            if(!this.getSpiceManager().isStarted()){
                this.getSpiceManager().start(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Logs the concrete activity class at error level on every start.
        Log.e("CurrenActivity", this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        try {
            if(this.getSpiceManager() != null  && this.getSpiceManager().isStarted()){
                this.getSpiceManager().shouldStop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        super.onStop();
    }

    public void reloadData() {}

    public void refreshMarketInfo(){};
}
