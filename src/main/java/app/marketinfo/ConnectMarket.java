package app.marketinfo;

/**
 * None comes first, so it is values()[0] with ordinal 0.
 */
public enum ConnectMarket
{
    None,
    HK,      // Hong Kong
    GGT,
    CN,      // China
    HGT,
    Latest,  // Latest
    Company, // Company
    CompanyWebPage	// Company Web Page
}
