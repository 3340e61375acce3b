/*
 * Keeps a process-wide list of mapping entries downloaded from two web-service URLs, and answers
 * code lookups in both directions against that list. downloadHKSHProductImpl formats each URL
 * template from ExtendedApplication with a fresh auth code and fetches it asynchronously through
 * HttpClientHolder. The callbacks parse the JSON reply and append every entry to the shared
 * hkshMapping list. Each lookup first triggers the download and then scans the list under its
 * lock, so its result depends on which replies have already arrived.
 */
package hk.com.lanberel.xml.model;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.quote.util.AuthCodeGenerator;

import app.settings.HttpClientHolder;

import hk.com.lanberel.ExtendedApplication;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AHMapping {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same list and flags.
     */
    private static AHMapping instance = new AHMapping();

    /**
     * Each flag is set only inside its HTTP callback after a whole reply has been added. While a
     * flag is false, every download call issues a new request for that URL.
     */
    private boolean hkszDownloadCompleted = false;
    /**
     * Both downloads append to this single list. Reads and writes go through synchronized
     * (hkshMapping) because the callbacks may run on a different thread from the lookups.
     */
    public ArrayList<HKSHMappingEntry> hkshMapping = new ArrayList<>();
    private boolean hkshDownloadCompleted = false;

    public static AHMapping getInstance() {

        return instance;
    }

    public void downloadHKSHProduct() {

        downloadHKSHProductImpl();
    }

    /**
     * Returns at once; both requests, if still needed, are started before either reply arrives,
     * and their entries land in hkshMapping later.
     */
    public void downloadHKSHProductImpl() {

        if (!hkshDownloadCompleted) {
            String authCode = AuthCodeGenerator.INSTANCE.getLanberelWebServiceAuthCode();
            String url = String.format(ExtendedApplication.shUrlTemplate, authCode);
            try {
                HttpClientHolder.getInstance().fetchAsync(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // A non-successful status throws out of the callback before any parsing,
                        // leaving the flag false so a later call fetches again.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                        String responseData = "";
                        try {
                            // A decoding or JSON error falls into the catch below with the flag
                            // still false; entries already appended before the error stay in the
                            // list.
                            responseData = new String(response.body().bytes(), "UTF-8");
                            JSONObject root = new JSONObject(responseData);
                            // Only a reply whose sc field is 0 is consumed; any other value is
                            // skipped silently and the URL is requested again on the next call.
                            if (root.getInt("sc") == 0) {
                                JSONArray jsonArray = root.getJSONArray("rl");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    HKSHMappingEntry entry = HKSHMappingEntry.newInstance(obj);
                                    String ec1 = entry.ec1;
                                    synchronized (hkshMapping) {
                                        hkshMapping.add(entry);
                                    }
                                }
                                // Set after the loop, so an array that fails partway does not mark
                                // this URL as done.
                                hkshDownloadCompleted = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same flow as above for the second URL, filling the same list but guarded by its own
        // flag.
        if (!hkszDownloadCompleted) {
            String authCode = AuthCodeGenerator.INSTANCE.getLanberelWebServiceAuthCode();
            String url = String.format(ExtendedApplication.szUrlTemplate, authCode);
            try {
                HttpClientHolder.getInstance().fetchAsync(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                        String responseData = "";
                        try {
                            responseData = new String(response.body().bytes(), "UTF-8");
                            JSONObject root = new JSONObject(responseData);
                            if (root.getInt("sc") == 0) {
                                JSONArray jsonArray = root.getJSONArray("rl");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    HKSHMappingEntry entry = HKSHMappingEntry.newInstance(obj);
                                    String ec1 = entry.ec1;
                                    synchronized (hkshMapping) {
                                        hkshMapping.add(entry);
                                    }
                                }
                                hkszDownloadCompleted = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps only for exchange codes SHA or SZA; any other code returns null, and a null
     * exchange_code throws inside the try and also yields null.
     */
    public String hkexProductCode(String productCode, String exchange_code) {
        try {
            if (exchange_code.equals("SHA") || exchange_code.equals("SZA")) {
                return hkexProductCode(productCode);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public String shaProductCode(String productCode, String exchange_code) {
        try {
            if (exchange_code.equals("SHA") || exchange_code.equals("SZA")) {
                return shaProductCode(productCode);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Returns the first non-null result that an entry gives, scanning in insertion order. Because
     * the download is asynchronous, a call made before any reply is parsed sees an empty list and
     * returns null.
     */
    public String hkexProductCode(String productCode) {
        String hkexProductCode = null;
        try {
            downloadHKSHProduct();
            synchronized (hkshMapping) {
                for (int i = 0; i < hkshMapping.size(); i++) {
                    hkexProductCode = hkshMapping.get(i).getHKEXProductCodeFromSHAProductCode(productCode);
                    if (hkexProductCode != null) {
                        return hkexProductCode;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return hkexProductCode;
    }

    /**
     * Reverse lookup with the same scan: if two entries both match, the one added first wins.
     */
    public String shaProductCode(String productCode) {
        String shafProductCode = null;
        try {
            downloadHKSHProduct();
            synchronized (hkshMapping) {
                for (int i = 0; i < hkshMapping.size(); i++) {
                    shafProductCode = hkshMapping.get(i).getSHAProductCodeFromHKEXProductCode(productCode);
                    if (shafProductCode != null) {
                        return shafProductCode;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return shafProductCode;
    }
}
