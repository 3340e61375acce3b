/*
 * Hosts the IPO application list screen. getLayoutResourceId hands the activity_cn_trade_home
 * layout to the base class, and onCreate puts a new SecIPOAppListFragment into the
 * fragmentCNtradeHome container. The activity keeps no state of its own and returns false from
 * matchesChild.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.SecIPOAppListFragment;

public class CNTradeIPOActivity extends ExtendedActivity {
	
    @Override
    public final boolean matchesChild(int actionId, int loadingFlag, Object subObj)
    {
        return false;
    }

    @Override
    public final void initViews()
    {
    	
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
      SecIPOAppListFragment cns = null;
      // The base onCreate runs before the transaction so the view that holds the
      // fragmentCNtradeHome container exists when replace targets it.
      super.onCreate(savedInstanceState);
	  
	  try {
		  
		  cns= new SecIPOAppListFragment(); 
	  }
	  catch (Exception localException) 
	  {
	    
	    localException.printStackTrace();
	  }
	  
      // Turns on the fragment's lifecycle handling before the fragment is attached.
      cns.setFragmentLiveCycle(true);    
      FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
      localFragmentTransaction.replace(R.id.fragmentCNtradeHome, cns);
      localFragmentTransaction.commit();
    }

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_cn_trade_home;
	}
}
