/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

public class Footer extends Title {

	private static final long serialVersionUID = 1L;

	public Footer(IBaseChart c) {
		super(c);
	}
}
