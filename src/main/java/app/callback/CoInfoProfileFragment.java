/*
 * Shows a company profile as one block of styled text in a single TextView. refreshMarketInfo
 * sends a CoProfileRequest for the current stock code, with a CoInfoResponseListener tagged 11.
 * When the code is empty, it clears the profile and redraws instead. reloadData writes each field
 * as a caption and a value through appendField, so profileView must have been found in
 * onViewCreated before any redraw.
 */
package app.callback;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;
import app.text.StringUtils;
import app.trade.ui.CoInfoResponseListener;
import app.util.DateUtils;
import app.util.PriceFormatter;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.network.CoProfileRequest;
import hk.com.lanberel.pchk.trade.R;

import java.text.DecimalFormat;
import java.util.Objects;

public final class CoInfoProfileFragment extends BaseMarketFragment implements StockCodeListener {
   public TextView profileView;
   public CoInfoProfile profile;
   public String stockCode;

   public CoInfoProfileFragment() {
      super(0);
   }

   @Override
   public final void onVisible() {
      this.refreshMarketInfo();
   }

   /**
    * Null captions and values become empty strings. The value always ends with a newline. With
    * paddingBottom false, caption "Industry" and value "Banks" append "Industry:  " in the title
    * colour, then "Banks\n" in the value colour. With paddingBottom true, the caption ends in
    * ":\n" and the value starts on its own line.
    */
   public final void appendField(SpannableStringBuilder builder, String caption, String value, boolean paddingBottom) {
      String body = caption;
      if (caption == null) {
         body = "";
      }

      String valueStr;
      Objects.toString(this.profile);
      Objects.toString(this.profile);
      if (value == null) {
         Objects.toString(this.profile);
         Objects.toString(this.profile);
         Objects.toString(this.profile);
         Objects.toString(this.profile);
         valueStr = "";
      } else {
         valueStr = value;
      }

      String titleStr;
      if (paddingBottom) {
         titleStr = body.concat(":\n");
      } else {
         titleStr = body.concat(":  ");
      }

      valueStr = valueStr.concat("\n");
      QuoteColors defaultColors = QuoteColors.DEFAULT;
      PriceFormatter.appendColored(builder, titleStr, defaultColors.titleTextColor);
      PriceFormatter.appendColored(builder, valueStr, defaultColors.valueColor);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_co_info_profile, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // reloadData dereferences profileView, so a redraw before this line runs would fail.
      this.profileView = (TextView) view.findViewById(R.id.textview);
   }

   @Override
   public final void refreshMarketInfo() {
      Objects.toString(this.profile);
      if (StringUtils.isNotEmpty(this.stockCode)) {
         this.getSpiceManager().execute(new CoProfileRequest(this.stockCode), new CoInfoResponseListener(this, 11));
      } else {
         this.profile = null;
         this.reloadData();
      }
   }

   @Override
   public final void reloadData() {
      Objects.toString(this.profile);
      Objects.toString(this.profile);
      if (this.profile == null) {
         this.profileView.setText("");
      } else {
         Objects.toString(this.profile);
         Objects.toString(this.profile);
         String shareIssued = this.profile.getShareIssued();
         DecimalFormat format = PriceFormatter.groupingFormat;
         double shares;
         // A null or non-numeric share count fails to parse, and both cases are caught, so the
         // line shows 0 rather than breaking the whole profile.
         try {
            shares = Double.parseDouble(shareIssued);
         } catch (Exception e) {
            shares = 0.0;
         }

         // Zero decimal places, so a parsed 1234567.0 is shown as a whole number.
         String sharesIssued = PriceFormatter.formatNumber(shares, 0);
         String profileDate = DateUtils.formatDate(DateUtils.parseDate(this.profile.getDate()), "yyyy/MM/dd");
         SpannableStringBuilder builder = new SpannableStringBuilder();
         this.appendField(builder, this.getActivity().getString(R.string.coinfo_profile_chaireman), this.profile.getChaireman(), false);
         this.appendField(builder, this.getActivity().getString(R.string.coinfo_profile_share_issued), sharesIssued, false);
         this.appendField(builder, this.getActivity().getString(R.string.coinfo_profile_industry), this.profile.getIndustry(), false);
         this.appendField(builder, this.getActivity().getString(R.string.coinfo_profile_date), profileDate, false);
         // With forcePriceStreamingV2 on, the profile text comes from get_l_Profile as HTML.
         // Html.fromHtml followed by toString keeps only its plain text, because the styled result
         // is added again through appendField. Otherwise getProfile is used as it is.
         if (AppConfig.getInstance().forcePriceStreamingV2) {
            Spanned forceV2Profile = Html.fromHtml(this.profile.get_l_Profile());
            this.appendField(builder, this.getActivity().getString(R.string.coinfo_profile_profile), forceV2Profile.toString(), true);
         } else {
            this.appendField(builder, this.getActivity().getString(R.string.coinfo_profile_profile), this.profile.getProfile(), true);
         }

         this.profileView.setText(builder);
         Objects.toString(this.profile);
         Objects.toString(this.profile);
      }
   }

   @Override
   public void setStockCode(String stockCode) {
      // Same guard as the other fragments: an equal non-null code is ignored, and any null forces
      // a refresh.
      if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
         this.stockCode = stockCode;
         this.refreshMarketInfo();
      }
   }

   /**
    * The int argument is ignored, and both constructors pass 0 to the superclass.
    */
   public CoInfoProfileFragment(int i) {
      super(0);
   }
}
