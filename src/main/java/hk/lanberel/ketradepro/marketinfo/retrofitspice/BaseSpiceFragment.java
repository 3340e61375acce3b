/*
 * Fragment counterpart of the activity base. Each fragment owns its own BaseSpiceManager for
 * MarketInfoService. The manager is started against the host activity in onStart and asked to stop
 * in onStop, with exceptions printed and swallowed.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;

public class BaseSpiceFragment extends Fragment {

    private BaseSpiceManager spiceManager = new BaseSpiceManager(MarketInfoService.class);

    public BaseSpiceFragment() {
    }

    public BaseSpiceManager getSpiceManager() {
        return spiceManager;
    }

    @Override
    public void onStart() {
        try {
            if(!this.getSpiceManager().isStarted()){
                // The host activity, not the fragment, is the context the manager binds to.
                this.getSpiceManager().start(getActivity());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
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
