/*
 * Defines the base for market quote requests: it registers one or many securities on the inherited
 * request, reports how many records came back in dataList, and exposes a wide set of quote fields
 * with fixed defaults (mostly 0, a few -1, 1 or fixed text). Almost every ...Str display method
 * wraps a raw getter and shows "--" whenever PriceTickCalculator.isInvalidQuote rejects the
 * current open, newest, best bid and best ask prices. Otherwise it formats prices through the
 * shared formatter and turns counts into text by string concatenation. The aggregate figures, the
 * entrusted totals and the bid/ask difference and ratio, are built from the first five levels of
 * the getDataBuyCountN and getDataSellCountN getters and scaled by getPerHandAmount.
 */
package app.quote;

import app.market.CodeInfo;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import protocol.ProtocolConfig;

/**
 * Abstract, so it is used through a concrete subclass. Apart from the request setup, everything
 * here is a default getter or a display wrapper computed from other getters, so overriding a raw
 * getter changes both its own value and every string or aggregate derived from it.
 */
public abstract class MarketQuote extends QuoteRequest {
	/**
	 * Shared number format for the price-style ...Str methods and getAveragePriceStr. It has no
	 * default here, so it must be assigned before any of those methods reaches its format call, or
	 * they throw NullPointerException; count strings and the "--" path never touch it.
	 */
	public DecimalFormat formatter;
	/**
	 * 当前证券信息
	 */
	public CodeInfo codeInfo;
	/**
	 * 返回数据列表
	 */
	public ArrayList dataList;
	/**
	 * 当前支持的时间段
	 */
	public short[] timeArray;

	/**
	 * Passes both values straight to QuoteRequest; no field of this class is set here, so
	 * formatter, codeInfo, dataList and timeArray start as null.
	 */
	public MarketQuote(int myID, int action) {
		super(myID, action);
	}
	/**
	 *
		@param codeInfo 当前证券信息
	 */
	public void setReqCodeInfo(CodeInfo codeInfo) {
		// A null argument leaves the request unchanged: nothing is added and the private key is
		// not touched.
		if (codeInfo == null) {
			return;
		}
		// The security is added before the private key step, so it is in the item list even when
		// request is null and that step is skipped.
		this.addItem(codeInfo);
		// 设置私有数据
		if(this.request !=null){
			// Tags the outgoing data head with this security as its private key; only the
			// single-security path does this, setReqCodeList does not.
			this.request.getDataHead().setPrivateKey(codeInfo);
		}
	}

	/**
	 * 批量股票请求
	 *
	 * @param codeList
	 */
	public void setReqCodeList(List<CodeInfo> codeList) {
		// A null list is ignored, and an empty list adds nothing.
		if (codeList == null) {
			return;
		}
		// Items are added one by one in list order with no duplicate check here, so a security
		// listed twice is passed to addItem twice.
		for (CodeInfo codeInfo : codeList) {
			this.addItem(codeInfo);
		}
	}

	/**
	 * Returns the public codeInfo field as currently assigned; it is null until something sets it.
	 */
	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	@Override
	public int getDataSize() {
		// Counts the records in dataList and treats a list that was never set as empty, so callers
		// get 0 rather than a NullPointerException.
		return (dataList == null) ? 0 : dataList.size();
	}

	/**
	 * Stores the caller's array reference itself, so later changes to that array are visible
	 * through timeArray.
	 */
	public void setTimeArray(short[] timeArray) {
		this.timeArray = timeArray;
	}

    /**
     * Fixed default. Like the other plain getters in this class, it yields a real value only where
     * an override supplies one, and the display and aggregate methods below read these getters
     * rather than any field.
     */
    public short getFallTrend() {
        return (short)0;
    }

    public short getLead() {
        return (short)0;
    }

    public short getRiseTrend() {
        return (short)0;
    }

    public long getATPBuyCount1() {
        return 0;
    }

    public long getDataATPBuyCount() {
        return 0;
    }

    public long getDataATPSellCount() {
        return 0;
    }

    public float getATPBuyPrice1() {
        return 0;
    }

    public float getATPMoney() {
        return 0;
    }

    public int getATPTotal() {
        return 0;
    }

    public long getOrderAmount() {
        return 0;
    }

    public float getATPSellPrice1() {
        return 0;
    }

    public float getATPSellCount1() {
        return 0;
    }

    public int getAdl() {
        return 0;
    }

    public float getAutionQty() {
        return 0;
    }

    public int getAutionPrice() {
        return 0;
    }

    public float getAveragePrice() {
        getTotalDealAmount();
        return 0;
    }

    public String getAveragePriceStr() {
        // Formats without the isInvalidQuote check the other price strings use, so it never
        // returns "--" and always needs formatter set.
        return formatter.format(getAveragePrice());
    }

    public float getBeforeYesterdayClose() {
        return 0;
    }

    public String getBeforeYesterdayCloseStr() {
        // The same four-price test guards the display methods below. Open, newest, best bid and
        // best ask are passed to isInvalidQuote, and when it reports an invalid quote the
        // placeholder "--" is returned instead of any number, whichever field the method shows.
        if (PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1())) {
            return "--";
        }
        return formatter.format(getBeforeYesterdayClose());
    }

    public long getEntrustBuy() {
        // Sums the first five bid levels from the getDataBuyCount getters and divides by
        // getPerHandAmount with long division, which truncates: counts 300, 200, 100, 0, 0 with
        // 100 per hand give 600 / 100 = 6, and a total of 650 also gives 6. An override of
        // getPerHandAmount returning 0 makes this throw ArithmeticException.
        return (getDataBuyCount1() + getDataBuyCount2() + getDataBuyCount3() + getDataBuyCount4() + getDataBuyCount5()) / getPerHandAmount();
    }

    public long getEntrustSell() {
        // Ask-side twin of getEntrustBuy over getDataSellCount1 to 5, with the same truncation and
        // the same exception on a per-hand amount of 0.
        return (getDataSellCount1() + getDataSellCount2() + getDataSellCount3() + getDataSellCount4() + getDataSellCount5()) / getPerHandAmount();
    }

    public long getInside() {
        return 0;
    }

    public long getOutside() {
        return 0;
    }

    public long getBuyCount1() { //买一
        return 0;
    }

    public float getBuyPrice1() {
        return 0;
    }

    /**
     * Levels 2 to 10 follow the same pattern on both sides. Only the level-1 prices take part in
     * the invalid-quote test, and none of the getBuyCountN or getSellCountN values feed the
     * entrust, WeiCha or WeiBi sums, which read the getDataBuyCountN and getDataSellCountN getters
     * instead.
     */
    public long getBuyCount2() {
        return 0;
    }

    public float getBuyPrice2() {
        return 0;
    }

    public long getBuyCount3() {
        return 0;
    }

    public float getBuyPrice3() {
        return 0;
    }

    public long getBuyCount4() {
        return 0;
    }

    public float getBuyPrice4() {
        return 0;
    }

    public long getBuyCount5() {
        return 0;
    }

    public float getBuyPrice5() {
        return 0;
    }

    public long getBuyCount6() {
        return 0;
    }

    public float getBuyPrice6() {
        return 0;
    }

    public long getBuyCount7() {
        return 0;
    }

    public float getBuyPrice7() {
        return 0;
    }

    public long getBuyCount8() {
        return 0;
    }

    public float getBuyPrice8() {
        return 0;
    }

    public long getBuyCount9() {
        return 0;
    }

    public float getBuyPrice9() {
        return 0;
    }

    public long getBuyCount10() {
        return 0;
    }

    public float getBuyPrice10() {
        return 0;
    }

    public long getSellCount1() { //卖一
        return 0;
    }

    public float getSellPrice1() {
        return 0;
    }

    public long getSellCount2() {
        return 0;
    }

    public float getSellPrice2() {
        return 0;
    }

    public long getSellCount3() {
        return 0;
    }

    public float getSellPrice3() {
        return 0;
    }

    public long getSellCount4() {
        return 0;
    }

    public float getSellPrice4() {
        return 0;
    }

    public long getSellCount5() {
        return 0;
    }

    public float getSellPrice5() {
        return 0;
    }

    public long getSellCount6() {
        return 0;
    }

    public float getSellPrice6() {
        return 0;
    }

    public long getSellCount7() {
        return 0;
    }

    public float getSellPrice7() {
        return 0;
    }

    public long getSellCount8() {
        return 0;
    }

    public float getSellPrice8() {
        return 0;
    }

    public long getSellCount9() {
        return 0;
    }

    public float getSellPrice9() {
        return 0;
    }

    public long getSellCount10() {
        return 0;
    }

    public float getSellPrice10() {
        return 0;
    }

    public String getBuyCount1Str() {
        // Count strings are built by string concatenation, so they do not use formatter and work
        // even while it is null; a count of 1200 becomes "1200".
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount1();
    }

    public String getBuyCount2Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount2();
    }

    public String getBuyCount3Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount3();
    }

    public String getBuyCount4Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount4();
    }

    public String getBuyCount5Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount5();
    }

    public String getBuyCount6Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount6();
    }

    public String getBuyCount7Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount7();
    }

    public String getBuyCount8Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount8();
    }

    public String getBuyCount9Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount9();
    }

    public String getBuyCount10Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getBuyCount10();
    }

    public String getSellCount1Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount1();
    }

    public String getSellCount2Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount2();
    }

    public String getSellCount3Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount3();
    }

    public String getSellCount4Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount4();
    }

    public String getSellCount5Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount5();
    }

    public String getSellCount6Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount6();
    }

    public String getSellCount7Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount7();
    }

    public String getSellCount8Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount8();
    }

    public String getSellCount9Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount9();
    }

    public String getSellCount10Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getSellCount10();
    }

    public String getBuyPrice1Str() {
        // Price strings go through formatter, so its pattern decides decimals and rounding. All
        // ten bid and ten ask price strings share the level-1 validity test, whatever level they
        // show.
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice1());
    }

    public String getBuyPrice2Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice2());
    }

    public String getBuyPrice3Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice3());
    }

    public String getBuyPrice4Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice4());
    }

    public String getBuyPrice5Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice5());
    }

    public String getBuyPrice6Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice6());
    }

    public String getBuyPrice7Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice7());
    }

    public String getBuyPrice8Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice8());
    }

    public String getBuyPrice9Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice9());
    }

    public String getBuyPrice10Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getBuyPrice10());
    }

    public String getSellPrice1Str() {
        // getSellPrice1 is called twice per invocation, once for the test and once for the value,
        // so an override must return the same value on both calls for the shown price to match the
        // tested one.
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice1());
    }

    public String getSellPrice2Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice2());
    }

    public String getSellPrice3Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice3());
    }

    public String getSellPrice4Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice4());
    }

    public String getSellPrice5Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice5());
    }

    public String getSellPrice6Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice6());
    }

    public String getSellPrice7Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice7());
    }

    public String getSellPrice8Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice8());
    }

    public String getSellPrice9Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice9());
    }

    public String getSellPrice10Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getSellPrice10());
    }

    public long getCurrent() {
        return 0;
    }

    public String getCurrentStr() {
        // Same guard as the count strings, with the raw long appended to an empty string.
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getCurrent();
    }

    public float getCurrentClose() {
        return 0;
    }

    public String getCurrentCloseStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getCurrentClose());
    }

    public int getChiCangLiang() {
        return 0;
    }

    public int getTradeStatus() {
        // Defaults to -1 rather than the 0 that most getters here return.
        return -1;
    }

    public byte getTradeState() {
        ProtocolConfig.getInstance().getProtocolType();
        return 0;
    }

    public String getChiCangLiangStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getChiCangLiang();
    }

    public int getNationalDebtsRatio() {
        return 0;
    }

    public String getNationalDebtsRatioStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getNationalDebtsRatio();
    }

    public float getHistoryVolatility() {
        return 0;
    }

    public float getImpliedVolatility() {
        return 0;
    }

    public float getIntrinsicValue() {
        return 0;
    }

    public float getTimeValue() {
        return 0;
    }

    public int getRiseCount() {
        return 0;
    }

    public float getRiseSpeed() {
        return 0;
    }

    public int getFallCount() {
        return 0;
    }

    public String getInitBalance() {
        // Returns the placeholder text directly with no validity test; getNewBalance does the
        // same.
        return "--";
    }

    public String getNewBalance() {
        return "--";
    }
    public int getTotalStockCount(){
        return 0;
    }
    public int getTotalStockCount2(){
        return 0;
    }
    public float getExercisePrice(){
        return 0;
    }
    public int getExpiredDate(){
        return 0;
    }
    public float getTheoreticalPrice(){ //理论价格
        return 0;
    }
    public float getLeverage(){
        return 0;
    }
    public float getDelta(){
        return 0;
    }
    public float getGamma(){
        return 0;
    }
    public float getTheta(){
        return 0;
    }
    public float getVega(){
        return 0;
    }
    public float getRho(){
        return 0;
    }
    public float getPosition(){
        return 0;
    }
    public float getRealLeveRage(){
        return 0;
    }
    public float getPremiumRate(){
        return 0;
    }
    public int getOptionHand(){
        return 0;
    }
    public int getHand() {
        return 1;
    }
    public int getPerHandAmount() {
        // Divisor in getEntrustBuy, getEntrustSell and getWeiCha; the default of 1 leaves those
        // sums unscaled, so 600 stays 600.
        return 1;
    }

    public float getVirtualReality() {
        return 0;
    }

    public float getPrePosition() {
        return 0;
    }

    public float getLevesQty() {
        return 0;
    }

    public int getPreJieSuanPrice() {
        return 0;
    }

    public float getPreSettlementPrice() {
        return 0;
    }

    public String getPreSettlementPriceStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getPreSettlementPrice());
    }
    public int getPreChiCangLiang(){
        return 0;
    }
    public String getPreChiCangLiangStr(){
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1())?"--":""+getPreChiCangLiang();
    }

    public int getData1() {
        return 0;
    }

    public int getData2() {
        return 0;
    }

    public String getData1Str() {
        // The int from getData1 is widened and formatted through formatter, so the pattern may add
        // decimal places to a whole number.
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getData1());
    }

    public String getData2Str() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getData2());
    }

	/**
	 * These data-level counts, not getBuyCountN, are what getEntrustBuy, getWeiCha and getWeiBi
	 * sum. Only levels 1 to 5 are read there, so levels 6 to 10 affect no aggregate in this class.
	 */
	public long getDataBuyCount1()
	{
		return 0;
	}
	public long getDataBuyCount2()
	{
		return 0;
	}
	public long getDataBuyCount3()
	{
		return 0;
	}
	public long getDataBuyCount4()
	{
		return 0;
	}
	public long getDataBuyCount5()
	{
		return 0;
	}
	public long getDataBuyCount6()
	{
		return 0;
	}
	public long getDataBuyCount7()
	{
		return 0;
	}
	public long getDataBuyCount8()
	{
		return 0;
	}
	public long getDataBuyCount9()
	{
		return 0;
	}
	public long getDataBuyCount10()
	{
		return 0;
	}
	public long getDataSellCount1()
	{
		return 0;
	}
	public long getDataSellCount2()
	{
		return 0;
	}
	public long getDataSellCount3()
	{
		return 0;
	}
	public long getDataSellCount4()
	{
		return 0;
	}
	public long getDataSellCount5()
	{
		return 0;
	}
	public long getDataSellCount6()
	{
		return 0;
	}
	public long getDataSellCount7()
	{
		return 0;
	}
	public long getDataSellCount8()
	{
		return 0;
	}
	public long getDataSellCount9()
	{
		return 0;
	}
	public long getDataSellCount10()
	{
		return 0;
	}

	/* 委差＝(委买-委卖)／每手数量，
	 * 委比＝(委买－委卖)／(委买＋委卖)×100%
	 */
	public long getWeiCha() {
		long buy5 = getDataBuyCount1() + getDataBuyCount2() + getDataBuyCount3() + getDataBuyCount4() + getDataBuyCount5();
		long sell5 = getDataSellCount1() + getDataSellCount2() + getDataSellCount3() + getDataSellCount4() + getDataSellCount5();
		// Long division truncates toward zero: buy5 650 and sell5 400 with 100 per hand give 250 /
		// 100 = 2, and the reverse gives -2, not -3. A per-hand amount of 0 throws
		// ArithmeticException.
		return (buy5 - sell5) / getPerHandAmount();
	}
	public String getWeiBi() {
		long buy5 = getDataBuyCount1() + getDataBuyCount2() + getDataBuyCount3() + getDataBuyCount4() + getDataBuyCount5();
		long sell5 = getDataSellCount1() + getDataSellCount2() + getDataSellCount3() + getDataSellCount4() + getDataSellCount5();

		String str = "--";
		// Divides by the total of both sides rather than by the per-hand amount, so the ratio does
		// not depend on getPerHandAmount; no invalid-quote test is applied here.
		long sum_WeiBi = buy5 + sell5;
		// When both sides total 0 the ratio is undefined, so the placeholder "--" is kept instead
		// of dividing by zero.
		if (sum_WeiBi != 0) {
			// The cast turns the difference into a float before dividing, so the division is not
			// truncated: buy5 600 and sell5 200 give 400 / 800 = 0.5, times 100 = 50, which
			// FORMAT_2 formats before "%" is appended. With non-negative counts the result lies
			// between -100 and 100.
			str = PriceFormat.FORMAT_2.format((float) (buy5 - sell5) / sum_WeiBi * 100.0F);
			str += "%";
		}
		return str;
	}
    public short getIndexType() {
        // Defaults to -1, as getTradeStatus and getAptFlag do.
        return (short)-1;
    }

    public int getPositionOpen(){
        return 0;
    }
    public String getPositionOpenStr(){
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getPositionOpen());
    }
    public int getPositionFlat(){
        return 0;
    }
    public String getPositionFlatStr(){
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getPositionFlat());
    }
    public int getNominalOpen(){
        return 0;
    }
    public String getNominalOpenStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getNominalOpen());
    }
    public int getNominalFlat(){
        return 0;
    }
    public String getNominalFlatStr(){
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getNominalFlat());
    }
    public int getAptFlag(){
        return -1;
    }
    public String getDayUp(){
        // Subtracts getPreChiCangLiang from getChiCangLiang as ints, without the invalid-quote
        // guard. With the defaults it returns "0", and values of 1500 and 1200 give "300".
        return "" + (getChiCangLiang()-getPreChiCangLiang());
    }
	public float getTotalAmountOfMoney(){return 0;}
	public float getBuySpread(){return 0;}
	public float getSellSpread(){return 0;}
	/**
	 * Fixed text default, returned without any validity test.
	 */
	public String getTime(){return "00:00";}
    public String getBuySpreadStr(){
    	// The spread strings share the level-1 test, so a quote that passes the test shows
    	// formatted spreads even when they are 0.
    	return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getBuySpread());
    }
    public String getSellSpreadStr(){
    	return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getSellSpread());
    }
	public float getSettlementPrice() {return 0;}
	public String getSettlementPriceStr(){
		return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getSettlementPrice());
	}
	public int getSecond() {return 0;}
	public int getMinute() {return 0;}
	public float getHisHigh() {return 0;}
	public float getHisLow() {return 0;}
	public float getOpenPrice() {return 0;}
	public String getOpenPriceStr(){
		return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getOpenPrice());
	}

    public float getMaxDealPrice() {
        return 0;
    }

    public String getMaxDealPriceStr(){
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getMaxDealPrice());
    }

    public float getMinDealPrice() {
        return 0;
    }

    public String getMinDealPriceStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getMinDealPrice());
    }

	public float getUpperLim() { return 0; }
	/**
	 * The upper and lower limit strings use the same guard; with the defaults both format 0
	 * through formatter.
	 */
	public String getUpperLimStr(){ return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getUpperLim());
	}
	public float getLowerLim() { return 0; }
	public String getLowerLimStr(){
		return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" :formatter.format(getLowerLim());
	}
	public long getStockExt_Ext1(){ return 0;}
	public long getStockExt_Res2(){ return 0;}
    public String getHisHighStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getHisHigh());
    }
    public String getHisLowStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getHisLow());
    }
    public float getNewPrice() {
        return 0;
    }
    public String getNewPriceStr() {
        // The newest price is both shown and one of the tested inputs, so getNewPrice runs twice
        // per call.
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(getNewPrice());
    }

    public String getInsideStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getInside();
    }
    public String getOutsideStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getOutside();
    }

    public float getBuyPrice() {return 0;}
    public String getBuyPriceStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getBuyPrice());
    }
    public float getSellPrice() { return 0; }
    public String getSellPriceStr() {
        return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : formatter.format(this.getSellPrice());
    }
    /**
     * Appends the long directly, so this total needs no formatter.
     */
    public String getTotalDealAmountStr() {return PriceTickCalculator.isInvalidQuote(getOpenPrice(), getNewPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getTotalDealAmount();}
    public long getTotalDealAmount() {return 0;}

	/**
	 * Marked deprecated, so compilers warn at call sites; it still returns 0, and its string form
	 * below keeps the usual guard.
	 */
	@Deprecated
	public float getTotalDealAmountOfMoney() {
		return 0;
	}

	@Deprecated
	public String getTotalDealAmountOfMoneyStr() {
		return PriceTickCalculator.isInvalidQuote(getOpenPrice(),getNewPrice(),getBuyPrice1(),getSellPrice1()) ? "--" : formatter.format(getTotalDealAmountOfMoney());
	}
    /**
     * Formats getTotalAmountOfMoney under the same guard; with the default it shows 0 as formatter
     * renders it.
     */
    public String getTotalAmountOfMoneyStr() {return PriceTickCalculator.isInvalidQuote(getOpenPrice(),getNewPrice(),getBuyPrice1(),getSellPrice1()) ? "--" : formatter.format(getTotalAmountOfMoney());}
}
