package app.marketinfo;

public enum Language2
{
    English,
    CHS,
    CHT
}
