/*
 * A named ArrayList of News items that adds no members of its own.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

public class Newses extends ArrayList<News> {
}
