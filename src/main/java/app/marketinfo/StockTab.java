package app.marketinfo;

/**
 * None is ordinal 0. valueOf needs names exactly as declared, case included.
 */
public enum StockTab
{
    None,
    News,   // News
    Chart,  // Chart
    Info,   // Info
    Industry,
    Fund,
    Warrant,  // Warrant
    CBBC
}
