/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart;

public class Wall extends TeeBase {

	public Wall(IBaseChart c) {
		super(c);
	}
}
