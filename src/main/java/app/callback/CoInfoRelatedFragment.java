/*
 * Lists the warrants or CBBCs tied to a stock. relatedType 3 or 4 picks the title and the two
 * column captions. refreshMarketInfo has two fetch paths. With forcePriceStreamingV2 off, it runs
 * a CoInfoRelatesRequest answered by a CoInfoResponseListener tagged 12. With it on, it builds a
 * market-data URL and sends it through HttpManager to a CallbackHandler tagged 4, guarded by the
 * loading flag. reloadData hands relatedList to the adapter created in onViewCreated.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.click.CallbackHandler;
import app.market.list.CoInfoRelatedAdapter;
import app.marketinfo.AppConfig;
import app.settings.DzhiPriceManager;
import app.net.UrlUtils;
import app.text.StringUtils;
import app.trade.ui.CoInfoResponseListener;
import app.wrapper.HttpManager;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoRelatesRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CoInfoRelatedFragment extends BaseMarketFragment implements StockCodeListener {
   public CoInfoRelatedAdapter adapter;
   public TextView leftTextView;
   public ListView listView;
   public boolean loading = false;
   public CoInfoRelates related;
   /**
    * The same list instance is given to the adapter and passed again on every reloadData, so it is
    * filled and cleared in place rather than replaced.
    */
   public final ArrayList relatedList = new ArrayList();
   public int relatedType;
   public TextView rightTextView;
   public String stockCode;
   public TextView titleTextView;

   public CoInfoRelatedFragment() {
      super(0);
   }

   /**
    * Returns the string under key inside the "d" object of the first entry in the "p" array. For
    * example, {"p":[{"pid":"X","d":{"k":"v"}}]} with key "k" gives "v". A missing array, an empty
    * array, a missing key or any other JSON error gives null.
    */
   public static String parseField(CoInfoRelatedFragment fragment, JSONObject object, String key) {

      try {
         JSONArray products = object.getJSONArray("p");
         if (products != null && products.length() > 0) {
            String pid = products.getJSONObject(0).getString("pid");
            if (pid.contains(":")) {
               // a pid without a code after the colon throws here and yields null
               String[] parts = pid.split(":");
               String market = parts[0];
               String code = parts[1];
            }

            return products.getJSONObject(0).getJSONObject("d").getString(key);
         }
      } catch (Throwable ignore) {}

      return null;
   }

  @Override
  public final void onVisible() {
    this.refreshMarketInfo();
  }

  public int getRelatedType() {
    return this.relatedType;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    return inflater.inflate(R.layout.fragment_co_info_related, container, false);
  }

  @Override
  public final void onViewCreated(View v, Bundle bundle) {
    super.onViewCreated(v, bundle);

    this.titleTextView = (TextView) v.findViewById(R.id.title_textview);
    this.leftTextView = (TextView) v.findViewById(R.id.left_textview);
    this.rightTextView = (TextView) v.findViewById(R.id.right_textview);

    this.titleTextView.setTextColor(this.getResources().getColor(R.color.TopToolbarTitleColor));

    // Any other type leaves the title and captions as the layout defines them.
    if (this.relatedType == 3) {
      this.titleTextView.setText(R.string.coinfo_related_warrants);
      this.leftTextView.setText(R.string.coinfo_related_call);
      this.rightTextView.setText(R.string.coinfo_related_put);
    } else if (this.relatedType == 4) {
      this.titleTextView.setText(R.string.coinfo_related_cbbcs);
      this.leftTextView.setText(R.string.coinfo_related_bull);
      this.rightTextView.setText(R.string.coinfo_related_bear);
    }

    this.listView = (ListView) v.findViewById(R.id.listview);

    // The adapter is created here, so reloadData before the view exists would find it null.
    this.adapter = new CoInfoRelatedAdapter(0, this.relatedList);

    this.listView.setAdapter(this.adapter);
  }

  @Override
  public final void refreshMarketInfo() {
      final long now;
      if (StringUtils.isNotEmpty(this.stockCode)) {
        if( !AppConfig.getInstance().forcePriceStreamingV2) {
          this.getSpiceManager().execute(new CoInfoRelatesRequest(this.relatedType, this.stockCode), new CoInfoResponseListener(this, 12));
          return;
        }

        try {
          // Pads numeric codes to five digits, so "5" becomes "00005", and leaves non-numeric
          // codes unchanged. The field itself is overwritten. A later setStockCode("5") therefore
          // no longer matches and triggers a new fetch.
          this.stockCode = String.format("%05d", Integer.parseInt(this.stockCode));
        } catch (Throwable ignore) {
        }

        final String formattedStockCode = this.stockCode;
        // The current time is appended as req_time, so each request URL differs from the last.
        now = System.currentTimeMillis();
        // The query carries the username, the padded code under the HKEX prefix, the configured
        // token, fmt=j and the field list 204,205.
        final String stringUrl = UrlUtils.join(WrapperRegistry.getWrapperInstance()
                .getAccountCode(), "/api/MarketData/Product?uid=" + DzhiPriceManager.instance.getUsername() +
                "&P=HKEX:" + formattedStockCode + "&k=" + AppConfig.getInstance().getFd2Token()
                + "&fmt=j&f=204,205&req_time=" + now);

        try {
          // The check comes after the URL is built. While loading is true, calls on this path send
          // nothing; the spice path above never looks at the flag.
          if (this.loading) return;

          this.loading = true;
          HttpManager.getInstance().sendRequest(stringUrl, new CallbackHandler(this, 4));
        } catch (Throwable e) {
          e.printStackTrace();
        }
      } else {
        // Both the parsed result and the shown list are cleared, so the adapter is reset to empty.
        this.related = null;
        this.relatedList.clear();
        this.reloadData();
      }
  }

  @Override
  public final void reloadData() {
    this.adapter.setItems(this.relatedList);
  }

  public void setRelatedType(int type) {
    this.relatedType = type;
  }

  @Override
  public void setStockCode(String getStockCode) {
    // The refresh is skipped only for an equal non-null code. Because a V2 fetch pads the stored
    // code, an unpadded code passed again is treated as new.
    if (this.stockCode == null || getStockCode == null || !this.stockCode.equals(getStockCode)) {
      this.stockCode = getStockCode;
      this.refreshMarketInfo();
    }

  }

}
