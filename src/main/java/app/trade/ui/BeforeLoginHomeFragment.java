/*
 * Shows the home screen seen before login: a grid of six image-and-title tiles plus a login button
 * and a settings button. onCreateView inflates the layout only once and keeps it in cachedView, so
 * later calls hand back the same view tree. onActivityCreated then fills the grid from string
 * resources and images held on PCHKApplication, and wires the two buttons to
 * LoginSettingClickListener with mode 0 and mode 1.
 */
package app.trade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import app.calmevio.ListItemClickListener;
import app.trade.adapter.ImageTextArrayAdapter;
import app.trade.adapter.ImageTextItem;
import app.ui.BaseFragment;
import hk.com.lanberel.PCHKApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class BeforeLoginHomeFragment extends BaseFragment {
    /**
     * Root view reused across onCreateView calls; it stays null until the first inflate.
     */
    public View cachedView;

    public BeforeLoginHomeFragment() {
    }

    @Override
    public void setupViews()
    {
        Activity activity = this.getActivity();
    }

    @Override
    public void pauseChildren()
    {

    }
    @Override
    public void resumeChildren()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.cachedView != null) {
            // A reused view can still be attached to the parent from an earlier creation, and
            // Android throws IllegalStateException when a view that already has a parent is added
            // again, so it is detached first.
            ViewGroup vg = (ViewGroup) cachedView.getParent();
            if (vg != null) {
                vg.removeView(cachedView);
            }
        } else {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            this.cachedView = inflater.inflate(R.layout.view_kimeng_home_before_login, container, false);
        }
        return cachedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Activity context = this.getActivity();

        ArrayList<ImageTextItem> items = new ArrayList<>();
        {
            GridView gridView = (GridView) getView().findViewById(R.id.kimengHomeGridView);
            // The adapter is built over the still-empty list, and the six tiles are added to that
            // list afterwards, before setAdapter attaches it to the grid.
            ImageTextArrayAdapter adapter = new ImageTextArrayAdapter(context, R.layout.cell_kimeng_custom_grid, items);
            items.add(0, new ImageTextItem(getString(R.string.kehomebeforelogin_title_1), PCHKApplication.landingImage1));
            items.add(1, new ImageTextItem(getString(R.string.kehomebeforelogin_title_2),PCHKApplication.landingImage2));
            items.add(2, new ImageTextItem(getString(R.string.kehomebeforelogin_title_3),PCHKApplication.landingImage3));
            items.add(3, new ImageTextItem(getString(R.string.kehomebeforelogin_title_4),PCHKApplication.landingImage4));
            items.add(4, new ImageTextItem(getString(R.string.kehomebeforelogin_title_5),PCHKApplication.landingImage5));
            items.add(5, new ImageTextItem(getString(R.string.kehomebeforelogin_title_6),PCHKApplication.landingImage6));
            gridView.setAdapter(adapter);
            // Grid taps go to ListItemClickListener, which gets this fragment and mode 10.
            gridView.setOnItemClickListener(new ListItemClickListener(this, 10));
        }
        Button loginButton = (Button) getView().findViewById(R.id.loginButton);
        Button settingButton = (Button) getView().findViewById(R.id.settingButton);

        // Either button may be absent from the inflated layout; findViewById then returns null and
        // no listener is set on it.
        if (loginButton != null) {
            // Mode 0 makes LoginSettingClickListener show page 1, and the settings button's mode 1
            // makes it show page 2.
            loginButton.setOnClickListener(new LoginSettingClickListener(this, 0));
        }

        if (settingButton != null) {
            settingButton.setOnClickListener(new LoginSettingClickListener(this, 1));
        }

    }

    /**
     * Called when the Fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = this.getArguments();

    }

    public BeforeLoginHomeFragment(int mode) {
    }
}
