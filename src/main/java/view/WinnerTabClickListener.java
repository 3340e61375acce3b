/*
 * Click listener for WinnerLandScapeView controls, chosen by mode. Mode 0 toggles the brush flag
 * and swaps its icon, and mode 1 spins the clicked view and reloads the selected tab. Any other
 * mode makes the clicked TextView the selected tab. When data is loaded, it also sets the K-line
 * view's type by the clicked view's id.
 */
package view;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.view.KLineView;
import hk.com.lanberel.ui.view.WinnerLandScapeView;

public final class WinnerTabClickListener implements View.OnClickListener {
    public final int                   mode;
    public final WinnerLandScapeView   winnerView;

    public WinnerTabClickListener(final WinnerLandScapeView winnerView, final int mode) {
        this.mode = mode;
        this.winnerView = winnerView;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                // The flag is flipped with ^= true, and the new value picks the icon: true shows
                // brush_o and false shows brush_c.
                if (this.winnerView.brushEnabled ^= true) {
                    this.winnerView.brushView.setImageResource(R.drawable.brush_o);
                }
                else {
                    this.winnerView.brushView.setImageResource(R.drawable.brush_c);
                }
                return;
            }
            case 1: {
                // The rotation animation is loaded once, cached on the view and reused on later
                // clicks.
                if (this.winnerView.rotateAnimation == null) {
                    this.winnerView.rotateAnimation = AnimationUtils.loadAnimation(this.winnerView.context, R.anim.rotateanim);
                }
                view.startAnimation(this.winnerView.rotateAnimation);
                this.winnerView.reload(this.winnerView.selectedTab);
                return;
            }
            default: {
                // The old tab returns to white before the clicked view, which must be a TextView,
                // becomes the selected tab and turns blue.
                this.winnerView.selectedTabView.setTextColor(Color.WHITE);
                (this.winnerView.selectedTabView = (TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorBlue));
                // With no stock data, the tab highlight still changes but the K-line view is left
                // untouched.
                if (this.winnerView.stockDataList.size() != 0) {
                    final KLineView klineView = this.winnerView.klineView;
                    final int id = view.getId();
                    // Each known id calls setHasShowAmount(false) and passes its own number to
                    // setZhiBiaoType. An unknown id keeps the current type but still triggers the
                    // redraw below.
                    if (id == R.id.macd) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(0);
                    }
                    else if (id == R.id.kdj) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(3);
                    }
                    else if (id == R.id.rsi) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(1);
                    }
                    else if (id == R.id.vol) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(12);
                    }
                    else if (id == R.id.boll) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(6);
                    }
                    else if (id == R.id.psy) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(4);
                    }
                    else if (id == R.id.obv) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(10);
                    }
                    else if (id == R.id.dmi) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(11);
                    }
                    else if (id == R.id.wr) {
                        klineView.setHasShowAmount(false);
                        klineView.setZhiBiaoType(2);
                    }
                    // A redraw is requested so the newly chosen type is drawn.
                    klineView.invalidate();
                }
                return;
            }
        }
    }
}
