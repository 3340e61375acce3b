/*
 * Handles OkHttp responses for several market-info and news screens. The kind chooses both the
 * type the target is cast to and how the JSON body is parsed into it. Each branch reads the body
 * as UTF-8 JSON and writes the parsed values into fields on the target or on objects it holds. It
 * then either calls the target's loaded hook or posts a DeferredAction to the main thread to
 * refresh views. Parse errors are printed and swallowed, so a failed parse can leave the target
 * partly updated with no refresh. onFailure acts only for kind 4, where it clears the fragment's
 * loading flag.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;

import app.callback.CoInfoRelatedFragment;
import app.callback.DeferredAction;
import app.callback.MarketTabHost;
import app.callback.NewsListFragment;
import config.DefaultConfig;
import format.NumberFormatter;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import listener.ListenerMarker;
import news.download.DownloadAttachmentTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import view.NewsLoadTask;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHandler implements Callback, MarketTabHost, ListenerMarker {
    /**
     * Selects the branch in onResponse and onFailure, and so the type target is cast to: 0 is a
     * CNMarketDetailActivity, 4 a CoInfoRelatedFragment, 6 a DownloadAttachmentTask, and 1 or any
     * unlisted value a NewsLoadTask.
     */
    public final int kind;
    public final Object target;

    public CallbackHandler() {
        kind = 9;
        target = DefaultConfig.defaultValue;
    }

    public CallbackHandler(Object obj, int i) {
        kind = i;
        target = obj;
    }

    private void failSilently(Call call, IOException iOException) {
    }

    private void failQuietly(Call call, IOException iOException) {
    }

    private void failWithoutAction(Call call, IOException iOException) {
    }

    private void failOnHold(Call call, IOException iOException) {
    }

    @Override
    public final void onFailure(Call call, IOException exc) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 4:
                ((CoInfoRelatedFragment) this.target).loading = false;
                break;
            default:
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        switch (this.kind) {
            case 0:
                CNMarketDetailActivity activity = (CNMarketDetailActivity) this.target;
                // A non-2xx status is raised as an IOException thrown out of onResponse instead of
                // being parsed.
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                        String string = json.getString("pt");
                        // sh and sz are true only for the exact string Y. A missing key throws
                        // JSONException, which the outer catch handles by abandoning the rest of
                        // the update.
                        activity.quote.isSHHK = "Y".equals(json.getString("sh"));
                        activity.quote.isSZHK = "Y".equals(json.getString("sz"));
                        // Product type codes map S and E to 2, W to 3 and C to 4, and any other
                        // code leaves type unchanged; the cast requires the quote to be a Stock.
                        if (string.equals("S")) {
                            ((Stock) activity.quote).type = 2;
                        } else if (string.equals("E")) {
                            ((Stock) activity.quote).type = 2;
                        } else if (string.equals("W")) {
                            ((Stock) activity.quote).type = 3;
                        } else if (string.equals("C")) {
                            ((Stock) activity.quote).type = 4;
                        }
                        activity.quote.p_e = NumberFormatter.parseDouble("pe", json);
                        activity.quote.yield = NumberFormatter.parseDouble("y", json);
                        Quote capQuote = activity.quote;
                        String marketCap = "";
                        // Market cap, days to expiry and issued shares are each parsed in their
                        // own try. A bad value falls back to an empty string or zero, and the
                        // remaining fields are still filled.
                        try {
                            marketCap = NumberFormatter.formatMarketCap(json.getString("mc"));
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        capQuote.setMarketCap(marketCap);
                        activity.quote.month1Low = NumberFormatter.parseDouble("ml", json);
                        activity.quote.month1High = NumberFormatter.parseDouble("mh", json);
                        activity.quote.week52Low = NumberFormatter.parseDouble("yl", json);
                        activity.quote.week52High = NumberFormatter.parseDouble("yh", json);
                        activity.quote.callPrice = NumberFormatter.parseDouble("cp", json);
                        activity.quote.e_price = NumberFormatter.parseDouble("sp", json);
                        activity.quote.i_v = NumberFormatter.parseDouble("iv", json);
                        Quote expiryQuote = activity.quote;
                        int daysToExp = 0;
                        try {
                            daysToExp = Integer.parseInt(json.getString("dte"));
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        expiryQuote.daysToExp = daysToExp;
                        Quote issuedQuote = activity.quote;
                        long issued = 0;
                        try {
                            issued = Long.parseLong(json.getString("isc"));
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        issuedQuote.isc = issued;
                        activity.quote.egRatio = NumberFormatter.parseDouble("eg", json);
                        // calculate runs only after every field is set, so derived values use the
                        // new data. The quote is handed to the fragment after that to be shown.
                        activity.quote.calculate();
                        activity.quoteFragment.setCurrentQuote(activity.quote);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    throw new IOException("Unexpected code " + response);
                }
            case 1:
                NewsLoadTask newsTask = (NewsLoadTask) this.target;
                response.isSuccessful();
                try {
                    // Stores the n object from the body and reports success; if reading or parsing
                    // fails, onDataLoaded is not called.
                    newsTask.newsData = new JSONObject(new String(response.body().bytes(), "UTF-8")).getJSONObject("n");
                    newsTask.onDataLoaded(Boolean.TRUE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                CoInfoRelatedFragment coInfoRelatedFragment = (CoInfoRelatedFragment) this.target;
                // loading is cleared before parsing, so a parse failure still lets the fragment
                // request again.
                coInfoRelatedFragment.loading = false;
                response.isSuccessful();
                try {
                    JSONObject json = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                    // The list is cleared before the type check, so a relatedType other than 3 or
                    // 4, or a null field, leaves it empty and posts no refresh.
                    coInfoRelatedFragment.relatedList.clear();
                    int relatedType = coInfoRelatedFragment.relatedType;
                    // relatedType 3 reads key 204 and relatedType 4 reads key 205 through
                    // parseField; any other type yields null.
                    String field = relatedType == 3 ? CoInfoRelatedFragment.parseField(coInfoRelatedFragment, json, "204") : relatedType == 4 ? CoInfoRelatedFragment.parseField(coInfoRelatedFragment, json, "205") : null;
                    if (field != null) {
                        ArrayList callCodes = new ArrayList();
                        ArrayList putCodes = new ArrayList();
                        String[] split = field.split(",");
                        // Each code is cut at its first c or p, so 12345c becomes 12345. c is
                        // checked first, so an entry holding both letters counts as a call, and an
                        // entry with neither is dropped.
                        for (int k = 0; k < split.length; k++) {
                            String code = split[k];
                            // entries end in 'c' for calls and 'p' for puts
                            if (code.indexOf(99) != -1) {
                                callCodes.add(code.substring(0, code.indexOf(99)));
                            } else if (code.indexOf(112) != -1) {
                                putCodes.add(code.substring(0, code.indexOf(112)));
                            }
                        }
                        callCodes.size();
                        putCodes.size();
                        // Packs calls and puts side by side, three of each per row, using the same
                        // index for both lists and a blank string where a list runs out. With 4
                        // calls and 2 puts, row 0 holds calls 0 to 2 and puts 0 and 1 plus a
                        // blank, and row 1 holds call 3 and five blanks.
                        for (int i = 0; i < callCodes.size() || i < putCodes.size(); i += 3) {
                            CoInfoRelatedItem coInfoRelatedItem = new CoInfoRelatedItem(i < callCodes.size() ? (String) callCodes.get(i) : "", (i + 1) < callCodes.size() ? (String) callCodes.get(i + 1) : "", (i + 2) < callCodes.size() ? (String) callCodes.get(i + 2) : "", i < putCodes.size() ? (String) putCodes.get(i) : "", (i + 1) < putCodes.size() ? (String) putCodes.get(i + 1) : "", (i + 2) < putCodes.size() ? (String) putCodes.get(i + 2) : "");
                            coInfoRelatedFragment.relatedList.add(coInfoRelatedItem);
                        }
                        coInfoRelatedFragment.relatedList.size();
                        // OkHttp delivers this callback off the main thread, so the view refresh
                        // is posted to the UI thread through the fragment's activity.
                        coInfoRelatedFragment.getActivity().runOnUiThread(new DeferredAction(this, 5));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                DownloadAttachmentTask downloadAttachmentTask = (DownloadAttachmentTask) this.target;
                response.isSuccessful();
                JSONObject json;
                try {
                    // Only a failure to read or parse the body returns here; the headline parsing
                    // below has its own handler.
                    json = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                    downloadAttachmentTask.getClass();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // For this kind the task's activity holds a NewsListFragment. The hlist array is
                // kept in the task's filePath field and read back from there while the list is
                // built.
                NewsListFragment newsListFragment = (NewsListFragment) downloadAttachmentTask.activity;
                try {
                    JSONArray headlines = (JSONArray) (downloadAttachmentTask.filePath = json.getJSONArray("hlist"));
                    newsListFragment.loading = false;
                    if (headlines != null) {
                        newsListFragment.newsList.clear();
                        for (int i = 0; i < ((JSONArray) downloadAttachmentTask.filePath).length(); i++) {
                            News news = new News();
                            // A JSONException in one headline is printed, and that News is still
                            // added with whatever fields were set before the error, so the list
                            // keeps one entry per array element.
                            try {
                                news.setId(((JSONArray) downloadAttachmentTask.filePath).getJSONObject(i).getString("Id"));
                                // Date and title come only from the first element of Hline.
                                news.setDate(((JSONArray) downloadAttachmentTask.filePath).getJSONObject(i).getJSONArray("Hline").getJSONObject(0).getString("Time"));
                                news.setTitle(((JSONArray) downloadAttachmentTask.filePath).getJSONObject(i).getJSONArray("Hline").getJSONObject(0).getString("Text"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            newsListFragment.newsList.add(news);
                        }
                        // This load always clears canLoadMore, which turns off further paging.
                        newsListFragment.canLoadMore = false;
                        ((JSONArray) downloadAttachmentTask.filePath).length();
                        boolean canLoadMore = newsListFragment.canLoadMore;
                        // The refresh is posted to the main looper because this code runs on
                        // OkHttp's callback thread.
                        new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 11));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                NewsLoadTask newsTask2 = (NewsLoadTask) this.target;
                response.isSuccessful();
                try {
                    JSONObject newsJson = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                    newsTask2.getClass();
                    // Stores the hlist array and reports success before clearing canLoadMore on
                    // the task's NewsListFragment, so onDataLoaded still sees the earlier
                    // canLoadMore value.
                    newsTask2.newsData = newsJson.getJSONArray("hlist");
                    newsTask2.onDataLoaded(Boolean.TRUE);
                    ((NewsListFragment) newsTask2.activity).canLoadMore = false;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
