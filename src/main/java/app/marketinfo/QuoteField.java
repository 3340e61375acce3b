/*
 * Quote field identifiers as plain constants with no values or behavior; Unknown comes first, so
 * its ordinal is 0.
 */
package app.marketinfo;

public enum QuoteField
{
    Unknown,
    Low_High,
    Open_Close,
    Close_Open,
    Volume,
    Turnover,
    Spread,
    Lot,
    P_E,
    Yield,
    Month1Low_High,
    Week52Low_High,
    MarketCap,
    CCY,		   // currency
    Bid1Price_Vol, // Bid1 price and volume
    Ask1Price_Vol, // Ask1 price and volume
    Month1Low,
    Month1High,
    Week52Low,
    Week52High,
    Bid1Price,
    Ask1Price,
    I_V,
    E_Price,
    DaystoExp,
    EGRatio,
    CallPrice
}
