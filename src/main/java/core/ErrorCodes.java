package core;

public final class ErrorCodes {
    /** An error that has no code of its own. */
    public static final int DEFAULT_CODE = -1;
}
