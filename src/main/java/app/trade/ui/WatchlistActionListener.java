/*
 * Click listener for a CnWatchlistFragment. Kind 0 opens CNeditWatchlistActivity for the owner's
 * current market code, with flags for the back and drawer buttons. Any other kind empties the
 * displayed models, notifies the adapter and calls resumeChildren.
 */
package app.trade.ui;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

public final class WatchlistActionListener implements View.OnClickListener
{
  public final int kind;
  public final CnWatchlistFragment owner;

  public WatchlistActionListener(CnWatchlistFragment cnWatchlistFragment, int arg2) {
    this.kind = arg2;
    this.owner = cnWatchlistFragment;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0:
        break;
      default:
          // The models are cleared and the adapter notified before resumeChildren, so the list
          // shows no rows from that point on.
          owner.displayModels.clear();
          owner.adapter.notifyDataSetChanged();
          owner.resumeChildren();
        return;
    }
    Intent i = new Intent(owner.getActivity(), CNeditWatchlistActivity.class);
    i.putExtra("marketNow", owner.marketCode);
    i.putExtra(ActionBarFragment.backButtonVisibleKey, false);
    // Hides the text back button and shows the image back button and the right drawer button in
    // the opened activity.
    i.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
    i.putExtra(ActionBarFragment.rightDrawerButtonVisibleKey, true);
    owner.startActivity(i);
  }
}
