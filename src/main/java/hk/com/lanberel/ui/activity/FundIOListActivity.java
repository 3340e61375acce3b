/*
 * Hosts a fund in/out list in a single fragment chosen from the intent: CashIoEnquiryFragment by
 * default, or FundHistoryFragment when FUND_IO_TYPE_EXTRA is EDDA_DEPOSIT. On each resume it asks
 * the fragment to resume its children, but only for an authenticated user.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import app.trade.ui.FundIoBaseFragment;
import app.trade.ui.FundHistoryFragment;
import app.trade.ui.CashIoEnquiryFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.cash_io_enq_response;

import app.market.request.TradeSession;

public class FundIOListActivity
extends ExtendedActivity
{
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	/**
	 * The default stands unless onCreate swaps it before committing the transaction.
	 */
	public FundIoBaseFragment fragment = new CashIoEnquiryFragment(0);

	@Override
	public int getLayoutResourceId()
	{
		return ExtendedApplication.isCnVersion ? R.layout.activity_cn_fundiolist : R.layout.activity_fundiolist;
	}

	@Override
	public final void initViews()
	{
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try {
			// Missing extras or an extra of another type throw here; the catch prints the error
			// and the default fragment is kept.
			cash_io_enq_response.FundIOType type = (cash_io_enq_response.FundIOType) getIntent().getExtras().get(FundIoBaseFragment.FUND_IO_TYPE_EXTRA);

			if (type == cash_io_enq_response.FundIOType.EDDA_DEPOSIT) {
				fragment = new FundHistoryFragment(0);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fundIOListFragment, fragment);
		ft.commit();
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		try {
			TradeSession session = TradeSession.instance;

			// Non-authenticated users skip the refresh, and any Throwable while reading the
			// session is swallowed.
			if (session.getClientAuthResponse().isUserAuth()) {
				fragment.resumeChildren();
			}
		}
		catch (Throwable t) {
		}
	}
}
