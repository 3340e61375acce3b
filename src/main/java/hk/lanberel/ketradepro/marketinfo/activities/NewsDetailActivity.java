package hk.lanberel.ketradepro.marketinfo.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.trade.ui.CoInfoResponseListener;

import hk.com.lanberel.pchk.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.NewsesRequest;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceActivity;

import java.io.File;

import news.download.DownloadAttachmentTask;

/**
 * One news story: asks the news server for the story of the id it was started with ("newsID"), shows its
 * headline, time and text, and downloads and opens an attachment that the story links to.
 */
public abstract class NewsDetailActivity extends BaseSpiceActivity {
    public static int instanceCount;

    public String newsID;
    public String newsTitle;
    public News news;
    public ProgressDialog progressDialog;
    public String attachmentUrl;
    public boolean downloading;
    public TextView titleTextView;
    public TextView dateTextView;
    public WebView storyWebView;

    public abstract int getLayoutResourceId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(getLayoutResourceId());
        newsID = getIntent().getStringExtra("newsID");
        newsTitle = getIntent().getStringExtra("newsTitle");
        titleTextView = (TextView) findViewById(R.id.newsDetailTitleTextView);
        dateTextView = (TextView) findViewById(R.id.newsDetailDateTextView);
        storyWebView = (WebView) findViewById(R.id.newsDetailWebView);
        titleTextView.setText(newsTitle == null ? "" : newsTitle);
        storyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                downloadAttachment(url);
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (news == null) {
            getSpiceManager().execute(new NewsesRequest(newsID), new CoInfoResponseListener(this, 6));
        }
    }

    @Override
    public void onDestroy() {
        instanceCount--;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void reloadData() {
        if (news == null) {
            return;
        }
        if (news.getTitle() != null) {
            titleTextView.setText(news.getTitle());
        }
        dateTextView.setText(news.getDate() == null ? "" : news.getDate());
        String story = news.getStory() == null ? "" : news.getStory();
        storyWebView.loadDataWithBaseURL(null, story.replace("\n", "<br/>"), "text/html", "UTF-8", null);
    }

    public void downloadAttachment(String url) {
        if (downloading || url == null) {
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (name.length() == 0) {
            name = "attachment";
        }
        File file = new File(getCacheDir(), name);
        if (file.exists()) {
            file.delete();
        }
        downloading = true;
        attachmentUrl = url;
        new DownloadAttachmentTask(this, url, file.getAbsolutePath()).execute();
    }

    public void onDownloadFinished() {
        downloading = false;
    }

    /** The MIME type of the attachment last downloaded, from its file extension. */
    public String getApplicationType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(attachmentUrl == null ? "" : attachmentUrl);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "application/pdf" : type;
    }
}
