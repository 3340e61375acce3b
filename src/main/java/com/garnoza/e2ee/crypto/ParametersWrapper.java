/*
 * Pairs a Parameters object with a ParameterOptions. When no options are given, getOptions creates
 * a default one on its first call and keeps it, so it never returns null.
 */
package com.garnoza.e2ee.crypto;

public class ParametersWrapper implements Parameters  {
    private Parameters wrapped;
    private ParameterOptions options = null;

    public ParametersWrapper(Parameters wrapped) {
        this.wrapped = wrapped;
    }

    public ParametersWrapper(Parameters wrapped, ParameterOptions options) {
        this.options = options;
        this.wrapped = wrapped;
    }

    public ParameterOptions getOptions() {
    	if (options == null) {
    		options = new ParameterOptions();
    	}
        return options;
    }

    public Parameters getWrapped() {
        return wrapped;
    }
}
