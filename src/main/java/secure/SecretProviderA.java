package secure;

/** The second halves of the chart data files' key and IV (core.SecureKeys joins B's half and this one). */
public final class SecretProviderA {
    public static SecretProviderA instance;

    public static synchronized SecretProviderA getInstance() {
        if (instance == null) {
            instance = new SecretProviderA();
        }
        return instance;
    }

    public String getComSec() {
        return "m7Ta0RkE";
    }

    public String getComKey() {
        return "Hy5dJ1oU";
    }
}
