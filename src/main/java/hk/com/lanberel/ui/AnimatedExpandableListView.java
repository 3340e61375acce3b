/*
 * Subclass of ExpandableListView that keeps both XML-inflation constructors. Its setAdapter passes
 * the adapter to the base list and then throws a ClassCastException whose message is built from
 * the adapter's toString.
 */
package hk.com.lanberel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The base list receives the adapter before the exception below is thrown.
        super.setAdapter(adapter);

        throw new ClassCastException(adapter.toString()
                + " must implement AnimatedExpandableListAdapter");
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

}
