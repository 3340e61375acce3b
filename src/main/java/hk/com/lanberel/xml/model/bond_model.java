/*
 * Holds a bond's issuer, code, name and currency, which the testing methods fill with placeholder
 * values.
 */
package hk.com.lanberel.xml.model;

import util.StringUtils;

import java.util.Random;

public class bond_model
{
    public String bondIssuerID;
    public String bondIssuerName;
    public String bondCode;
    public String bondName;
    public String bondCurrency;

    public void testing(int amount)
    {
        // Java's remainder keeps the sign, so IDs run from Random ID-3 to Random ID3. testing()
        // passes -1, giving Random ID-1, the same ID that bond_issuer.testing() sets.
        bondIssuerID = "Random ID" + (amount % 4);
        bondIssuerName = StringUtils.withNumber(amount, "RbondIssuerName");
        bondCode = StringUtils.withNumber(amount, "RbondCode");
        bondName = StringUtils.withNumber(amount, "RbondName");
        int tmpA = new Random().nextInt(5);
        bondCurrency = "Temp";
    }

    public void testing()
    {
        testing(-1);
    }
}
