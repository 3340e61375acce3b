/*
 * Ties a per-fragment BaseSpiceManager for MarketInfoService to the fragment lifecycle, starting
 * it in onStart and asking it to stop in onStop.
 */
package app.calmevio;

import app.ui.BaseFragment;
import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceManager;

public class SpiceFragment extends BaseFragment {
    public final BaseSpiceManager spiceManager = new BaseSpiceManager(MarketInfoService.class);

    @Override
    public final void setupViews() {

    }

    @Override
    public final void onStart() {
        try {
            // Skips start when the manager is already running, so repeated onStart calls do not
            // start it twice.
            if(!spiceManager.isStarted()){
                spiceManager.start(getActivity());
            }
        } catch (Exception e) {
            // Errors are only printed, so super.onStart still runs.
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public final void onStop() {
        try{
            if(spiceManager != null && spiceManager.isStarted() ){
                spiceManager.shouldStop();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }
}
