package com.garnoza.e2ee.crypto;

public interface Parameters {
}
