/*
 * Base for XML response messages read with Simple XML. strict = false ignores unknown elements,
 * and required = false leaves any absent attribute or element null. Subclasses add their own
 * payload fields and override validate. Each instance stamps __lastUpdated when it is constructed.
 */
package hk.com.lanberel.xml.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class XMLApiResponseMessage
{
    public String __lastUpdated = null;

    public XMLApiResponseMessage()
    {
        generateLastUpdated();
    }

    private void generateLastUpdated()
    {
        // The fixed English locale keeps the yyyy-MM-dd HH:mm:ss text independent of the device's
        // default locale. The time recorded is the moment of construction, in local time.
        __lastUpdated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public String getLastUpdated()
    {
        return __lastUpdated;
    }

    public String getStatus()
    {
        return status;
    }

    @Attribute(required = false)
    public String msgnum;

    @Attribute(required = false)
    public String msg_tag;

    @Attribute(required = false)
    public String type;

    @Element(required = false)
    public String target_url;

    @Element(required = false)
    public String status;

    /**
     * errorCode and error_code map to two separate elements, so a response may fill either one and
     * readers may need to check both.
     */
    @Element(required = false)
    public String errorCode;

    @Element(required = false)
    public String error_code;

    @Element(required = false)
    public String message_prompt;

    @Element(required = false)
    public String error;

    @Element(required = false)
    public String errorBasicStockInfo;

    @Element(required = false)
    public String information;

    public void validate()
    {
        // implement by child
        String xmlType = this.getClass().toString();
    }

    public void print()
    {
        // implement by child
    }
}
