/*
 * Click handler for the agreement screen's buttons: mode 0 records acceptance only, while any
 * other mode records refusal and then moves the host activity on.
 */
package app.ui;

import android.view.View;

public final class AgreementClickListener implements View.OnClickListener {
  public final HkidrAgreementFragment fragment;
  public final int mode;

  public AgreementClickListener(HkidrAgreementFragment fragment, final int mode) {
    super();

    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {

    switch (this.mode) {
      case 0:
        // Requires parentActivity to have been set through setParent before any click.
        this.fragment.parentActivity.updateBcanStatus(true);

        break;

      default:
        fragment.parentActivity.updateBcanStatus(false);
        fragment.parentActivity.proceedToNext();
    }
  }
}
