/*
 * Shows a company profile for the current stock code as one coloured block of text. Becoming
 * visible or getting a new code calls refreshMarketInfo, which starts a CoProfileRequest or, with
 * no code, clears profile and redraws. reloadData builds a SpannableStringBuilder from the profile
 * fields through appendSection, which writes each label in the theme's title colour and each value
 * in its value colour. The result goes into the single text view found in onViewCreated.
 */
package app.trade.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.BaseMarketFragment;
import app.callback.StockCodeListener;
import app.settings.AppUtils;
import app.text.StringUtils;
import app.util.DateUtils;
import app.util.PriceFormatter;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.network.CoProfileRequest;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.text.DecimalFormat;
import java.util.Objects;

public final class CoInfoProfileFragment extends BaseMarketFragment implements StockCodeListener {
    public String stockCode;
    public TextView textView;
    /**
     * When this is null there is no profile, and reloadData then empties the text view.
     */
    public CoInfoProfile profile;

    public CoInfoProfileFragment() {
        super(0);
    }

    public CoInfoProfileFragment(int paramInt) {
        super(0);
    }

    @Override
    public void onVisible() {
        this.refreshMarketInfo();
    }

    /**
     * A null label or value becomes empty text. Inline sections end the label with a colon and two
     * spaces, block sections end it with a colon and a line break, and every value ends with a
     * line break. For example, label "Industry" with value "Banks" inline gives "Industry:  Banks"
     * on one line.
     */
    public final void appendSection(SpannableStringBuilder paramSpannableStringBuilder, String paramString1, String paramString2, boolean paramBoolean) {
        String str1 = paramString1;
        if (paramString1 == null)
            str1 = "";
        Objects.toString(this.profile);
        Objects.toString(this.profile);
        String str2 = paramString2;
        if (paramString2 == null) {
            Objects.toString(this.profile);
            Objects.toString(this.profile);
            Objects.toString(this.profile);
            Objects.toString(this.profile);
            str2 = "";
        }
        String str3 = str1 + ":  ";
        if (paramBoolean)
            str3 = str1 + ":\n";
        String str4 = str2 + "\n";
        PriceFormatter.appendColored(paramSpannableStringBuilder, str3, AppUtils.getThemeColor(ExtendedApplication.getFragmentContext(this), R.attr.cn_tabfragment_tab_title_text));
        PriceFormatter.appendColored(paramSpannableStringBuilder, str4, AppUtils.getThemeColor(ExtendedApplication.getFragmentContext(this), R.attr.cn_tabfragment_tab_value_text));
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_cn_co_info_profile, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.textView = ((TextView)paramView.findViewById(R.id.textview));
    }

    @Override
    public void refreshMarketInfo() {
        Objects.toString(this.profile);
        // The response goes to a CoInfoResponseListener tagged 3. An empty or null code clears the
        // profile and redraws without a request.
        if (StringUtils.isNotEmpty(this.stockCode))
            this.getSpiceManager().execute(new CoProfileRequest(this.stockCode), new CoInfoResponseListener(this, 3));
        else {
            this.profile = null;
            this.reloadData();
        }
    }

    @Override
    public void reloadData() {
        Objects.toString(this.profile);
        Objects.toString(this.profile);
        CoInfoProfile localProfile = this.profile;
        if (localProfile == null) {
            this.textView.setText("");
            return;
        }
        Objects.toString(localProfile);
        Objects.toString(this.profile);
        String shareIssued = this.profile.getShareIssued();
        DecimalFormat format = PriceFormatter.groupingFormat;
        double d = 0.0D;
        // A null share count makes parseDouble throw NullPointerException, and a non-numeric one
        // throws NumberFormatException. Both are caught, so the section shows 0 formatted with no
        // fraction digits requested.
        try {
            d = Double.parseDouble(shareIssued);
        } catch (Exception localException) {
            // keeps 0 when the value is missing or not a number
        }
        String sharesText = PriceFormatter.formatMaxDigits(d, 0);
        // The profile date is parsed and rewritten as year/month/day.
        String dateText = DateUtils.formatDate(DateUtils.parseDate(this.profile.getDate()), "yyyy/MM/dd");
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        // Sections appear in a fixed order: chairman, shares issued, industry, date, then profile.
        // Only the profile is block-style, so its long text starts on its own line.
        appendSection(localSpannableStringBuilder, this.getActivity().getString(R.string.coinfo_profile_chaireman), this.profile.getChaireman(), false);
        appendSection(localSpannableStringBuilder, this.getActivity().getString(R.string.coinfo_profile_share_issued), sharesText, false);
        appendSection(localSpannableStringBuilder, this.getActivity().getString(R.string.coinfo_profile_industry), this.profile.getIndustry(), false);
        appendSection(localSpannableStringBuilder, this.getActivity().getString(R.string.coinfo_profile_date), dateText, false);
        // In debug mode the profile comes from get_l_Profile, parsed as HTML and reduced to plain
        // text. Otherwise getProfile is shown as it is.
        if (ExtendedApplication.debugMode) {
            Spanned localSpanned = Html.fromHtml(this.profile.get_l_Profile());
            appendSection(localSpannableStringBuilder, this.getActivity().getString(R.string.coinfo_profile_profile), localSpanned.toString(), true);
        } else {
            appendSection(localSpannableStringBuilder, this.getActivity().getString(R.string.coinfo_profile_profile), this.profile.getProfile(), true);
        }
        this.textView.setText(localSpannableStringBuilder);
        Objects.toString(this.profile);
        Objects.toString(this.profile);
    }

    /**
     * Refreshes unless both codes are non-null and equal, so repeating the current code does not
     * fetch again.
     */
    @Override
    public void setStockCode(String paramString) {
        if ((this.stockCode == null) || (paramString == null) || (!this.stockCode.equals(paramString))) {
            this.stockCode = paramString;
            this.refreshMarketInfo();
        }
    }


}
