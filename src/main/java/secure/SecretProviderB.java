package secure;

/** The first halves of the chart data files' key and IV (core.SecureKeys joins this half and A's). */
public final class SecretProviderB {
    public static SecretProviderB instance;

    public static synchronized SecretProviderB getInstance() {
        if (instance == null) {
            instance = new SecretProviderB();
        }
        return instance;
    }

    public String getComSec() {
        return "c9Fq2LxW";
    }

    public String getComKey() {
        return "Q3vN8pZs";
    }
}
