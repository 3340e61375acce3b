/*
 * A named ArrayList of Quote objects that adds no members of its own.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

public class IndexesQuote extends ArrayList<Quote> {

}
