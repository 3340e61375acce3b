package app.trade.ui;

import android.app.Activity;

import app.settings.AppUtils;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answer of the receipt upload (HttpClientHolder.uploadMultipart): the upload service names the stored
 * file ({@code file_id}, {@code host_id}); the deposit then goes to the gateway with them.
 */
public final class ReceiptUploadCallback implements Callback {
    public final int id;
    public final Object owner;
    public final String generateSeq;

    public ReceiptUploadCallback(int id, Object owner, String generateSeq) {
        this.id = id;
        this.owner = owner;
        this.generateSeq = generateSeq;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        failed(e.toString());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final DepositFragment fragment = (DepositFragment) this.owner;
        String body = response.body() != null ? response.body().string() : "";
        if (!response.isSuccessful()) {
            failed(response.code() + " " + body);
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            final String fileId = json.getString("file_id");
            final String hostId = json.optString("host_id", "");
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ExtendedActivity) fragment.getActivity()).dismissProgressDialog();
                    fragment.submitCashIn(ReceiptUploadCallback.this.generateSeq, fileId, hostId);
                }
            });
        } catch (Exception e) {
            failed(e.toString());
        }
    }

    public final void failed(final String reason) {
        final Activity activity = ((DepositFragment) this.owner).getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ExtendedActivity) activity).dismissProgressDialog();
                AppUtils.showMessageDialog(activity, activity.getString(R.string.alert_upload_receipt_failed) + " " + reason);
            }
        });
    }
}
