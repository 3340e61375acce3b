/*
 * A company-info screen whose stock comes from a product search or from counter-ID callbacks.
 * onProductSelected sets the stock code at once and schedules a UiTask with tag 25 after 300 ms.
 * onCounterIdSelected derives a display name from the ID, shows it and sets the code. The counter
 * ID reported to others is simply the current stock code.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.marketinfo.AppConfig;
import app.trade.ui.ViewTouchListener;
import app.ui.dispatch.UiTask;
import app.util.AppContext;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.product_lite_response_product;

public final class PhillipCoInfoFragment extends CoInfoFragment implements ProductSelectListener, CounterIdListener {
   public String counterName;
   public ProductSearchDialog listener;

   public PhillipCoInfoFragment() {
   }

   @Override
   public final void onProductSelected(product_lite_response_product product) {
      // Only the UI task is delayed; the stock code below changes immediately.
      AppContext.runOnMainThreadDelayed(new UiTask(25, this, product), 300L);
      this.setStockCode(product.counter_id);
   }

   @Override
   public final void onCounterIdSelected(final String counterId) {
      final String counterID = this.getCounterID();
      // An ID equal to the current one, or a null ID, changes nothing.
      if (counterID == null || !counterID.equals(counterId)) {
         if (counterId != null) {
            try {
               // The name is the last "/" segment up to its first dot, so "x/y/ABC.DEF" gives
               // "ABC". An ID such as "/" splits to an empty array, so the indexing throws and the
               // name becomes "".
               String[] parts = counterId.split("/");
               parts = parts[parts.length - 1].split("\\.");
               this.counterName = parts[0];
            } catch (Throwable e) {
               e.printStackTrace();
               this.counterName = "";
            }

            this.getNameTextView().setText(this.counterName);
            this.setStockCode(counterId);
         }
      }
   }

   @Override
   public final void onSearchText(String text) {
   }

   @Override
   public final void onVisible() {
      super.onVisible();
      this.getStockCode();
      // The delayed action, tag 4, runs only once a counter name has been derived, after 300 ms.
      if (this.counterName != null) {
         AppContext.runOnMainThreadDelayed(new DeferredAction(this, 4), 300L);
      }

   }

   @Override
   public String getCounterID() {
      return this.getStockCode();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_phillip_co_info, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The touch listener, tag 9, is attached to the search box only when auto-complete search is
      // enabled in the config.
      if (AppConfig.getInstance().getAutoCompleteSearch()) {
         this.getSearchEditText().setOnTouchListener(new ViewTouchListener(this, 9));
      }
   }

   /**
    * The int argument is ignored.
    */
   public PhillipCoInfoFragment(int i) {
   }
}
