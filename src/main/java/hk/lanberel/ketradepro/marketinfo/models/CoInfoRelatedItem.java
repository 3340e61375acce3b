/*
 * Holds two fixed three-slot string arrays, filled in order from the constructor's six arguments.
 */
package hk.lanberel.ketradepro.marketinfo.models;

public class CoInfoRelatedItem {
    /**
     * Always length 3; slots stay null only if null is passed in.
     */
    public String[] leftItems = new String[3];
    public String[] rightItems = new String[3];

    public CoInfoRelatedItem(String left0, String left1, String left2, String right0, String right1, String right2) {
        leftItems[0] = left0;
        leftItems[1] = left1;
        leftItems[2] = left2;

        rightItems[0] = right0;
        rightItems[1] = right1;
        rightItems[2] = right2;
    }

}
