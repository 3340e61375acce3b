/*
 * Handles two buttons on the IPO application screen: kind 0 closes the activity, and any other
 * kind dismisses the disclaimer by hiding its layout and showing the application layout in its
 * place.
 */
package app.click;

import android.view.View;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.IPOAppActivity;

public final class IpoClickListener implements View.OnClickListener {

  public final int kind;
  public final IPOAppActivity activity;

  public IpoClickListener(final IPOAppActivity activity, final int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    switch (this.kind) {
      case 0x0: {
            final IPOAppActivity activity = this.activity;
            activity.finish();
          return;
      }
      default: {
            final IPOAppActivity activity = this.activity;
            View layout = activity.findViewById(R.id.disclaimerLayout);
            // GONE rather than INVISIBLE lets the disclaimer give up its space to the application
            // layout.
            layout.setVisibility(View.GONE);
            layout = activity.findViewById(R.id.ipoAppLayout);
            layout.setVisibility(View.VISIBLE);
          return;
      }
    }
  }
}
