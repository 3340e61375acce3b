/*
 * Key built from two stock references and a quote value held in final fields. equals and hashCode
 * cover all three, so it can key hash maps, and a null field matches only null.
 */
package app.keys;

public final class ItemKey {
	public final StockRef   	first;
	public final StockRef   	second;
	public final QuoteValue 	value;
	
	public ItemKey(StockRef r1, StockRef r2, QuoteValue v) {
		this.first = r1;
		this.second = r2;
		this.value = v;
	}
	
	@Override public final boolean equals(Object o) {
		if (!(o instanceof ItemKey)) {
			return false;
		}else {
			ItemKey other = (ItemKey) o;
			return (this.first == null ? other.first == null : this.first.equals(other.first)) 
					&& 
					(this.second == null ? other.second == null : this.second.equals(other.second))
					&&
					(this.value == null ? other.value == null : this.value.equals(other.value))
					;
		}
	}
	
	
	@Override 
	public final int hashCode() 
	{
		// Nulls count as 0. XOR does not depend on order, so swapping first and second keeps the
		// same hash, even though equals then fails unless the two refs are equal.
		return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode())  ;
	}
	
	@Override
	public final String toString() {
		return "[ " + first + " , " + second + " : " + (value == null ? "null" : value.getValue()) + " ]";
	}
}
