/*
 * Holds one listed instrument for display: its CodeInfo identity, latest and previous prices,
 * share capital, a bit set of special flags and a cached change percentage. Its getters turn those
 * numbers into display strings. Several getters choose the base price by code type: when the top
 * four bits of the code type equal 28672 or 16384 they use the previous settlement price, and
 * otherwise the previous close. Two instances are equal when their code strings match and the high
 * byte of their code types agrees.
 */
package hk.com.lanberel.xml.model;

import android.text.TextUtils;

import app.market.CodeInfo;

import java.io.Serializable;
import java.text.NumberFormat;

import app.quote.PriceFormat;

import app.util.AppUtils;

import formatting.NumberFormatter;

public class LanberelStock implements Serializable {
    private static final long serialVersionUID = 8126192730607746853L;

    /**
     * May be null; the getters that need it check first and fall back to "", -1 or "--".
     */
    private CodeInfo mCodeInfo;

    private int seq = 0;

    /**
     * A value of 0 means no latest price: the percentage, change and price strings show "--", and
     * market value falls back to the previous close.
     */
    private float m_fNewPirce;
    /**
     * Bit set read by the is... flag methods and written only by setSpecialMarker; special_marker
     * below is a separate field with its own setter.
     */
    private long special;
    private String mStockName;
    private String exchange;
    private long special_marker;
    private float capitalizationTotal;// 总股本
    private float shizhi;//市值
    private int stopFlag = 0;// 停盘标志
    private float m_fPrevSettlementPrice;// 昨结
    private int hand;

    private float m_fPrevPrice;// 昨收

    private String m_sAnyPersent;// 涨跌幅
    private String m_layerNamme;

    public LanberelStock() {
    }

    public LanberelStock(CodeInfo codeInfo) {
        this();
        this.mCodeInfo = codeInfo;
    }

    /**
     * Only the code string and bits 8-15 of the code type are compared, so types 0x1201 and 0x1205
     * both mask to 0x1200 and count as equal. A null CodeInfo equals only another null CodeInfo,
     * and a null code string equals only another null code string.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (getClass() != o.getClass()) return false;
        LanberelStock inStock = LanberelStock.class.cast(o);
        if (mCodeInfo == null) {
            if (inStock.getCodeInfo() != null) return false;
        } else {
            CodeInfo code = inStock.getCodeInfo();
            if (code == null) return false;
            if (mCodeInfo.code == null) {
                if (code.getCode() != null) return false;
            } else if (code.getCode() == null || !mCodeInfo.code.equals(code.getCode())
                    || (mCodeInfo.codeType & 0xff00) != (code.getCodeType() & 0xff00)) return false;
        }
        return true;
    }

    /**
     * The result is cached in m_sAnyPersent after the first computation, so later price changes
     * show up only once setAnyPersent empties or replaces it. For the close-based branch, a new
     * price of 10.5 against a previous close of 10 gives (10.5 - 10) * 100 / 10 = 5, formatted by
     * AppUtils.getPersentDecimalFormat() with % appended.
     */
    public String getAnyPersent() {
        if (mCodeInfo != null) {
            if (m_fNewPirce == 0) {
                return "--";
            } else {
                if (m_sAnyPersent == null || m_sAnyPersent.length() == 0) {
                    boolean isgp = false;
                    isgp = (28672 == (0xf000 & mCodeInfo
                            .getCodeType()));
                    if (isgp || (16384 == (0xf000 & mCodeInfo
                            .getCodeType()))) {
                        m_sAnyPersent = AppUtils.getPersentDecimalFormat().format(
                                (m_fNewPirce - m_fPrevSettlementPrice) * 100 / m_fPrevSettlementPrice) + "%";

                    } else {
                        // A near-zero previous close returns "0.00%" directly instead of dividing
                        // by it, and nothing is cached, so the value is computed again on the next
                        // call.
                        if (AppUtils.isNearZero(m_fPrevPrice)) {
                            return "0.00%";
                        }
                        m_sAnyPersent = AppUtils.getPersentDecimalFormat().format(
                                (m_fNewPirce - m_fPrevPrice) * 100 / m_fPrevPrice) + "%";
                    }
                }
            }
            return m_sAnyPersent;
        }
        return "--";
    }

    public float getCapitalizationTotal() {
        return capitalizationTotal;
    }

    public String getCode() {
        return mCodeInfo == null ? "" : mCodeInfo.getCode();
    }

    public CodeInfo getCodeInfo() {
        return mCodeInfo;
    }

    public int getCodeType() {
        return mCodeInfo == null ? -1 : mCodeInfo.getCodeType();
    }

    public String getExchange() {
        return exchange;
    }

    public int getHand() {
        return hand;
    }

    public String getM_layerNamme() {
        return m_layerNamme;
    }

    public float getNewPrice() {
        return m_fNewPirce;
    }

    public String getNewPriceStr() {
        if (mCodeInfo != null) {
            if (m_fNewPirce != 0) {
                return PriceFormat.getFormat(mCodeInfo)
                        .format(m_fNewPirce);
            } else {
                return "--";
            }
        }
        return "--";
    }

    /**
     * Returns the price that change figures are measured against, using the same code-type test as
     * getAnyPersent. With a null CodeInfo the code type is -1, and -1 & 0xf000 is 61440, matching
     * neither value, so the previous close is used.
     */
    public float getPrevClosePrice() {
        if ((28672 == (0xf000 & getCodeType()))
                || (16384 == (0xf000 & getCodeType()))) {
            return m_fPrevSettlementPrice;//昨结
        }
        return m_fPrevPrice;
    }

    public String getPrevPriceStr() {
        // Always formats the previous close, whatever the code type.
        return mCodeInfo == null ? "" : PriceFormat.getFormat(mCodeInfo).format(m_fPrevPrice);
    }

    public float getPrevSettlementPrice() {
        return m_fPrevSettlementPrice;
    }

    public String getPrevSettlementPriceStr() {
        return mCodeInfo == null ? "" : PriceFormat.getFormat(mCodeInfo).format(m_fPrevSettlementPrice);
    }

    public int getSeq() {
        return seq;
    }

    public float getShizhi() {
        return shizhi;
    }

    public String getShizhiStr() {
        // Zero shows as "--"; any other value is turned into a string and formatted to two
        // decimals by NumberFormatter.formatDecimal.
        return shizhi == 0 ? "--" : NumberFormatter.formatDecimal(2, String.valueOf(shizhi));
    }

    public long getSpecial_marker() {
        return special_marker;
    }

    public String getStockName() {
        return mStockName;
    }

    public int getStopFlag() {
        return stopFlag;
    }

    public float getUpDownFloatNum() {
        // Returns 0 when either price is near zero, so a missing price never produces a change
        // equal to the whole of the other price.
        return (!AppUtils.isNearZero(m_fNewPirce) && !AppUtils.isNearZero(getPrevClosePrice())) ? m_fNewPirce - getPrevClosePrice() : 0;
    }

    /**
     * Both prices are rounded by AppUtils.roundToTwoDecimals before subtracting, and the
     * difference is formatted with the instrument's own PriceFormat. For example, 10.50 against a
     * base of 10.20 gives 0.30.
     */
    public String getUpDownNum() {
        if (mCodeInfo != null) {
            String digits = "--";
            if (m_fNewPirce != 0) {
                NumberFormat numberFormat = PriceFormat.getFormat(mCodeInfo);
                if ((28672 == (0xf000 &
                        mCodeInfo.getCodeType())) || (16384 == (0xf000 & mCodeInfo.getCodeType()))) {
                    digits = numberFormat.format(AppUtils.roundToTwoDecimals(m_fNewPirce) -
                            AppUtils.roundToTwoDecimals(m_fPrevSettlementPrice));
                } else {
                    digits = numberFormat.format(AppUtils.roundToTwoDecimals(m_fNewPirce) -
                            AppUtils.roundToTwoDecimals(m_fPrevPrice));
                }
            }
            return digits;
        }
        return "--";
    }

    @Override
    public int hashCode() {
        // Built only from mCodeInfo's own hashCode; a null CodeInfo hashes to 31 * 17 = 527.
        int h = 17;
        h = (31 * h) + (mCodeInfo != null ? mCodeInfo.hashCode() : 0);
        return h;
    }

    /**
     * Each flag method tests one bit of special and returns true when it is set, so several flags
     * can hold at once.
     */
    public boolean isA2HK() {
        return ((16 & special) > 0);
    }

    public boolean isExit() {
        return ((1 & special) > 0);
    }

    public boolean isHK2A() {
        return ((32 & special) > 0);
    }

    public boolean isHK2SZ() {
        return ((1048576 & special) > 0);
    }

    public boolean isMarginMoney() {
        return ((4 & special) > 0);
    }

    public boolean isMarginStock() {
        return ((8 & special) > 0);
    }

    public boolean isRisk() {
        return ((2 & special) > 0);
    }

    public boolean isSZ2HK() {
        return ((16777216 & special) > 0);
    }

    public void setAnyPersent(String anyPersent) {
        m_sAnyPersent = anyPersent;
    }

    /**
     * Recomputes shizhi as capital times the latest price, or times the previous close when no
     * latest price is set; capital 1000 at 2.5 gives 2500. Setting prices afterwards does not
     * update shizhi.
     */
    public void setCapitalizationTotal(float capitalizationTotal) {
        this.capitalizationTotal = capitalizationTotal;
        if (m_fNewPirce == 0) {
            this.shizhi = capitalizationTotal * (this.m_fPrevPrice);
        } else {
            this.shizhi = capitalizationTotal * (this.m_fNewPirce);
        }
    }

    public void setCodeInfo(CodeInfo code) {
        this.mCodeInfo = code;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setHand(int hand) {
        this.hand = hand;
    }

    public void setM_layerNamme(String m_layerNamme) {
        this.m_layerNamme = m_layerNamme;
    }

    public void setNewPrice(float priceBid) {
        this.m_fNewPirce = priceBid;
    }

    public void setPrevClosePrice(float prevClosePrice) {
        this.m_fPrevPrice = prevClosePrice;
    }

    public void setPrevSettlementPrice(float prevSettlementPrice) {
        m_fPrevSettlementPrice = prevSettlementPrice;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShizhi(float prevClosePrice) {
        // Does nothing while capitalizationTotal is 0. Otherwise shizhi becomes capital times the
        // given price in either branch.
        if (this.capitalizationTotal != 0) {
            if (m_fNewPirce == 0) {
                this.shizhi = capitalizationTotal * (prevClosePrice);
            } else {
                this.shizhi = capitalizationTotal * (prevClosePrice);
            }
        }
    }

    public void setSpecialMarker(long sp) {
        this.special = sp;
    }

    public void setSpecial_marker(long special_marker) {
        this.special_marker = special_marker;
    }

    /**
     * Stores the name trimmed, with the ideographic space U+3000 turned into a plain space; a null
     * or empty name becomes "".
     */
    public void setStockName(String stockName) {
        String halfWidth;
        if (TextUtils.isEmpty(stockName)) {
            halfWidth = "";
        } else {
            // convert full-width characters to their half-width forms
            char[] chars = stockName.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (c == '\u3000') {
                    chars[i] = ' ';
                } else if (c > '\uff00' && c < '\uff5f') {
                    chars[i] = (char) (c - 65248);
                }
            }
            halfWidth = new String(chars);
        }
        this.mStockName = halfWidth.trim();
    }

    public void setStopFlag(int stopFlag) {
        this.stopFlag = stopFlag;
    }


}
