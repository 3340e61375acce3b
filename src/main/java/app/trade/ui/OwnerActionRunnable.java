package app.trade.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.calmevio.ActionReceiver;
import app.chart.tasks.ChartUpdateTask;
import app.order.confirm.KeyValueInputDialog;
import app.pricing.PriceTickCalculator;
import app.ui.LoadingDialog;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.ui.fragment.StepOrderInputFragment;
import hk.com.lanberel.ui.view.BarcodeScanner;
import hk.com.lanberel.ui.view.FenshiView;

/** The app's merged runnables that act on an owner. */
public final class OwnerActionRunnable implements Runnable {
    public final int id;
    public final Object owner;

    public OwnerActionRunnable(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 10: {
                // the first condition label is pre-selected: show it on the order type button
                TradeInputFragment fragment = (TradeInputFragment) this.owner;
                fragment.orderTypeButton.setText(PriceTickCalculator.getOrderTypeLabel(fragment.pendingText));
                return;
            }
            case 11:
                ((Dialog) this.owner).show();
                return;
            case 13:
                ((StepOrderInputFragment) this.owner).refreshView();
                return;
            case 18:
                ((KeyValueInputDialog) this.owner).startCountdown(false);
                return;
            case 22: {
                // OTP accepted: back to the authenticator's main screen
                Context context = ((View) ((ActionReceiver) this.owner).target).getContext();
                context.startActivity(new Intent(context, LanberelFragmentMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return;
            }
            case 23: {
                // "retry" after a failed registration: download the token again
                LanberelRegistrationView view = (LanberelRegistrationView) ((ClickActionListener) this.owner).target;
                view.downloadToken(view.getContext(), true, false);
                return;
            }
            case 25: {
                BarcodeScanner scanner = (BarcodeScanner) this.owner;
                if (scanner.scanning && scanner.camera != null) {
                    scanner.camera.autoFocus(scanner.autoFocusCallback);
                }
                return;
            }
            case 26: {
                // long press: show the cursor where the finger went down
                FenshiView view = (FenshiView) this.owner;
                view.cursorIndex = view.indexAt(view.touchDownX);
                view.postInvalidate();
                return;
            }
            case 27:
                // the indicators are computed: fill the chart's series, then take the loading spinner away
                ((ChartUpdateTask) this.owner).controller.getData();
                LoadingDialog.getInstance().dismiss();
                return;
            case 28:
                // RSI was ticked: place its overbought/oversold labels
                new ChartUpdateTask((SLChartingViewController) ((ViewClickListener) this.owner).target, 2).run();
                return;
            default:
                ((Dialog) this.owner).dismiss();
                return;
        }
    }
}
