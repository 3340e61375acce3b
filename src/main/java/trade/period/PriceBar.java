/*
 * Holds one price bar: open, high, low and close prices, volume (total) and money, plus a packed
 * date. The date getters derive year, month, day, hour and minute from that date. Every date
 * getter branches on the 100000000 threshold. Below it only a calendar date is stored, so hour and
 * minute come back as 0. Above it, dividing by 10000 drops HHMM, and adding 19900000 restores
 * YYYYMMDD before the digits are split.
 */
package trade.period;

public final class PriceBar
{
  /**
   * The price fields are long, but their setters take int and their getters narrow back to int, so
   * values set through the setters come back unchanged.
   */
  public long closePrice;
  // Below 100000000 this is YYYYMMDD; from there on it is (YYYYMMDD - 19900000) * 10000 + HHMM.
  public long date;
  public long maxPrice;
  public long minPrice;
  /**
   * money and total are boxed and stay null until their setters run. getMoney and getTotal unbox
   * them, so calling either one first throws NullPointerException.
   */
  public Long money;
  public long openPrice;
  public Long total;
  
  public long getATPMoney()
  {
    return 0L;
  }
  
  public long getATPTotal()
  {
    return 0L;
  }
  
  public int getClosePrice()
  {
    return (int)closePrice;
  }
  
  public long getDate()
  {
    return date;
  }
  
  public int getDateOfDay()
  {
    long l;
    if (date < 100000000L) {
      l = date % 100L;
    } else {
      // After YYYYMMDD is rebuilt, the last two digits give the day (DD).
      l = (date / 10000L + 19900000L) % 1000000L % 100L;
    }
    return (int)l;
  }
  
  public int getDateOfHour()
  {
    int i;
    if (date < 100000000L) {
      i = 0;
    } else {
      // The last four digits are HHMM. For example, 1430 % 10000 / 100 gives hour 14.
      i = (int)(date % 10000L / 100L);
    }
    return i;
  }
  
  public int getDateOfMonth()
  {
    int i;
    if (date < 100000000L) {
      i = (int)(date % 10000L) / 100;
    } else {
      i = (int)((date / 10000L + 19900000L) % 10000L / 100L);
    }
    return i;
  }
  
  public int getDateOfYear()
  {
    long l;
    if (date < 100000000L) {
      l = date / 10000L;
    } else {
      l = (date / 10000L + 19900000L) / 10000L;
    }
    return (int)l;
  }
  
  public int getDateOfminute()
  {
    int i;
    if (date < 100000000L) {
      i = 0;
    } else {
      // The minute is the last two digits, for example 30 from HHMM 1430.
      i = (int)(date % 100L);
    }
    return i;
  }
  
  public int getDate_YYYYMMDD()
  {
    int i;
    if (date < 100000000L) {
      i = (int)date;
    } else {
      i = (int)(date / 10000L + 19900000L);
    }
    return i;
  }
  
  public int getMaxPrice()
  {
    return (int)maxPrice;
  }
  
  public int getMinPrice()
  {
    return (int)minPrice;
  }
  
  public long getMoney()
  {
    // Reads are scaled by 1000 while setMoney stores its argument unscaled. A stored 25 reads as
    // 25000.
    return money.longValue() * 1000L;
  }
  
  public int getNationalDebtRatio()
  {
    return 0;
  }
  
  public int getOpenPrice()
  {
    return (int)openPrice;
  }
  
  public int getSize()
  {
    // Constant 32, whatever the fields hold.
    return 32;
  }
  
  public long getTotal()
  {
    return total.longValue();
  }
  
  public void setClosePrice(int closePrice)
  {
    this.closePrice = closePrice;
  }
  
  public void setDate(long date)
  {
    this.date = date;
  }
  
  public void setMaxPrice(int maxPrice)
  {
    this.maxPrice = maxPrice;
  }
  
  public void setMinPrice(int minPrice)
  {
    this.minPrice = minPrice;
  }
  
  public void setMoney(long money)
  {
    this.money = Long.valueOf(money);
  }
  
  public void setOpenPrice(int openPrice)
  {
    this.openPrice = openPrice;
  }
  
  public void setTotal(long total)
  {
    this.total = Long.valueOf(total);
  }
}
