/*
 * Shows the e-statement screen. onCreate creates an EStatementFragment with selectedTab set to 1
 * and replaces the contents of the fragmentCNtradeHome container with it. It uses the same
 * activity_cn_trade_home layout as the IPO screen, and matchesChild returns false.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import app.trade.ui.EStatementFragment;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

public class CNTradeStatementActivity extends ExtendedActivity
{
	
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
	public int getLayoutResourceId() {
		return R.layout.activity_cn_trade_home;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		EStatementFragment localCSEstatementFragment = null;
		// The base onCreate runs first so the container view exists before the transaction.
		super.onCreate(savedInstanceState);			
		try{		
			localCSEstatementFragment = new EStatementFragment();			
			// The tab is chosen on the instance before the transaction commits it.
			localCSEstatementFragment.selectedTab = 1;
		}catch(Exception localException)
		{
			localException.printStackTrace();
		}		
		localCSEstatementFragment.setFragmentLiveCycle(true);
		FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
		localFragmentTransaction.replace(R.id.fragmentCNtradeHome, localCSEstatementFragment);
		localFragmentTransaction.commit();
		}	
}
