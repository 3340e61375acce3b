package com.garnoza.e2ee.crypto;

public class AsymmetricKeyParameters implements Parameters {
    private boolean isPrivate;

    public AsymmetricKeyParameters(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isPrivate() {
        return isPrivate;
    }
}
