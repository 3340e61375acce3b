/*
 * Base for records that carry a string record ID and a fromLG flag, both public fields with plain
 * accessors.
 */
package trade.quote;

public abstract class RecordBase
{
  public boolean fromLG;
  public String recordID;
  
  public String getRecordID()
  {
    return recordID;
  }
  
  public boolean isFromLG()
  {
    return fromLG;
  }
  
  public void setFromLG(boolean fromLG)
  {
    this.fromLG = fromLG;
  }
  
  public void setRecordID(String recordID)
  {
    this.recordID = recordID;
  }
}
