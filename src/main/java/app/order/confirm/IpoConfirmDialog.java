/*
 * Dialog fragment that shows an IPO order summary as a bitmap, with cancel and OK buttons wired to
 * IpoApplyClickListener. image and callback must be set before the view is created, and the OK
 * listener casts callback to SecIPOApplicationFragment.
 */
package app.order.confirm;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class IpoConfirmDialog extends DialogFragment {

    /**
     * Set by the caller before onCreateView; shown as-is in orderDetailsImageView.
     */
    public Bitmap image;
    public IpoCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = null;

        // When ExtendedApplication.isLocked is true, dialog_cn_ipo_confirmation is inflated
        // instead. Both layouts must contain the image and button ids looked up below.
        if (ExtendedApplication.isLocked) {
            view = inflater.inflate(R.layout.dialog_cn_ipo_confirmation, container, false);
        }
        else
            view = inflater.inflate(R.layout.dialog_ipo_confirmation, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.orderDetailsImageView);

        imageView.setImageBitmap(image);

        TextView disclaimerTextView = (TextView) view.findViewById(R.id.disclaimerofIPOTextView);

        View cancelView = view.findViewById(R.id.cancelButton);
        cancelView.setOnClickListener(new IpoApplyClickListener(this, 0));

        View okView = view.findViewById(R.id.okButton);
        okView.setOnClickListener(new IpoApplyClickListener(this, 1));

        return view;
    }

    public void setCallback(IpoCallback callback) {
        this.callback = callback;
    }
}
