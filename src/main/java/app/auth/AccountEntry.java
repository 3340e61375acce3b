package app.auth;

/** One account of the software token: its name, secret, OTP type (0 time based, 1 counter based) and counter. */
public class AccountEntry {
    public String name;
    public String secret;
    public int type;
    public int counter;
}
