/*
 * A plain ArrayList of AHStock rows, used as the A/H list model.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;

public class AHShares extends ArrayList<AHStock> {
}
