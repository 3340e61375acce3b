package app.marketinfo;

/**
 * None is ordinal 0. PeerComparsion is spelled as declared, so valueOf and name() use exactly this
 * spelling.
 */
public enum StockDetailTab
{
    None,
    Profile,
    PL,                  // Profit and Loss
    Balance,             // Balance Sheet
    Cashflow,            // Cash Flow
    Dividend,            // Dividend
    RelatedWarrants,     // Related Warrants
    RelatedCBBCs,        // Related CBBCs
    Summary,             // Summary
    Earnings,            // Earnings
    Statistics,          // Statistics
    FinancialStrength,   // Financial Strength
    AnnualStmt,          // Annual Statement Item Name
    QuarterStmt,         // Quarter Statement Item Name
    PeerComparsion       // Peer Comparison
}
