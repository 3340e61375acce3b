/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.talverex.teechart;

public class Footer extends Title {

	private static final long serialVersionUID = 1L;

	public Footer(IBaseChart c) {
		super(c);
	}
}
