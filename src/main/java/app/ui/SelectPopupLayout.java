/*
 * RelativeLayout that holds a popup item adapter and a selection listener in public fields; the
 * setter only stores the listener.
 */
package app.ui;

import android.content.Context;
import android.widget.RelativeLayout;

public final class SelectPopupLayout extends RelativeLayout {

    public OnSelectListener selectListener;
    public PopupItemAdapter adapter;

    public SelectPopupLayout(Context context) {
        super(context);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
