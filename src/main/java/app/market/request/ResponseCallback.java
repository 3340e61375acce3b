package app.market.request;

import hk.com.lanberel.xml.model.XMLApiResponseMessage;

/**
 * Receives an ApiRequest with its parsed XMLApiResponseMessage.
 */
public abstract interface ResponseCallback
{
  public abstract void onResponse(ApiRequest paramApiRequest, XMLApiResponseMessage paramXMLApiResponseMessage, int paramInt);
  
  // after a connection error (the session's handler, what 1001)
  public default void onFinished() {
  }
}
