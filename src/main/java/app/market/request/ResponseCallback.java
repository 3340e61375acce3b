package app.market.request;

import hk.com.lanberel.xml.model.XMLApiResponseMessage;

public abstract interface ResponseCallback
{
  public abstract void onResponse(ApiRequest paramApiRequest, XMLApiResponseMessage paramXMLApiResponseMessage, int paramInt);
  
  public abstract void onFinished();
}
