/*
 * Screen kinds as bare constants, with None first at ordinal 0.
 */
package app.marketinfo;

public enum  ScreenType {
    None,
    Home,
    Quote,
    News,
    Market,
    Dividend,
    IPO,
    Industry,
    CoInfo,
    Index,
    CoInfoPhillip,
    LinkToOrderJournal,
    LinkToOutstandingOrder
}
