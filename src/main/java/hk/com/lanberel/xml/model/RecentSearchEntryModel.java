/*
 * Holds one recent-search entry, stored as an XML item element. Its quote fields are marked
 * @Transient, computed at run time and not written out. RecentSearchModel copies and matches
 * entries through deepCopy and isSameProduct, and calcuate derives the change value and percent
 * from nominal and prev_close.
 */
package hk.com.lanberel.xml.model;

import util.NumberFormatter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * required = false lets an item that lacks a field load with that field null, and strict = false
 * ignores unknown elements.
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "item", strict = false)
public class RecentSearchEntryModel
{
	public String product_code;
	public String exchange_code;
	
	public String pmp_topic;
	public String counter_id;

	@Transient
	public String nominal;
	@Transient
	public String prev_close;
	@Transient
	public String volume;

	@Transient
	public String product_name;
		
	@Transient 
	public double changesInPercent;
	
	@Transient
	public double changesInValue;
	
	@Transient
	public String changesInValueStr;
	
	@Transient
	public String changesInPercentStr;
	
	public RecentSearchEntryModel deepCopy()
	{
		RecentSearchEntryModel cp = new RecentSearchEntryModel();
		
		cp.exchange_code = exchange_code;
		cp.product_code = product_code;
		cp.product_name = product_name;
		cp.pmp_topic = pmp_topic;
		cp.counter_id = counter_id;
		cp.volume = volume;
		cp.nominal = nominal;
		cp.prev_close = prev_close;
		cp.changesInPercentStr = changesInPercentStr;
		cp.changesInValueStr = changesInValueStr;
		cp.changesInPercent = changesInPercent;
		cp.changesInValue = changesInValue;

		return cp;
	}
	
	/**
	 * Keeps only the identity fields and product_name; the quote values and change results stay
	 * null or 0.
	 */
	public RecentSearchEntryModel deepCopyLite()
	{
		RecentSearchEntryModel cp = new RecentSearchEntryModel();

		cp.exchange_code = exchange_code;
		cp.product_code = product_code;
		cp.product_name = product_name;
		cp.pmp_topic = pmp_topic;
		cp.counter_id = counter_id;

		return cp;
	}
	
	/**
	 * Example: nominal "9" and prev_close "10" give changesInValue -1 and changesInPercent -10. A
	 * prev_close of "0" raises no exception: the percent becomes infinite, or NaN when nominal is
	 * also 0.
	 */
	public void calcuate()
	{
		try
		{
			double n = Double.parseDouble(nominal);
			double p = Double.parseDouble(prev_close);
			
			changesInValue = n - p;
			changesInPercent = ((n - p) / p) * 100;
			
			if (changesInValue > 0)
			{
				changesInPercent = Math.abs(changesInPercent);
			}
			else if (changesInValue < 0)
			{
				changesInPercent = - Math.abs(changesInPercent);
			}
			
			changesInValueStr = NumberFormatter.format(changesInValue);
			changesInPercentStr = NumberFormatter.format(changesInPercent);

		}
		catch (Throwable t)
		{
			t.printStackTrace();
			changesInPercent = 0;
			changesInValue = 0;

			changesInPercentStr = "0";
			changesInValueStr = "0";
		}
	}
	
	public String getExchangeCode()
	{
		return exchange_code;
	}
	
	public String getProductCode()
	{
		return product_code;
	}
	
	public boolean isSameExchange(String exchangeCode)
	{
		if (exchange_code == null)
		{
			return false;
		}
		
		return exchange_code.equals(exchangeCode);
	}
	
	/**
	 * RecentSearchModel passes null for pmpTopic, so its lookups always fall through to the
	 * exchange and product code check.
	 */
	public boolean isSameProduct(String exchangeCode, String productCode, String pmpTopic)
	{
		if (pmp_topic != null && pmpTopic != null)
		{
			return pmp_topic.equals(pmpTopic);
		}
		if (exchange_code == null || product_code == null)
		{
			return false;
		}
		
		return exchange_code.equals(exchangeCode) && product_code.equals(productCode);
	}
}
