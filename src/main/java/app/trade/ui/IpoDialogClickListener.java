/*
 * Handles three kinds of click on an IPO application screen, chosen by the mode fixed at
 * construction. Modes 0 and 1 open item pickers for quantity and loan ratio, whose choices go to
 * ClickActionListener modes 9 and 10. Any other mode captures the details layout as a bitmap and
 * shows it in an IpoConfirmDialog with the application fragment as callback.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.fragment.SecIPOApplicationFragment;

import app.order.confirm.IpoConfirmDialog;

public final class IpoDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final SecIPOApplicationFragment fragment;

    public IpoDialogClickListener(SecIPOApplicationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Quantity titles depend on the currently selected IPO, so selectedIpo and
                // ipoMasterEnqResponse must be set before this mode is clicked.
                final String[] qtys = fragment.ipoMasterEnqResponse.getIPOQtyTitleArray(fragment.selectedIpo);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        fragment.getActivity(),
                        android.R.style.Theme_Holo_Dialog
                );
                builder.setItems(
                        qtys,
                        new ClickActionListener(this, 9)
                );
                builder.show();
                break;
            case 1:
                // Loan ratio titles come from the selected IPO itself.
                final String[] repays = fragment.selectedIpo.getIPOLoanRatioTitleArray();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(
                        fragment.getActivity(),
                        android.R.style.Theme_Holo_Dialog
                );
                builder2.setItems(
                        repays,
                        new ClickActionListener(this, 10)
                );
                builder2.show();
                break;
            default:

                View v = fragment.ipoDetailsLayout;
                Bitmap bitmap;

                try {
                    // The first attempt renders the view at its current position using its
                    // existing measured size. If any step throws, the catch path measures it with
                    // no size limits and renders it from the origin instead.
                    v.setDrawingCacheEnabled(true);
                    v.layout(v.getLeft(),
                            v.getTop(),
                            v.getLeft() + v.getMeasuredWidth(),
                            v.getTop() + v.getMeasuredHeight());
                    v.buildDrawingCache(true);
                    bitmap = Bitmap.createBitmap(v.getDrawingCache());
                    v.setDrawingCacheEnabled(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                    v.setDrawingCacheEnabled(true);
                    // Without measuring, the view will have a dimension of 0,0 and the bitmap will be null
                    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                    v.buildDrawingCache(true);
                    bitmap = Bitmap.createBitmap(v.getDrawingCache());
                    v.setDrawingCacheEnabled(false);
                }
                // The screenshot of the details becomes the dialog image; the dialog is shown
                // untitled under the "dialog" tag and reports back to the IPO fragment through
                // setCallback.
                IpoConfirmDialog newFragment = new IpoConfirmDialog();
                newFragment.callback = null;
                newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                newFragment.image = bitmap;
                newFragment.show(fragment.getFragmentManager(), "dialog");
                boolean isLoggedIn = ExtendedApplication.loggedIn;
                newFragment.setCallback(fragment);
                break;
        }
    }
}
