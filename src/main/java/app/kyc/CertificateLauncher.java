package app.kyc;

import android.app.Activity;
import android.content.Intent;

import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The certificate step of online account opening: uploads the recorded video statement (unless the path is
 * "N"), then opens the KYC site's status page, whose status enquiry leads on to signing (SignPDFActivity).
 */
public final class CertificateLauncher {
    public static String kycBaseUrl = "https://kyc1.host.example/AUTO/";

    public static void launch(final Activity activity, Boolean isTablet, final String sessionKey, final String loginToken,
                              final String videoPath, Boolean testBuild) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (videoPath != null && !"N".equals(videoPath) && new File(videoPath).exists()) {
                    try {
                        upload(videoPath, sessionKey, loginToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String token = loginToken == null ? "" : loginToken;
                        try {
                            token = URLEncoder.encode(token, "UTF-8");
                        } catch (Exception ignored) {
                        }
                        Intent intent = new Intent(activity, SecWebViewReDirectActivity.class);
                        intent.putExtra(SecWebViewReDirectActivity.contentUrlKey, kycBaseUrl + "onlineKYC.php?restoreForm=1&token=" + token);
                        intent.putExtra(SecWebViewReDirectActivity.contentUrlExtraKey, "kycMode1");
                        activity.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    /** multipart/form-data POST of the video with the login token and session key. */
    public static int upload(String videoPath, String sessionKey, String loginToken) throws Exception {
        String boundary = "----kyc" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(kycBaseUrl + "uploadVideo.php").openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        String[][] fields = { { "token", loginToken == null ? "" : loginToken }, { "session_key", sessionKey == null ? "" : sessionKey } };
        for (String[] field : fields) {
            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n");
            out.write(field[1].getBytes("UTF-8"));
            out.writeBytes("\r\n");
        }
        File file = new File(videoPath);
        out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"video\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: video/mp4\r\n\r\n");
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.writeBytes("\r\n--" + boundary + "--\r\n");
        out.flush();
        out.close();
        int status = conn.getResponseCode();
        conn.disconnect();
        return status;
    }
}
