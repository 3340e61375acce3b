/*
 * Downloads a news attachment to a local file and opens it, or sends a token-substituted request,
 * depending on which constructor built the task. The activity constructor sets mode 0 with a
 * target file path, and the fragment constructor sets mode 1 with no path. In mode 0, onPreExecute
 * shows a progress dialog held on the activity, doInBackground copies the HTTP response into the
 * file, and onPostExecute dismisses the dialog and then either opens the file in a chooser or
 * shows a failure toast. In mode 1 the request goes to HttpManager and its reply goes to a
 * CallbackHandler, so the task's own result stays false and is not acted on.
 */
package news.download;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import app.click.CallbackHandler;
import app.marketinfo.AppConfig;
import app.wrapper.HttpManager;
import app.callback.NewsListFragment;
import app.market.request.ToastRunnable;
import dialog.DialogCancelListener;
import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.com.lanberel.pchk.trade.R;
import app.util.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Task to download a news attachment (mode 0) or to send a token request (mode 1).
 */
public final class DownloadAttachmentTask  extends AsyncTask<String, Void, Boolean> {

    // 0: download an attachment for NewsDetailActivity, 1: request for NewsListFragment
    public final int mode;
    /**
     * Holds a NewsDetailActivity in mode 0 or a NewsListFragment in mode 1; the mode 0 branches
     * cast it back, so mode and object must match.
     */
    public final Object activity;

    /**
     * Only set by the mode 0 constructor; the download and open steps read it as a String.
     */
    public Object filePath;
    public String url;

    public DownloadAttachmentTask(NewsDetailActivity pNewsDetailActivity, String url, String filePath){
        this.mode = 0;
        activity = pNewsDetailActivity;
        this.url = url;
        this.filePath = filePath;
    }

    public DownloadAttachmentTask(NewsListFragment pNewsListFragment, String url) {
        this.mode = 1;
        activity = pNewsListFragment;
        this.url = url;
    }


    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                super.onPreExecute();

                NewsDetailActivity newsDetailActivity =
                        (NewsDetailActivity) activity;

                // The dialog is created once and kept on the activity, so later downloads reuse
                // the same dialog and its cancel listener instead of building another.
                if (newsDetailActivity.progressDialog == null) {

                    newsDetailActivity.progressDialog = new ProgressDialog(newsDetailActivity);

                    newsDetailActivity.progressDialog.setCancelable(true);
                    newsDetailActivity.progressDialog.setMessage(newsDetailActivity.getString(R.string.news_detail_downloading_attachment));
                    newsDetailActivity.progressDialog.setOnCancelListener(
                            new DialogCancelListener(this, 1));
                }

                newsDetailActivity.progressDialog.show();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public Boolean doInBackground(String... params) {
        Boolean flag = false;
        switch (mode) {
            case 0:
                InputStream stream = null;
                OutputStream out = null;

                try {
                    URL url = new URL(this.url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    stream = conn.getInputStream();

                    File file = new File((String) filePath);
                    // The copy runs only when the file does not exist yet; an existing file leaves
                    // flag false, so onPostExecute reports a failure rather than opening it.
                    if (!file.exists()) {
                        file.createNewFile();

                        out = new FileOutputStream(file);
                        // Copies in 512-byte chunks until read returns -1 at end of stream; a
                        // 1300-byte body takes three reads of 512, 512 and 276 bytes.
                        byte buf[] = new byte[512];
                        int len;

                        while ((len = stream.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }

                        out.flush();
                        out.close();
                        flag = true;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e){
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                try {
                    // The [TOKEN] placeholder in the URL is replaced with the current token before
                    // sending; the reply is delivered to the CallbackHandler, not returned here,
                    // so flag stays false.
                    this.url = this.url.replace("[TOKEN]", AppConfig.getInstance().getFd2Token());
                    HttpManager.getInstance().sendRequest(this.url, new CallbackHandler(this, 6));
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return flag;
    }

    @Override
    public void onPostExecute(Boolean result) {
        switch (mode) {
            case 0:
                super.onPostExecute(result);

                NewsDetailActivity newsDetailActivity =
                        (NewsDetailActivity) activity;

                newsDetailActivity.progressDialog.dismiss();
                newsDetailActivity.onDownloadFinished();

                if(result) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    File file = new File(Uri.fromFile(new File((String) filePath)).getPath());
                    // The file is exposed through the FileProvider whose authority is the package
                    // name plus ".provider", and read permission is granted so the chosen viewer
                    // can open the content URI; the MIME type comes from the activity.
                    Uri type = FileProvider.getUriForFile(newsDetailActivity.getApplicationContext(),
                            newsDetailActivity.getApplicationContext().getPackageName() + ".provider", file);
                    intent.setDataAndType(type, newsDetailActivity.getApplicationType());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    newsDetailActivity.startActivity(Intent.createChooser(intent, ""));
                } else {
                    String msg = newsDetailActivity.getString(R.string.news_detail_download_attachment_fail);

                    // Posted to the main thread with zero delay, so the toast is shown through the
                    // shared main-thread runner.
                    AppContext.runOnMainThreadDelayed(new ToastRunnable(msg),
                            0L);

                }
                break;
            default:
                super.onPostExecute(result);
                break;
        }
    }
}
