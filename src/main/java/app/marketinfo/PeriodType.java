/*
 * Period kinds as bare constants, with None first at ordinal 0.
 */
package app.marketinfo;

public enum  PeriodType {
    None,
    FullYear,
    HalfYear
}
