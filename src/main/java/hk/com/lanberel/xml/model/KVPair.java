/*
 * Bare holder of a key, caption and value as public strings.
 */
package hk.com.lanberel.xml.model;

public class KVPair {
	public String key;
	public String caption;
	public String value;
}
