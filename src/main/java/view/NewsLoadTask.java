package view;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.callback.DeferredAction;
import app.callback.NewsListFragment;
import app.click.CallbackHandler;
import app.marketinfo.AppConfig;
import app.settings.TaskRunnable;
import app.wrapper.HttpManager;

import hk.lanberel.ketradepro.marketinfo.models.News;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads news over the web API (as DownloadAttachmentTask): 2 the headlines of one stock for NewsListFragment.
 * The answer (CallbackHandler) puts the JSON in {@code newsData} and calls onDataLoaded.
 */
public final class NewsLoadTask extends AsyncTask<String, Void, Boolean> {
    public final int mode;
    public final Object activity;
    public final String url;
    public final String stockCode;
    public Object newsData;

    public NewsLoadTask(Object owner, String url, String stockCode, int mode) {
        this.mode = mode;
        this.activity = owner;
        this.url = url;
        this.stockCode = stockCode;
    }

    @Override
    public final Boolean doInBackground(String... params) {
        try {
            String requestUrl = this.url.replace("[PRODUCT_CODE]", this.stockCode).replace("[TOKEN]", AppConfig.getInstance().getFd2Token());
            HttpManager.getInstance().sendRequest(requestUrl, new CallbackHandler(this, this.mode));
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public final void onDataLoaded(Boolean loaded) {
        if (this.newsData instanceof JSONObject) {
            // one story for NewsDetailActivity
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 23));
            return;
        }
        NewsListFragment fragment = (NewsListFragment) this.activity;
        JSONArray headlines = (JSONArray) this.newsData;
        fragment.loading = false;
        fragment.newsList.clear();
        for (int i = 0; headlines != null && i < headlines.length(); i++) {
            try {
                JSONObject item = headlines.getJSONObject(i);
                News news = new News();
                news.setId(item.getString("Id"));
                news.setDate(item.getJSONArray("Hline").getJSONObject(0).getString("Time"));
                news.setTitle(item.getJSONArray("Hline").getJSONObject(0).getString("Text"));
                fragment.newsList.add(news);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 12));
    }
}
