/*
 * Holds app-wide market info settings in one shared instance, reached through getInstance or
 * INSTANCE. It covers index code lists and their real-time flags, font sizes, language, tokens,
 * session ids and a loading dialog. Most settings are public fields with plain getters and
 * setters, so callers may use either. fd2Token, updatedNewsApi, phillipDataApiHost and debugMode
 * are static, so they are shared however they are reached. Language drives the locale and charset
 * strings. showProgressDialog builds the dialog here, and ProgressDialogRunnable shows it on the
 * UI thread.
 */
package app.marketinfo;

import android.app.Activity;
import android.app.ProgressDialog;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class AppConfig {
    /**
     * Returns the same object on every call; it is created once, while the class initializes.
     */
    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Writes a static field, so the new host is seen through every reference to this class without
     * needing the instance.
     */
    public static void setPHILLIPDataAPIURLHost(String host){
    	phillipDataApiHost = host;
    }

    public boolean autoRefresh = false;

    public final void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean paused = false;

    public static boolean debugMode;

    public boolean forcePriceStreamingV2 = false;

    public void setForcePriceStreamingManagerUseV2Format(boolean forcePriceStreamingV2) {
        this.forcePriceStreamingV2 = forcePriceStreamingV2;
    }

    public String hkIndexesCode[];

    public String chinaIndexesCode[];

    public String worldIndexCode[];

    public boolean hkIndexesRealTime;

    public boolean chinaIndexesRealTime;

    public boolean worldIndexesRealTime;

    public boolean hkexShowBrokerPlate;

    public int quoteTitleFontSize;
    public int quoteValueFontSize;
    public int scrollTitleBarFontSize;

	public boolean resetPasswordAppear = true;
	public long autoCompleteWaitingTime = 1000;
	public boolean autoCompleteSearch = false;
	/**
	 * Static, so the instance methods setFd2Token and getFd2Token read and write one value shared
	 * by the whole class.
	 */
	public static String fd2Token = "";
	// the price feed's user and its data service v2 token (user_setting_response.updateLanberelFDServiceV2TokenFromPriceFeed)
	public String priceUsername = "";
	public String v2ServiceToken = "";
	// user_setting IsFullVersion / IsCNNewsSupported (TradeSession)
	public boolean cnNewsSupported;

	public void setFullVersion(boolean fullVersion) {
		this.paused = fullVersion;
	}

	public void setCNNewsSupported(boolean cnNewsSupported) {
		this.cnNewsSupported = cnNewsSupported;
	}

    /**
     * English falls to the default branch; with the initial CHT the result is zh-hk.
     */
    public String getLanguageCode() {
        switch (this.language) {
            case CHS:
                return "zh-cn";
            case CHT:
                return "zh-hk";
            default:
                return "en-us";
        }
    }

    /**
     * Same mapping as getLanguageCode: CHS gives gb, CHT gives big5, and English gives eng.
     */
    public String getCharsetName() {
        switch (this.language) {
            case CHS:
                return "gb";
            case CHT:
                return "big5";
            default:
                return "eng";
        }
    }

    /**
     * The cached dialog is reused only while it belongs to the same activity; a null dialog or a
     * different owner gets a new one with the loading style and message. isShowing is checked
     * before queueing, so a call while the dialog is visible posts nothing. The show runs later on
     * the owner's UI thread with action 0. Any failure is printed and swallowed, so callers never
     * see an error.
     */
    public void showProgressDialog(Activity owner) {
        try {
            if (this.progressDialog == null || this.progressDialog.getOwnerActivity() != owner) {
                this.progressDialog = new ProgressDialog(owner, R.style.loading_dialog);
                this.progressDialog.setOwnerActivity(owner);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.progressDialog.setMessage(owner.getString(R.string.loading));
            }
            if (!this.progressDialog.isShowing()) {
                owner.runOnUiThread(new ProgressDialogRunnable(this, 0));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getDevice_id() {
		return this.deviceId;
	}

	public void setDevice_id(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean getReset_password_appear() {
		return this.resetPasswordAppear;
	}

	public void setReset_password_appear(boolean resetPasswordAppear) {
		this.resetPasswordAppear = resetPasswordAppear;
	}

	public boolean getAutoCompleteSearch() {
		return this.autoCompleteSearch;
	}

	public void setAutoCompleteSearch(boolean autoCompleteSearch) {
		this.autoCompleteSearch = autoCompleteSearch;
	}

	public String getFd2Token() {
		return fd2Token;
	}

	public void setFd2Token(String fd2Token) {
		this.fd2Token = fd2Token;
	}

	public long getAutoCompleteWaitingTime() {
		return this.autoCompleteWaitingTime;
	}

	public void setAutoCompleteWaitingTime(long autoCompleteWaitingTime) {
		this.autoCompleteWaitingTime = autoCompleteWaitingTime;
	}

	public int availExchange = 0;

	public int getAvailExchange() {
		return this.availExchange;
	}

	public void setAvailExchange(int availExchange) {
		this.availExchange = availExchange;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes to its elements are seen
	 * here; the setter likewise keeps the caller's array.
	 */
	public String[] getHKIndexesCode() {
		return this.hkIndexesCode;
	}

	public void setHKIndexesCode(String[] hkIndexesCode) {
		this.hkIndexesCode = hkIndexesCode;
	}

	public String[] getChinaIndexesCode() {
		return this.chinaIndexesCode;
	}

	public void setChinaIndexesCode(String[] chinaIndexesCode) {
		this.chinaIndexesCode = chinaIndexesCode;
	}

	public String[] getWorldIndexCode() {
		return this.worldIndexCode;
	}

	public void setWorldIndexCode(String[] worldIndexCode) {
		this.worldIndexCode = worldIndexCode;
	}

	public boolean isHKIndexesRealTime() {
		return this.hkIndexesRealTime;
	}

	public void setHKIndexesRealTime(boolean hkIndexesRealTime) {
		this.hkIndexesRealTime = hkIndexesRealTime;
	}

	public boolean isChinaIndexesRealTime() {
		return this.chinaIndexesRealTime;
	}

	public void setChinaIndexesRealTime(boolean chinaIndexesRealTime) {
		this.chinaIndexesRealTime = chinaIndexesRealTime;
	}

	public boolean isWorldIndexesRealTime() {
		return this.worldIndexesRealTime;
	}

	public void setWorldIndexesRealTime(boolean worldIndexesRealTime) {
		this.worldIndexesRealTime = worldIndexesRealTime;
	}

	public boolean isHKEXShowBrokerPlate() {
		return this.hkexShowBrokerPlate;
	}

	public void setHKEXShowBrokerPlate(boolean hkexShowBrokerPlate) {
		this.hkexShowBrokerPlate = hkexShowBrokerPlate;
	}

	  public int getquoteTitlefontSize() {
	        return this.quoteTitleFontSize;
	    }

	  public void setquoteTitlefontSize(int fontSize) {
	        this.quoteTitleFontSize= fontSize;
	    }

	  public int getquoteValuefontSize() {
	        return this.quoteValueFontSize;
	    }

	  // value font size enlarged by a quarter
	  public int getquoteValueLargefontSize() {
	        // Integer division drops the remainder: 14 gives 14 + 3 = 17, and sizes below 4 get no
	        // increase.
	        return this.quoteValueFontSize+(this.quoteValueFontSize/4);
	    }

	  public void setquoteValuefontSize(int fontSize) {
	        this.quoteValueFontSize= fontSize;
	    }

	  public int getscrollTitlebarfontSize() {
	        return this.scrollTitleBarFontSize;
	    }

	  public void setscrollTitlebarfontSize(int fontSize) {
	        this.scrollTitleBarFontSize= fontSize;
	    }

	public static boolean updatedNewsApi = false;
    /**
     * Instance methods over a static flag, so a change made through any reference applies to all.
     */
    public boolean getUpdatedNewsAPI() {
		return updatedNewsApi;
	}

	public void setUpdatedNewsAPI(boolean updatedNewsApi) {
		AppConfig.updatedNewsApi = updatedNewsApi;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public static String phillipDataApiHost = "test-host.example:991";

	public boolean phillipLogic = false;

	public boolean isPhillip_logic() {
		return phillipLogic;
	}

	public void setPhillip_logic(boolean phillip_logic) {
		phillipLogic = phillip_logic;
	}

	public String phillipClientAccId = "";
	public String phillipSessionId = "";

	public String getPhillip_client_acc_id() {
		return phillipClientAccId;
	}

	public void setPhillip_client_acc_id(String phillipClientAccId) {
		this.phillipClientAccId = phillipClientAccId;
	}

	public String getPhillip_session_id() {
		return phillipSessionId;
	}

	public void setPhillip_session_id(String phillipSessionId) {
		this.phillipSessionId = phillipSessionId;
	}

	public int licenseType;

	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

    /**
     * Set by showProgressDialog and dereferenced by ProgressDialogRunnable, so the runnable needs
     * it built first.
     */
    public ProgressDialog progressDialog = null;

    public String deviceId = "";

    /**
     * Declared as a raw list but returned as a list of MarketRegion; the setter replaces the
     * reference instead of copying.
     */
    public ArrayList indexesTable = new ArrayList();

    public ArrayList<MarketRegion> getIndexesTable() {
        return indexesTable;
    }

    public void setIndexesTable(ArrayList<MarketRegion> indexesTable) {
        this.indexesTable = indexesTable;
    }

    public int indexbarQuoteRequestInterval = 15000;

    public int getIndexbarQuoteRequestInterval() {
        return indexbarQuoteRequestInterval;
    }

    public void setIndexbarQuoteRequestInterval(int indexbarQuoteRequestInterval) {
        this.indexbarQuoteRequestInterval = indexbarQuoteRequestInterval;
    }
    
    public String extraInfo="";
    public String extraData="";
    
    /**
     * Created during class initialization. The constructor only runs instance field initializers,
     * so the static fields keep their own values wherever this line sits.
     */
    public static final AppConfig INSTANCE = new AppConfig();
    public String nextViewUrl = "http://www.dzhnextview.com/next/";
    public String dzhNextViewUrl = "http://marketinfo.example/mts.web/shk/";
    public String dzhMobileUrl = "http://mobile.example/";
    /**
     * getLanguageCode and getCharsetName turn this default into zh-hk and big5 until setLanguage
     * changes it.
     */
    public MarketInfoLanguage language = MarketInfoLanguage.CHT;

    public MarketInfoLanguage getLanguage() {
        return language;
    }

    public void setLanguage(MarketInfoLanguage language) {
        this.language = language;
    }
}
