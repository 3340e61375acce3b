/*
 * Fragment that inflates a layout and paints its background a random shade of gray each time its
 * view is created.
 */
package app.wrapper;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.pchk.trade.R;

import java.util.Random;

import app.callback.BaseMarketFragment;

public final class RandomColorFragment extends BaseMarketFragment {

    public RandomColorFragment() {
        super(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //random color
        View v = inflater.inflate(R.layout.fragment_another, container, false);
        Random random = new Random();
        // nextInt(255) returns 0 to 254; using it for all three channels gives a gray that is
        // never pure white.
        int randomColor = random.nextInt(255);
        v.setBackgroundColor(Color.rgb(randomColor, randomColor, randomColor));
        return v;
    }

    /**
     * The mode argument is ignored; both constructors pass 0 to the parent.
     */
    public RandomColorFragment(int mode) {
        super(0);
    }
}
