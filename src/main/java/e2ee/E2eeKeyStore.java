package e2ee;

import com.garnoza.e2ee.client.SncE2EEClient;

/**
 * The E2EE state of a login or password change: the server's RSA key ("modulus:exponent" hex), random
 * code and e2ee session id from init_session / pre_auth, the passwords typed, and their PIN blocks
 * encrypted with com.garnoza.e2ee.
 */
public final class E2eeKeyStore {
    public static final E2eeKeyStore instance = new E2eeKeyStore();

    // init_session_response (LoginFragment)
    public static String publicKey;
    public static String randomNo;

    public ApiCallback callback;
    public String e2ee_sid = "";
    public String public_key = "";
    public String random_code = "";
    public String oldPassword = "";
    public String newPassword = "";
    public String confirmNewPassword = "";
    public String posang_client_acc_code = "";
    public String otp_success = "";
    public String isFirstLogin = "";
    public String secondOTPBackpress = "N";
    public String secondOTPWrongPassword = "N";
    public String secondOTPWrongPasswordError = "";
    public String encryptChangePinForAM_oldAndNew = "";
    public String encryptChangePinForAM_confirm = "";
    public String encryptPinForAM = "";

    public static E2eeKeyStore getInstance() {
        return instance;
    }

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    public static void setRandomNo(String random) {
        randomNo = random;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    // Old and new PIN in one RSA block (PIN2); the result goes to the callback as "<sid>,<hex>".
    public void encryptChangePin(String sid, String publicKey, String randomCode, String oldPin, String newPin) {
        try {
            String encrypted = new SncE2EEClient().encryptPIN2(publicKey, randomCode, oldPin, newPin);
            this.encryptChangePinForAM_oldAndNew = encrypted;
            if (this.callback != null) {
                this.callback.onEncryptedOldAndNew(sid + "," + encrypted);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // The confirmed PIN alone in one RSA block (PIN1).
    public void storeKeys(String sid, String publicKey, String randomCode, String pin) {
        try {
            String encrypted = new SncE2EEClient().encryptPIN1(publicKey, randomCode, pin);
            this.encryptChangePinForAM_confirm = encrypted;
            if (this.callback != null) {
                this.callback.onEncryptedConfirm(encrypted);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void saveKeys(String sid, String publicKey, String randomCode, String pin) {
        storeKeys(sid, publicKey, randomCode, pin);
    }

    public String getE2ee_sid() { return this.e2ee_sid; }
    public void setE2ee_sid(String value) { this.e2ee_sid = value; }
    public String getPublic_key() { return this.public_key; }
    public void setPublic_key(String value) { this.public_key = value; }
    public String getRandom_code() { return this.random_code; }
    public void setRandom_code(String value) { this.random_code = value; }
    public String getOldPassword() { return this.oldPassword; }
    public void setOldPassword(String value) { this.oldPassword = value; }
    public String getNewPassword() { return this.newPassword; }
    public void setNewPassword(String value) { this.newPassword = value; }
    public String getConfirmNewPassword() { return this.confirmNewPassword; }
    public void setConfirmNewPassword(String value) { this.confirmNewPassword = value; }
    public String getPosang_client_acc_code() { return this.posang_client_acc_code; }
    public void setPosang_client_acc_code(String value) { this.posang_client_acc_code = value; }
    public void setOtp_success(String value) { this.otp_success = value; }
    public void setIsFirstLogin(String value) { this.isFirstLogin = value; }
    public String getSecondOTPBackpress() { return this.secondOTPBackpress; }
    public void setSecondOTPBackpress(String value) { this.secondOTPBackpress = value; }
    public String getSecondOTPWrongPassword() { return this.secondOTPWrongPassword; }
    public void setSecondOTPWrongPassword(String value) { this.secondOTPWrongPassword = value; }
    public String getSecondOTPWrongPasswordError() { return this.secondOTPWrongPasswordError; }
    public void setSecondOTPWrongPasswordError(String value) { this.secondOTPWrongPasswordError = value; }
    public void setEncryptChangePinForAM_oldAndNew(String value) { this.encryptChangePinForAM_oldAndNew = value; }
    public void setEncryptChangePinForAM_confirm(String value) { this.encryptChangePinForAM_confirm = value; }
    public void setEncryptPinForAM(String value) { this.encryptPinForAM = value; }
}
