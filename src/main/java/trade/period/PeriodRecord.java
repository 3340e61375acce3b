/*
 * Holds one period record as public fields with plain accessors, and implements DataItem by
 * reporting a fixed length of 20. Nothing here computes or validates values.
 */
package trade.period;

import app.market.CodeInfo;
import protocol.DataItem;

public final class PeriodRecord
  implements DataItem
{
  public int beginPosition;
  public CodeInfo codeInfo;
  public short day;
  public short period;
  public short periodNum;
  public short size;
  
  /**
   * Widens the int field to long. The setter only accepts int, so the value always fits.
   */
  public long getBeginPosition()
  {
    return beginPosition;
  }
  
  public CodeInfo getCodeInfo()
  {
    return codeInfo;
  }
  
  public short getDay()
  {
    return day;
  }
  
  @Override
  public int getLength()
  {
    // Constant 20, whatever the fields hold.
    return 20;
  }
  
  public short getPeriod()
  {
    return period;
  }
  
  public short getPeriodNum()
  {
    return periodNum;
  }
  
  public short getSize()
  {
    return size;
  }
  
  public void setBeginPosition(int beginPosition)
  {
    this.beginPosition = beginPosition;
  }
  
  public void setCodeInfo(CodeInfo codeInfo)
  {
    this.codeInfo = codeInfo;
  }
  
  public void setDay(short day)
  {
    this.day = day;
  }
  
  public void setPeriod(short period)
  {
    this.period = period;
  }
  
  public void setPeriodNum(short periodNum)
  {
    this.periodNum = periodNum;
  }
  
  public void setSize(short size)
  {
    this.size = size;
  }
}
