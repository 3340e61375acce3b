/*
 * Holds a bond issuer's id and name. Both testing methods fill them with placeholder values, and
 * the indexed one passes index to StringUtils.withNumber.
 */
package hk.com.lanberel.xml.model;

import util.StringUtils;

public class bond_issuer
{
    public String bondIssuerID;
    public String bondIssuerName;

    public void testing(int index)
    {
        bondIssuerID = StringUtils.withNumber(index, "Random ID");
        bondIssuerName = StringUtils.withNumber(index, "RbondIssuerName");
    }

    public void testing()

    {
        bondIssuerID = "Random ID-1";
        bondIssuerName = "RbondIssuerName-1";

    }
}
