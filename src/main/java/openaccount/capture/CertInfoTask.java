/*
 * Posts a form-encoded request, built from the activity's request parameters, to its API URL, with
 * the encoded login token put in place of the [TOKEN] placeholder. Mode 0 fetches certificate
 * information: the response is parsed into the activity's resultJson, and after execution its
 * error_info text is shown and a follow-up TaskRunnable is scheduled. Any other mode asks for the
 * PDF to be signed by swapping getCertInfo for signPDF in the parameters, then either opens the
 * returned URL in a web view activity or shows the sign button again. Results are shared through
 * fields on the activity rather than the task's Boolean, which is always false.
 */
package openaccount.capture;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import app.settings.TaskRunnable;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.openAccount.SignPDFActivity;
import app.util.AppContext;
import app.util.JsonResultChecker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

public final class CertInfoTask extends AsyncTask<String, Void, Boolean> {

    public final int mode;
    public final SignPDFActivity activity;
    public final String token;

    public CertInfoTask(SignPDFActivity activity, String token, int index){
        this.mode = index;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public Boolean doInBackground(String... urls) {

        switch(mode) {
            case 0:
                try {
                    // Both fields are cleared first so a failed request leaves no earlier result;
                    // onPostExecute relies on resultJson staying null after any failure.
                    activity.resultText = "";
                    activity.resultJson = null;
                    URL url = new URL(activity.apiUrl);

                    // 构造
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // Mode 0 waits up to 30 seconds for both connecting and reading, while the
                    // signing request waits up to 45 seconds.
                    conn.setReadTimeout(30000);//设置读取超时为30秒
                    conn.setConnectTimeout(30000);//设置连接网络超时为30秒
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");//设置请求头
                    conn.setDoInput(true);//表示从服务器获取数据
                    conn.setDoOutput(true);


                    // Every [TOKEN] occurrence in the parameter template is replaced by the
                    // encoded token.
                    String params = activity.requestParams.replace("[TOKEN]", token);

                    //建立输出流，写入请求参数
                    OutputStream os = conn.getOutputStream();
                    final BufferedWriter r = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    r.write(params);
                    r.flush();//执行
                    r.close();
                    os.close();

                    // Reading the response code sends the request and waits for the reply.
                    int status = conn.getResponseCode();

                    if (HttpURLConnection.HTTP_OK == status) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));

                        String strLine;

                        while ((strLine = reader.readLine()) != null) {
                            // Lines are joined without separators, so a two-line body of "{" and
                            // "}" becomes "{}".
                            activity.resultText = activity.resultText + strLine;
                        }
                    } else {
                        // A non-200 status leaves the text empty, and parsing an empty string
                        // below throws, so resultJson stays null and onPostExecute shows nothing.
                        activity.resultText = "";
                    }

                    // The dialog is dismissed before parsing, so it closes whether or not the JSON
                    // is valid; the catch block also dismisses it for failures earlier in the
                    // request.
                    activity.dismissProgressDialog();
                    activity.resultJson = new JSONObject(activity.resultText);

                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    activity.dismissProgressDialog();
                }
                break;
            default:
                // Shows the sign button again on the UI thread when signing returns no usable URL
                // or fails.
                final Runnable showSignButton = new Runnable() {
                    @Override
                    public void run() {
                        activity.signPdfButton.setVisibility(View.VISIBLE);
                    }
                };
                try {
                    activity.resultText = "";
                    URL url = new URL(activity.apiUrl);

                    // 构造
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setReadTimeout(45000);//设置读取超时为45秒
                    conn.setConnectTimeout(45000);//设置连接网络超时为45秒
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");//设置请求头
                    conn.setDoInput(true);//表示从服务器获取数据
                    conn.setDoOutput(true);

                    String params = activity.requestParams.replace("[TOKEN]", token);
                    // Reuses the certificate parameter template and replaces every getCertInfo in
                    // it with signPDF, so both requests share one template on the activity.
                    String urlSmartCardLogin = params.replace("getCertInfo","signPDF");

                    //建立输出流，写入请求参数
                    OutputStream os = conn.getOutputStream();
                    final BufferedWriter r = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    r.write(urlSmartCardLogin);
                    r.flush();
                    r.close();
                    os.close();

                    int status = conn.getResponseCode();

                    if (HttpURLConnection.HTTP_OK == status) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));

                        String strLine;

                        while ((strLine = reader.readLine()) != null) {
                            activity.resultText = activity.resultText + strLine;
                        }

                    } else {
                        activity.resultText = "";
                    }

                    activity.dismissProgressDialog();


                    //3.获取返回的URL连接
                    JSONObject resultJson =
                            new JSONObject(activity.resultText.substring(
                                    activity.resultText.indexOf("{"),
                                    activity.resultText.lastIndexOf("}")+1));

                    // The JSON above is cut from the first { to the last } before parsing, so text
                    // around the object is ignored: x({"error_no":"0"})y becomes {"error_no":"0"}.
                    // With no braces, or with a missing error_no or url key, an exception is
                    // thrown and the catch shows the sign button.
                    String errorNo = resultJson.getString("error_no");
                    String returnContentUrl = resultJson.getString("url");


                    // 4 取得返回URL连接，加载activity.
                    if (errorNo.equals("0") && !returnContentUrl.isEmpty()) {

                        // The URL is used only when error_no is "0" and url is non-empty; it is
                        // URL-decoded and then handed to the web view activity along with the
                        // kycMode2 extra.
                        returnContentUrl = URLDecoder.decode(returnContentUrl, "UTF-8");


                        Intent intent = new Intent(activity, SecWebViewReDirectActivity.class);

                        intent.putExtra(SecWebViewReDirectActivity.contentUrlKey, returnContentUrl);
                        intent.putExtra(SecWebViewReDirectActivity.contentUrlExtraKey, "kycMode2");

                        activity.startActivity(intent);
                    }else {
                        activity.runOnUiThread(showSignButton);
                    }

                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    activity.dismissProgressDialog();
                    activity.runOnUiThread(showSignButton);
                }
                break;
        }
        // Always false; callers read the outcome from the activity fields instead.
        return false;
    }


    @Override
    public void onPostExecute(Boolean result){
        switch (mode){
            case 0:
                super.onPostExecute(result);

                if(null != activity.resultJson) {
                    try {
                        JsonResultChecker.printJson(activity.resultJson);
                        // getString throws when error_info is absent, which skips both the text
                        // update and the follow-up task.
                        String errDesc = activity.resultJson.getString("error_info");
                        activity.returnContentTextView.setText(errDesc);

                        // The follow-up TaskRunnable built with index 26 runs on the main thread
                        // after a 300 ms delay.
                        AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 26), 300L);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                super.onPostExecute(result);
                break;
        }
    }
}
