/*
 * Wraps its own copy of a list together with a code and a flag. Equality and hashing use only the
 * list and the flag, so two instances that differ only in code are equal.
 */
package app.keys;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
	public final ArrayList  	items;
	public final int			code;
	public final boolean		flag;
	
	public ItemList(int code, List items) {
		this.items = new ArrayList(items);
		this.code = code;
		// This is the only constructor, so every instance has flag false, and the flag never tells
		// two lists apart in equals.
		this.flag = false;
	}
	
	@Override public final boolean equals(Object o) {
		if (!(o instanceof ItemList)) 
		{
			return false;
		}
		else 
		{
			ItemList other = (ItemList) o;
			
			return this.items.equals(other.items) 
					&& this.flag == other.flag ;
		}
	}
	
	
	@Override 
	public final int hashCode() 
	{
		return this.items.hashCode() ^ Boolean.valueOf(this.flag).hashCode();
	}
	
	@Override
	public final String toString() {
		return "{ " + items.toString() + " }";
	}
}
