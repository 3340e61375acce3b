/*
 * Runnable that, depending on its mode, either presses back on the activity hosting the listener's
 * fragment or broadcasts a request to switch to tab index "5".
 */
package app.trade.ui;

import android.content.Intent;

public final class BackOrGoToTab5Runnable implements Runnable {
	public final int mode;
    public final BottomNavClickListener fragment;
    
    public BackOrGoToTab5Runnable(BottomNavClickListener fragment, int mode) {
    	this.mode = mode;
    	this.fragment = fragment;
    }
    
    @Override
    public final void run() {
    	// Mode 0 goes back; every other mode broadcasts the tab change, with the index sent as a
    	// string extra.
    	switch (mode) {
    		case 0:
    			fragment.fragment.getActivity().onBackPressed();
    			break;
    		default:
    			Intent intent = new Intent();
    			intent.setAction("goToPageIndex");
    			intent.putExtra("tabIndex", "5");
    			fragment.fragment.getActivity().sendBroadcast(intent);
	    		break;
    	}
	}
}
