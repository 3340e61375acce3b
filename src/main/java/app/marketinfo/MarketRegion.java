/*
 * Market regions, the element type declared by AppConfig's index table accessors.
 */
package app.marketinfo;

public enum  MarketRegion {
    None,
    HK,
    China,
    Global
}
