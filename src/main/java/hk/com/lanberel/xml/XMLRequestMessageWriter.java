/*
 * Holds name/value pairs for the top-level attributes and elements of a <message> root in two hash
 * maps, both created in the constructor.
 */
package hk.com.lanberel.xml;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Root;

@Root(name="message",strict=false)
public class XMLRequestMessageWriter {
	
	Map<String,String> __topLevelAttribute;
	Map<String,String> __topLevelElement;

	public XMLRequestMessageWriter() {
		__topLevelAttribute = new HashMap<String,String>(); 
		__topLevelElement = new HashMap<String,String>();
	}
	/**
	 * A repeated name replaces the earlier value, and the map keeps no insertion order.
	 */
	public void setAttribute(String name, String value) {
		__topLevelAttribute.put(name, value);
	}
	public void setElement(String name, String value) {
		__topLevelElement.put(name, value);
	}
}
