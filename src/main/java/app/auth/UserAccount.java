package app.auth;

/**
 * A row of the token's PIN list: the account (user) of the token, its secret and OTP type (0 time based,
 * 1 counter based), its counter and the PIN shown now.
 */
public final class UserAccount {
    public String user;
    public String secret;
    public int type;
    public int counter;
    public String pinText;
}
