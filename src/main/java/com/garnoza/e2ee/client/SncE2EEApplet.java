/*
 * Applet wrapper that exposes PIN encryption to a hosting page. init reads the public key, the
 * server random number and the session ID from applet parameters into fields. encryptPIN1 or
 * encryptPIN2 then validates the input, hands those fields and the PINs to an SncE2EEClient, and
 * returns its hex result or null. The validation methods record a message that
 * getinvalidPwdErrorMsg returns, so callers can read it after a null result. clearSensitiveData
 * resets the stored values, after which encryption returns null until the key is set again.
 */
package com.garnoza.e2ee.client;

import java.applet.Applet;
import java.util.StringTokenizer;

import text.HtmlBuilder;

public final class SncE2EEApplet extends Applet {

    private String password = null;
    private String oldPassword = null;
    private String randomNumber = null;
    private String pubKeyValue = null;
    private String sessionID = null;    
    /**
     * Static, so the banner prints once per loaded class, not once per applet instance.
     */
    private static boolean bannerShown = true;
        
    private static final String SAME_PASSWORD_MSG = "Old Password and new Password can't be same";
    private static final String EMPTY_PASSWORD_MSG = "Password can't be empty";
    /**
     * Holds the outcome of the latest validation call; an empty string means it passed.
     */
    private String errorMessage = "";
    
    private PinEncryptor client = new SncE2EEClient();

    public SncE2EEApplet() {
    }

    public String getSessionID() {
        return sessionID;
    }
    
    /**
     * Nulls every stored value, then asks for a garbage collection; System.gc is only a request,
     * so the old strings may stay in memory for a while.
     */
    public void clearSensitiveData() {
		setRandomNumber( null );
		setPubKeyValue( null );
		setSessionID( null );
		setPassword( null );
		setOldPassword( null );
    	System.gc();
    }    

    public void init() {
        printBanner();

        String rawPubKeyValue = getParameter( "PublicKeyValue" );
        // Splits on commas: with one token the key is the modulus alone, with two it is rebuilt as
        // "modulus,exponent", and any tokens after the second are ignored.
        StringTokenizer st = new StringTokenizer( rawPubKeyValue, "," );

        String modulus = "";
        String exponent = "";
        
        if ( st.hasMoreTokens() ) {
            modulus = st.nextToken();
        }
        String keyValue = modulus;
        if ( st.hasMoreTokens() ) {
            exponent = st.nextToken();
            keyValue = HtmlBuilder.concat(modulus, ",").append(exponent).toString();
        }

        setRandomNumber( getParameter( "RandomNumber" ) );
        setPubKeyValue( keyValue );
		setSessionID( getParameter( "SID" ) );
    }
    
    /**
     * Treats null and "" alike as empty, and clears the message on success so an earlier error
     * does not linger.
     */
    public boolean validateNotEmpty(String pin) {		
		if(pin==null || pin.equalsIgnoreCase("")){
			setErrorMessage(EMPTY_PASSWORD_MSG);
			return false;
		}else{
			setErrorMessage("");
			return true;
		}
    }
    
    public void setErrorMessage(String errorMssg) {
    	errorMessage = errorMssg;
    }
    
    /**
     * Each check overwrites errorMessage, so the message left behind comes from the first check
     * that fails.
     */
    public boolean validatePasswordChange(String oldPIN, String newPIN) {
    	if(!validateNotEmpty(oldPIN)){
    		return false;
    	}

    	if(!validateNotEmpty(newPIN)){
    		return false;
    	}    	
    	
    	// The comparison ignores case, so "abc1" and "ABC1" count as the same password.
    	if(oldPIN.equalsIgnoreCase(newPIN)) {
    		setErrorMessage(SAME_PASSWORD_MSG);
    		return false;
    	} else {
    		setErrorMessage("");
    		return true;
    	}
    }

    public void destroy() {
    }

    private void printBanner() {
        if ( bannerShown ) {
            System.out.println( "E-Trusted Guard 1.01. " +
                    "\nCopyright @ 2005-2006, Example Vendor Co." );
            bannerShown = false;
        }
    }
    
    public String encryptPIN1(String pin) throws Exception {
    	String encryptedValue = null;
    	// A missing key returns null without setting a message, while an empty PIN returns null
    	// with EMPTY_PASSWORD_MSG set.
    	if ( ( pubKeyValue == null || "".equals(pubKeyValue) ) ||
			!validateNotEmpty(pin) ) {
    		return null;
    	}

        try {
        	encryptedValue = client.encryptPIN1(pubKeyValue, randomNumber, pin);        	        
        } catch (Exception e) {
            System.out.println( "Exception: " + e.getMessage() );
            e.printStackTrace();
        } catch ( Throwable t ) {
            System.out.println( "Runtime Exception: " + t.getMessage() );
            t.printStackTrace();
        }
    	return encryptedValue;
    }
    
    public String encryptPIN2(String oldPIN, String newPIN) throws Exception {
    	String encryptedValue = null;
    	if ( ( pubKeyValue == null || "".equals(pubKeyValue) ) ||
    		!validatePasswordChange(oldPIN, newPIN) ) {
    		return null;
    	}

        try {
        	encryptedValue = client.encryptPIN2(pubKeyValue, randomNumber, oldPIN, newPIN);        	        
        } catch (Exception e) {
            System.out.println( "Exception: " + e.getMessage() );
            e.printStackTrace();
        } catch ( Throwable t ) {
            System.out.println( "Runtime Exception: " + t.getMessage() );
            t.printStackTrace();
        }
    	return encryptedValue;
    }    

    public String getPassword() {
	return password;
    }

    public String getOldPassword() {
	return oldPassword;
    }

    public String getPubKeyValue() {
	return pubKeyValue;
    }

    public String getRandomNumber() {
	return randomNumber;
    }

    public String getinvalidPwdErrorMsg() {
	return errorMessage;
    }

    public void setOldPassword(String pwd) {
	oldPassword = pwd;
    }

    public void setPassword(String pwd) {
	password = pwd;
    }

    public void setPubKeyValue(String pubKey) {
	pubKeyValue = pubKey;
    }

    public void setRandomNumber(String rn) {
	randomNumber = rn;
    }

    public void setSessionID(String sid) {
	sessionID = sid;
    }
   
    
}
