/*
 * Languages that AppConfig maps to locale codes and charsets.
 */
package app.marketinfo;

public enum MarketInfoLanguage
{
    English,
    CHS,
    CHT
}
