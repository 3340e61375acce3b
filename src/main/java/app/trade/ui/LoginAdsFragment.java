/*
 * Builds the secure login screen variant without a logo, running the parent login fragment's
 * onCreateView before inflating its own layout. The banner ad view is hidden and collapsed when
 * the app's package name contains "itrade"; otherwise it is left as the layout defines it.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.view.AdsView;

public final class LoginAdsFragment extends SecureLoginFragment {
    public LoginAdsFragment() {
    }

    public LoginAdsFragment(int i) {
        super(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        View inflate = inflater.inflate(R.layout.view_sec_no_logo_login, container, false);
        AdsView adsView = (AdsView)inflate.findViewById(R.id.kimengBannerImageView);
        if (this.getContext().getPackageName().contains("itrade")) {
            adsView.setVisibility(View.INVISIBLE);
            // Setting the height to 0 also removes the space that INVISIBLE alone would still
            // reserve.
            adsView.getLayoutParams().height = 0;
        }
        return inflate;
    }

    @Override
    public final void setupViews() {
    }
}
