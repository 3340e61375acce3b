/*
 * One three-column display row for company-info tables. It takes either three ready strings or a
 * label plus two numbers, which are formatted with PriceFormatter.formatNumber. All three colors
 * start as the default value color and are public so callers can change them afterwards.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import app.marketinfo.QuoteColors;

import app.util.PriceFormatter;

public class CoInfoGridSheetItem {
    private String col0_Text;
    private String col1_Text;
    private String col2_Text;
    public int col0_TextColor;
    public int col1_TextColor;
    public int col2_TextColor;

    /**
     * A null text passed to a constructor reads back as "".
     */
    public String getCol0_Text() {
        return col0_Text == null ? "" : col0_Text;
    }
    public String getCol1_Text() {
        return col1_Text == null ? "" : col1_Text;
    }
    public String getCol2_Text() {
        return col2_Text == null ? "" : col2_Text;
    }


    public CoInfoGridSheetItem(String left0, String left1, String right) {
        col0_Text = left0;
        col1_Text = left1;
        col2_Text = right;

        col0_TextColor = QuoteColors.DEFAULT.valueColor;
        col1_TextColor = QuoteColors.DEFAULT.valueColor;
        col2_TextColor = QuoteColors.DEFAULT.valueColor;
    }

    /**
     * Formats both numbers with 0 as the decimal argument; use the four-argument form for a
     * different count.
     */
    public CoInfoGridSheetItem(String left, double double0, double double1) {
        col0_Text = left;
        col1_Text = PriceFormatter.formatNumber(double0, 0);
        col2_Text = PriceFormatter.formatNumber(double1, 0);

        col0_TextColor = QuoteColors.DEFAULT.valueColor;
        col1_TextColor = QuoteColors.DEFAULT.valueColor;
        col2_TextColor = QuoteColors.DEFAULT.valueColor;
    }

    public CoInfoGridSheetItem(String left, double double0, double double1, int decimalCount) {
        col0_Text = left;
        col1_Text = PriceFormatter.formatNumber(double0, decimalCount);
        col2_Text = PriceFormatter.formatNumber(double1, decimalCount);

        col0_TextColor = QuoteColors.DEFAULT.valueColor;
        col1_TextColor = QuoteColors.DEFAULT.valueColor;
        col2_TextColor = QuoteColors.DEFAULT.valueColor;
    }
}
