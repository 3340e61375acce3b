/*
 * Turns an XMLRequestMessage into a RequestMessage's byte content: isValid serializes it with a
 * shared Persister, pads and encrypts the bytes when the trade session holds a non-empty
 * encryption key, then updates the header.
 */
package app.market.request;

import hk.com.lanberel.xml.XMLRequestMessage;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.core.Persister;

import l8.NumberFormatter;

public final class ApiRequest extends RequestMessage
{
  /**
   * Shared by all instances; the first constructor call creates it.
   */
  public static Persister persister;
  public final XMLRequestMessage requestMessage;


  @Override
  public final boolean isValid()
  {
    try {

      ByteArrayOutputStream os = new ByteArrayOutputStream();
      persister.write(this.requestMessage, os);

      String test = os.toString("UTF-8");
      String key = TradeSessionHolder.instance.encryptionKey;
      if (!(key == null ? "" : key).equals(""))
      {

        // pad with spaces up to the next multiple of 8 bytes
        int i = 8 - os.size() % 8;
        // Example: 13 bytes gets 8 - 5 = 3 spaces, giving 16; a size already a multiple of 8, such
        // as 16, gets 8 more.
        for (int j = 0; j < i; j++) {
          os.write(32);
        }
        this.content = os.toByteArray();
        int len = this.content.length;
        this.content = NumberFormatter.encrypt(this.content);
      } else {
        this.content = os.toByteArray();
      }
      os.close();

      this.updateHeader();

      return true;
    } catch (Throwable e) {
      e.printStackTrace();

    }
    return false;
  }

  /**
   * prepare, isReady and canSend each redo the whole serialization and encryption.
   */
  public final boolean prepare() {
    return isValid();
  }

  public final boolean isReady() {
    return isValid();
  }

  public final boolean canSend() {
    return isValid();
  }

  public ApiRequest()
  {
    if (persister == null) {
      persister = new Persister();
    }
    this.requestMessage = new XMLRequestMessage();
  }

  public XMLRequestMessage getRequestMessage() {
    return this.requestMessage;
  }
}
