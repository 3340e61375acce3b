/*
 * Keeps the recent-search list as inline item elements under a recentSearch root and edits it by
 * product key. productIndex and productExist identify entries by exchange and product code through
 * RecentSearchEntryModel.isSameProduct, passing no topic. The add methods refuse duplicates, and
 * the delete methods remove by key or from the end. The copy, filter and merge methods build new
 * models without changing this one. Most methods create the list on demand or catch errors, so a
 * null list acts as empty.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "recentSearch", strict = false)
public class RecentSearchModel
{
	
	@ElementList(required = false, inline = true)
	public List<RecentSearchEntryModel> item;

	public void initEmpty()
	{
		item = new ArrayList<RecentSearchEntryModel>();
	}

	public void validate()
	{
		if (item != null)
		{
			for (RecentSearchEntryModel entry : item)
			{
				String exchange_code = entry.exchange_code;
			}

		}
	}

	/**
	 * A null item list throws inside the loop and is caught, so the copy comes back empty.
	 */
	public RecentSearchModel deepCopy()
	{
		RecentSearchModel result = new RecentSearchModel();

		result.initEmpty();

		// copy all
		try
		{
			for (int i = 0; i < item.size(); i++)
			{
				RecentSearchEntryModel entry = item.get(i);
				RecentSearchEntryModel deepCopy = entry.deepCopy();
				result.item.add(deepCopy);
			}
		}
		catch (Throwable t)
		{

		}

		return result;
	}
	
	/**
	 * Appends at the end. Returns false when the exchange and product pair is already present,
	 * whatever the topic and counter id.
	 */
	public boolean addProduct(String exchangeCode, String productCode, String pmpTopic, String counterId)
	{
		try
		{

			if (item == null)
			{
				initEmpty();
			}

			if (productExist(exchangeCode, productCode))
			{
				return false;
			}

			RecentSearchEntryModel newEntry = new RecentSearchEntryModel();
			newEntry.exchange_code = exchangeCode;
			newEntry.product_code = productCode;
			newEntry.pmp_topic = pmpTopic;
			newEntry.counter_id = counterId;
			
			return item.add(newEntry);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Inserts at index 0 so the newest search comes first; duplicate keys are rejected the same
	 * way as in addProduct.
	 */
	public boolean addProductToFront(String exchangeCode, String productCode, String pmpTopic, String counterId)
	{
		try
		{

			if (item == null)
			{
				initEmpty();
			}

			if (productExist(exchangeCode, productCode))
			{
				return false;
			}

			RecentSearchEntryModel newEntry = new RecentSearchEntryModel();
			newEntry.exchange_code = exchangeCode;
			newEntry.product_code = productCode;
			newEntry.pmp_topic = pmpTopic;
			newEntry.counter_id = counterId;
			
			item.add(0, newEntry);
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
	
	public boolean productExist(String exchangeCode, String productCode)
	{
		if (item == null)
		{
			return false;
		}
		
		for (RecentSearchEntryModel entry: item)
		{
			if (entry.isSameProduct(exchangeCode, productCode, null))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the distinct exchange codes in first-seen order. A null code is also kept once, and
	 * a null list yields an empty result.
	 */
	public ArrayList<String> getExchange()
	{
		ArrayList<String> result = new ArrayList<String>();
		
		try
		{			
			for (RecentSearchEntryModel entry: item)
			{
				if (result.indexOf(entry.exchange_code) == -1)
				{
					result.add(entry.exchange_code);
				}
			}
		}
		catch (Throwable t)
		{
		}
		
		return result;
	}
	
	/**
	 * Returns deep copies, so changing the result leaves this list untouched; entries with a null
	 * exchange code are skipped.
	 */
	public RecentSearchModel filterProductByExchange(String exchangeCode)
	{
		RecentSearchModel result = new RecentSearchModel();
		if (result.item == null)
		{
			result.initEmpty();
		}
		
		try
		{			
			for (RecentSearchEntryModel entry: item)
			{
				if (entry.exchange_code != null)
				{
					if (entry.exchange_code.equals(exchangeCode))
					{
						result.item.add(entry.deepCopy());
					}
				}
			}
		}
		catch (Throwable t)
		{
		}
		
		return result;
	}
	
	public boolean deleteProduct(String exchangeCode, String productCode)
	{
		try
		{
			if (item == null)
			{
				return false;
			}
			
			int index = productIndex(exchangeCode, productCode);
			if (index == -1)
			{
				return false;
			}
			
			item.remove(index);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * On an empty list, remove(-1) throws; this is caught and reported as false.
	 */
	public boolean deleteProductAtBack()
	{
		try
		{
			if (item == null)
			{
				return false;
			}
			
			item.remove(item.size()-1);
			
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Example: the list [A, B, C] merged with [B, D] gives [A, C, B, D]. Each key in newList is
	 * removed from the copy, then newList's entries are appended in their order. The appended
	 * entries are the same objects as in newList, not copies. A null newList or a null
	 * newList.item is caught and leaves the copy as it stood.
	 */
	public RecentSearchModel mergeProduct(RecentSearchModel newList)
	{
		RecentSearchModel result = deepCopy();
		try
		{			
			for (RecentSearchEntryModel entry: newList.item)
			{
				result.deleteProduct(entry.exchange_code, entry.product_code);
			}
			
			result.item.addAll(newList.item);
		}
		catch (Throwable t)
		{
		}
		
		return result;
	}
	
	// return -1 if no product found
	public int productIndex(String exchangeCode, String productCode)
	{
		if (item == null)
		{
			return -1;
		}

		// Gives the position of the first entry matching on exchange and product code; later
		// duplicates are never reached.
		int counter = 0;
		for (RecentSearchEntryModel entry : item)
		{
			if (entry.isSameProduct(exchangeCode, productCode, null))
			{
				return counter;
			}
			counter++;
		}
		
		return -1;
	}
}
