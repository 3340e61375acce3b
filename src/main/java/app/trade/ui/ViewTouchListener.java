package app.trade.ui;

import android.app.Fragment;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.callback.PhillipCoInfoFragment;
import app.callback.ProductSearchDialog;
import app.callback.CNProductSearchDialog;
import app.callback.QuoteDetailFragment;
import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;

/** The app's merged touch listeners. */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int id;
    public final Object owner;

    public ViewTouchListener(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.id) {
            case 1:
                // debug build: mark the touched account button (as CNActionBarFragment)
                view.setBackgroundResource(android.R.color.holo_red_light);
                return false;
            case 3: {
                // a touch outside the filter field closes the keyboard
                ProductSearchFragment fragment = (ProductSearchFragment) this.owner;
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.filterEdit.getWindowToken(), 0);
                return false;
            }
            case 5:
            case 6:
                // pressed look of the button (as BaseDepositFragment's)
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackground(((Fragment) this.owner).getResources().getDrawable(R.drawable.sec_login_btn_pressed));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackground(((Fragment) this.owner).getResources().getDrawable(R.drawable.sec_login_btn));
                }
                return false;
            // 2, 4, 8, 9: the code field opens the product search dialog instead of the keyboard
            case 2:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TradeInputFragment fragment = (TradeInputFragment) this.owner;
                    fragment.quoteListener = CNProductSearchDialog.newInstance("", TradeSession.instance.getClientAccCode());
                    fragment.quoteListener.show(fragment.getFragmentManager(), "target");
                    fragment.quoteListener.setCallback(fragment);
                }
                return true;
            case 4:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    OrderInputFragment fragment = (OrderInputFragment) this.owner;
                    fragment.orderInputPresenter = ProductSearchDialog.newInstance(fragment.getOrderInputModel().exchange_code);
                    fragment.orderInputPresenter.show(fragment.getFragmentManager(), "target");
                    fragment.orderInputPresenter.setCallback(fragment);
                }
                return true;
            case 8:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    QuoteDetailFragment fragment = (QuoteDetailFragment) this.owner;
                    fragment.detailAdapter = ProductSearchDialog.newInstance("");
                    fragment.detailAdapter.show(fragment.getFragmentManager(), "target");
                    fragment.detailAdapter.setCallback(fragment);
                }
                return true;
            default:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PhillipCoInfoFragment fragment = (PhillipCoInfoFragment) this.owner;
                    fragment.listener = ProductSearchDialog.newInstance("");
                    fragment.listener.show(fragment.getFragmentManager(), "target");
                    fragment.listener.setCallback(fragment);
                }
                return true;
        }
    }
}
