/*
 * The kinds of tab view TabBar can build; the attribute values 0, 1 and 2 map to these constants
 * in order.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

public enum TabBarMode {


    TEXT_IMAGE,


    TEXT,

    IMAGE

}
