/*
 * Response message that lists bank accounts, each parsed from an inline bank element, and turns
 * them into display lines.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import stringutil.StringUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class bank_master_enq_response extends XMLApiResponseMessage
{
    @ElementList(inline = true, required = false)
    public List<bank_master_enq_response_bank_acc> bank;

    /**
     * Builds one line per account. With a bank name, the pieces passed to StringUtils.concat are
     * ccy, " : ", bank_name, a space and bank_acc. Without a name they are only ccy, " : " and
     * bank_acc. Returns an empty array, not null, when bank is null or empty.
     */
    public String[] getBankMasterForDisplay()
    {
        List<String> arr = new ArrayList<String>();
        if (bank != null)
        {
            for (bank_master_enq_response_bank_acc e : bank)
            {
                if (e.bank_name != null && e.bank_name.length() > 0)
                {
                    arr.add(StringUtils.concat(e.ccy, " : " , e.bank_name , " " , e.bank_acc));
                }
                else
                {
                    arr.add(StringUtils.concat(e.ccy, " : " , e.bank_acc));
                }
            }
        }

        return arr.toArray(new String[arr.size()]);
    }

    @Override
    public void validate()
    {
        if (bank != null)
        {
            String xmlType = this.getClass().toString();
            int bankSize = bank.size();
        }
    }
}
