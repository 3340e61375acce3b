/*
 * Kinds of quote lists as bare constants, with None first at ordinal 0.
 */
package app.marketinfo;

public enum  QuoteListType {
    None,
    Indexes,
    Top20Stock,
    Top20Warrant,
    Top20CBBC,
    BlueChips,
    RedChips,
    HShares,
    AHShares,
    Industry,
    TopVolume,
    TopGainers,
    TopLosers
}
