package com.garnoza.e2ee.crypto;

public class ParameterOptions {
}
