/*
 * Starts a CertInfoTask for the PDF signing activity: mode 0 requests certificate information, and
 * any other mode requests signing. Both paths first show a long toast and a progress dialog, then
 * URL-encode the login token and pass it to the task along with the mode. The task dismisses the
 * dialog when its request ends.
 */
package openaccount.capture;

import android.view.View;
import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.openAccount.SignPDFActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SignPdfClickListener implements View.OnClickListener {

    public final int mode;
    public final SignPDFActivity activity;

    public SignPdfClickListener(SignPDFActivity activity, int index){
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {
            case 0:

                Toast.makeText(activity, "开始获得证书信息", Toast.LENGTH_LONG).show();
                // 显示加载提示
                activity.showProgressDialog("玩命加载中...");

                String token = null;
                try{
                    // The token is URL-encoded because it is placed into a form-encoded request
                    // body; if encoding fails it stays null.
                    token = URLEncoder.encode(ExtendedApplication.loginToken,"UTF-8");
                } catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }

                // Mode 0 is passed through, so CertInfoTask runs its certificate-info branch.
                new CertInfoTask(activity, token,0).execute();

                break;
            default:
                Toast.makeText(activity, "开始签署PDF文件", Toast.LENGTH_LONG).show();
                // 显示加载提示
                activity.showProgressDialog("玩命加载中...");

                String token_2 = null;
                try{
                    token_2 = URLEncoder.encode(ExtendedApplication.loginToken,"UTF-8");
                } catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }

                // Mode 1 selects the task's signing branch, which rewrites the parameters for
                // signPDF.
                new CertInfoTask(activity, token_2,1).execute();

                break;
        }
    }
}
