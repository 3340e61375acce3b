/*
 * Extends the base deposit form with up to two receipt photos and sends the deposit as a cash_in
 * request through TradeSession. A photo button sets pickTarget to 1 or 2 before opening the choice
 * dialog, and onActivityResult then hands a file path to loadScaledBitmap, which fills the
 * matching ImageView, path and hasImage flag. sendDepositRequest reads the selected bank, amount
 * and form fields; with no photo it sends a plain cash_in, and with photos it either embeds them
 * as hex strings or, for one package name, first sends upload_info_enq. onResponse answers that
 * enquiry by uploading the first present image as multipart data, and submitCashIn sends a cash_in
 * carrying generate_seq, file_id and host_id.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.settings.HttpClientHolder;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.upload_info_enq_response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class DepositFragment extends BaseDepositFragment {

    public Button deleteButton;
    public Button selectPhotoButton2;
    public Button deleteButton2;
    public Button selectPhotoButton;

    public ImageView imageView1;
    public ImageView imageView2;
    /**
     * Set true only once loadScaledBitmap shows a decoded photo in the matching view; cleared by
     * the delete buttons and resetForm, and read to decide whether a deposit carries a receipt.
     */
    public boolean hasImage1;
    public boolean hasImage2;

    public LinearLayout image2Layout;
    /**
     * Which slot the next picked photo fills: 1 for the first image, 2 for the second; 0 until a
     * photo button is pressed, and then loadScaledBitmap fills neither slot.
     */
    public int pickTarget = 0;
    /**
     * Request code matched in onActivityResult for a picked content URI; request code 0 instead
     * reads a fixed file in the app file directory.
     */
    public final int galleryRequestCode = 1;
    /**
     * File paths the inline-image branch of sendDepositRequest re-decodes at full size; empty
     * until a photo is loaded.
     */
    public String imagePath1 = "";
    public String imagePath2 = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        View view = this.getView();

        this.image2Layout = (LinearLayout) view.findViewById(R.id.ivImage2Layout);
        this.selectPhotoButton = (Button) view.findViewById(R.id.btnSelectPhoto);
        this.selectPhotoButton2 = (Button) view.findViewById(R.id.btnSelectPhoto2);
        this.deleteButton = (Button) view.findViewById(R.id.btnDelete);
        this.deleteButton2 = (Button) view.findViewById(R.id.btnDelete2);
        this.imageView1 = (ImageView) view.findViewById(R.id.ivImage);
        this.imageView2 = (ImageView) view.findViewById(R.id.ivImage2);
        // Both flags start false each time the view is created, so a recreated fragment shows no
        // receipt until one is picked again.
        this.hasImage1 = false;
        this.hasImage2 = false;

        if (this.image2Layout != null) {this.image2Layout.setVisibility(ExtendedApplication.loggedIn?View.GONE:View.GONE);}
        if (this.selectPhotoButton != null) {this.selectPhotoButton.setOnClickListener(this);}
        if (this.selectPhotoButton2 != null) {this.selectPhotoButton2.setOnClickListener(this);}
        if (this.deleteButton != null) {this.deleteButton.setOnClickListener(this);}
        if (this.deleteButton2 != null) {this.deleteButton2.setOnClickListener(this);}
        if (this.imageView1 != null) {this.imageView1.setOnClickListener(this);}
        if (this.imageView2 != null) {this.imageView2.setOnClickListener(this);}

        // Only for one specific package name does the first photo button also get a touch
        // listener.
        if (this.getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")) {
            this.selectPhotoButton.setOnTouchListener((new ViewTouchListener(this, 5)));
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.galleryRequestCode) {
                // The picked item's path comes from the _data column of the content resolver;
                // loadScaledBitmap records it into imagePath1 or imagePath2 according to
                // pickTarget.
                Uri uri1 = data.getData();

                String[] projection = new String[]{"_data"};
                Cursor cursor = this.getActivity().getContentResolver().query(uri1, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                cursor.moveToFirst();
                this.loadScaledBitmap(cursor.getString(columnIndex));

            } else if (requestCode == 0) {
                // Request code 0 reads from a fixed file name in the app file directory,
                // receipt_photo.jpg for slot 1 and receipt_photo_2.jpg for slot 2; any other
                // pickTarget is ignored.
                if (this.pickTarget == 1) {
                    File file = new File(AppUtils.getFileDirPathName(), "receipt_photo.jpg");
                    this.imagePath1 = file.getPath();
                    this.loadScaledBitmap(file.getPath());
                } else if (this.pickTarget == 2) {
                    File file = new File(AppUtils.getFileDirPathName(), "receipt_photo_2.jpg");
                    this.imagePath2 = file.getPath();
                    this.loadScaledBitmap(file.getPath());
                }
            }
        }
    }

    /**
     * Decodes the image at path, shrinks it to fit the app's size limits and rotates it upright
     * from its EXIF tag, then shows it in the slot given by pickTarget. The first pass reads only
     * the bounds and allocates no bitmap.
     */
    public final void loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int sampleSize = 1;

        // Sample size comes from the longer side only: a 4000x3000 image with an imageMaxWidth of
        // 1024 gives ceil(4000/1024) = 4, decoding at about a quarter of each side. A square image
        // matches neither branch and keeps sample size 1.
        if (width > height && width > ExtendedApplication.imageMaxWidth) {
            sampleSize = (int) Math.ceil((double)width / ExtendedApplication.imageMaxWidth);
        } else if (height > width && height > ExtendedApplication.imageMaxHeight) {
            sampleSize = (int) Math.ceil((double)height / ExtendedApplication.imageMaxHeight);
        }

        // Fresh options so the full decode does not inherit inJustDecodeBounds from the bounds
        // pass.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        try {
            // Orientations other than the three plain rotations, including flips, fall back to 0
            // degrees.
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            int rotation = 0;

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }


            Matrix matrix = new Matrix();
            // With rotation 0 the matrix stays identity, so createBitmap leaves the image
            // unrotated.
            if ((float)rotation != 0.0F) {
                matrix.preRotate(rotation);
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            bitmap.getWidth();
            bitmap.getHeight();
            // pickTarget is read here, after decoding, so it must still hold the slot chosen when
            // the dialog opened; with 0 the decoded bitmap is discarded.
            if (this.pickTarget == 1) {
                this.imagePath1 = path;
                this.imageView1.setImageBitmap(bitmap);
                this.imageView1.setBackground(null);
                this.hasImage1 = true;
                this.deleteButton.setVisibility(View.VISIBLE);
            } else if (this.pickTarget == 2) {
                this.imagePath2 = path;
                this.imageView2.setImageBitmap(bitmap);
                this.imageView2.setBackground(null);
                this.hasImage2 = true;
                this.deleteButton2.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            // Only the EXIF read throws IOException here; when it does, the slot is left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Re-encodes the bitmap currently shown as JPEG at ExtendedApplication.imageQuality,
     * preferring image 1 and using image 2 only when image 1 is absent, so at most one image is
     * returned. Returns null when neither flag is set or on any failure, such as a drawable that
     * is not a BitmapDrawable.
     */
    public byte[] getImageByteArray() {
        try {
            if (hasImage1) {
                Bitmap bitmap = ((BitmapDrawable) imageView1.getDrawable()).getBitmap();
                bitmap.getWidth();
                bitmap.getHeight();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, ExtendedApplication.imageQuality, bos);
                byte[] bytes = bos.toByteArray();
                bos.close();
                return bytes;
            } else if (hasImage2) {
                Bitmap bitmap = ((BitmapDrawable) imageView2.getDrawable()).getBitmap();
                bitmap.getWidth();
                bitmap.getHeight();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, ExtendedApplication.imageQuality, bos);
                byte[] bytes = bos.toByteArray();
                bos.close();
                return bytes;
            }
        } catch (Throwable e) {
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        String cancelText;
        CharSequence[] items;

        // pickTarget is set before the dialog opens, so the later onActivityResult and
        // loadScaledBitmap fill slot 1; the listener gets index 0 for this button and 1 for the
        // second.
        if (view == this.selectPhotoButton) {
            this.pickTarget = 1;
            cancelText = this.getString(R.string.Upload_Receipt_Cancel);
            items = new CharSequence[]{
                    this.getString(R.string.Take_photo), this.getString(R.string.Import_from_Album),
                    cancelText
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            SpannableString title = new SpannableString(this.getString(R.string.Choose_method));
            // Colours the whole title, from index 0 to its full length.
            title.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.theme1_dialog_title_text_colour)), 0, this.getString(R.string.Choose_method).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(title);
            builder.setItems(items, new ReceiptPhotoDialogListener(this, items, 0));
            builder.show();
        } else if (view == this.deleteButton) {
            // Deposit code checks hasImage1, not the path, so clearing the flag is what removes
            // the first receipt from the next deposit.
            this.imageView1.setImageBitmap(null);
            this.hasImage1 = false;
            if (ExtendedApplication.loggedIn) {}
        } else if (view == this.selectPhotoButton2) {
            this.pickTarget = 2;
            cancelText = this.getString(R.string.Upload_Receipt_Cancel);
            items = new CharSequence[]{
                    this.getString(R.string.Take_photo), this.getString(R.string.Import_from_Album),
                    cancelText
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            SpannableString title = new SpannableString(this.getString(R.string.Choose_method));
            title.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.theme1_dialog_title_text_colour)), 0, this.getString(R.string.Choose_method).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(title);
            builder.setItems(items, new ReceiptPhotoDialogListener(this, items, 1));
            builder.show();
        } else if (view == this.deleteButton2) {
            this.imageView2.setImageBitmap(null);
            this.hasImage2 = false;
        }

        if (ExtendedApplication.loggedIn) {}
    }

    @Override
    public void resetForm() {
        // Base fields are reset first, then both receipt slots are emptied.
        super.resetForm();
        this.imageView1.setImageBitmap(null);
        this.imageView2.setImageBitmap(null);
        this.hasImage1 = false;
        this.hasImage2 = false;
        if (ExtendedApplication.loggedIn) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Logged-in users get a separate layout; onActivityCreated looks up the same view IDs in
        // either one.
        if (ExtendedApplication.loggedIn) {
            return inflater.inflate(R.layout.view_cn_fund_deposit1, container, false);
        }

        return inflater.inflate(R.layout.view_fund_deposit1, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }


    @Override
    public void sendDepositRequest() throws IOException {
        Bitmap bm = null;
        BitmapFactory.Options options = null;
        byte[] data = null;

        // get the selected bank
        Integer position = (Integer) getBankaccSelectButton().getTag();
        // A missing or non-Integer tag makes this line throw before anything is sent.
        String destID = TradeSession.instance.getBankMaster().bank.get(position).bank_acc;
        String Ccy = TradeSession.instance.getBankMaster().bank.get(position).ccy;

        // get the deposit amount
        String amount = getAmountEditText().getText().toString();

        // get optional remark
        StringBuffer remark = new StringBuffer("");

        // bank account id
        StringBuffer bankaccID = new StringBuffer("");
        String bankID = TradeSession.instance.getBankMaster().bank.get(position).bank_code;
        // bank_acc_id has the form bankCode:ccy:account, e.g. 004:HKD:123456.
        bankaccID.append(bankID).append(":").append(Ccy).append(":").append(destID);

        // deposit time
        String deposit_time = getDepositTimeButton().getText().toString();
        // Only an empty label is rejected; the text is not parsed as a date.
        if (deposit_time.isEmpty()) {
            ((ExtendedActivity)getActivity()).dismissProgressDialog();
            AppUtils.showResourceMessageDialog(getActivity(), R.string.alertinvalidDepositDateTime);
            return;
        }

        remark.append("bankAcc        : " + destID + " \r\n");
        remark.append(String.format("depositMethod        : %s \r\n", getDepositMethodButton().getText()));
        remark.append(String.format("depositTime        : %s \r\n", getDepositTimeButton().getText()));
        remark.append(String.format("chequeNo        : %s \r\n", getChequeNoEditText().getText()));
        // ASCII colons in the user's remark become full-width colons, so in that line the only
        // ASCII colon is the one after the label.
        remark.append("remark        : " + getRemarkEditText().getText().toString().replace(":", "：") + " \r\n");

        // if no image, send "cash_in" request
        if (hasImage1 == false && hasImage2 == false) {
            // For a package name containing one specific value, nothing is sent in this branch and
            // pendingMsgNum keeps its earlier value.
            if (!this.getActivity().getPackageName().toString().contains("hk.com.lanberel.kimeng.trade")) {
                final String deposit_in_tr_text = getString(R.string.funddeposit_in_tr_text);
                final String deposit_in_chq_text = getString(R.string.funddeposit_in_chq_text);
                final String deposit_in_other_text = getString(R.string.funddeposit_in_other_text);
                // 0 means the button text matched none of the localized method labels; comparison
                // is by displayed text, so each label must equal its string resource exactly.
                int deposit_method_int = 0;
                if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_tr_text)) {
                    deposit_method_int = 1;
                }
                if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_chq_text)) {
                    deposit_method_int = 2;
                }
                if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_other_text)) {
                    deposit_method_int = 3;
                }

                ApiRequest request = new ApiRequest();
                XMLRequestMessage rm = request.getRequestMessage();
                rm.a_type = "cash_in";
                rm.client_acc_code = TradeSession.instance.getClientAccCode();
                rm.ccy = Ccy;
                rm.amount = amount;
                rm.remark = remark.toString();
                rm.bank_acc_id = bankaccID.toString();
                rm.module_name = "";
                rm.deposit_method_int = deposit_method_int;

                String msgNum = null;
                // An invalid request is not sent; the progress dialog is dismissed and
                // pendingMsgNum becomes null.
                if (request.isValid()) {
                    TradeSession.instance.sendRequest(request);
                    msgNum = rm.a_msgnum;
                } else {
                    ((ExtendedActivity) getActivity()).dismissProgressDialog();
                }
                pendingMsgNum = msgNum;
            }
        } else {
            // For one package name the image is not sent here: upload_info_enq asks for upload
            // details, and onResponse uploads the image once they arrive.
            if (this.getActivity().getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {
                ApiRequest request = new ApiRequest();
                XMLRequestMessage rm = request.getRequestMessage();
                rm.a_type = "upload_info_enq";
                if (request.isValid()) {
                    TradeSession.instance.sendRequest(request);
                } else {
                    ((ExtendedActivity) getActivity()).dismissProgressDialog();
                }
            } else {
                ByteArrayOutputStream bos1 = null;
                if (hasImage1) {
                    // Re-decodes the original file at full size rather than reusing the scaled
                    // bitmap in the view.
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    bm = BitmapFactory.decodeFile(imagePath1, options);
                    bos1 = new ByteArrayOutputStream();
                    // First encode at quality 100; if the bytes exceed imageMaxBytes the bitmap is
                    // re-encoded at a quality equal to the allowed percentage, e.g. a
                    // 2,000,000-byte result with a 500,000 limit gives floor(25.0) = 25. The
                    // second encode is not checked against the limit, and a result more than 100
                    // times the limit gives quality 0.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos1);
                    data = bos1.toByteArray();
                    int orgLength = data.length;
                    if (data.length > ExtendedApplication.imageMaxBytes) {
                        int percent = (int) Math.floor(((float) ExtendedApplication.imageMaxBytes)
                                / data.length * 100);
                        bos1 = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, percent, bos1);
                        data = bos1.toByteArray();
                    }
                }

                ByteArrayOutputStream bos2 = null;
                byte[] data2 = null;
                // Same two-step encoding as slot 1, applied to the second file.
                if (hasImage2) {
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    bm = BitmapFactory.decodeFile(imagePath2, options);
                    bos2 = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos2);
                    data2 = bos2.toByteArray();
                    int orgLength = data2.length;
                    if (data2.length > ExtendedApplication.imageMaxBytes) {
                        int percent = (int) Math.floor(((float) ExtendedApplication.imageMaxBytes)
                                / data2.length * 100);
                        bos2 = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, percent, bos2);
                        data2 = bos2.toByteArray();
                    }
                }

                final String deposit_in_tr_text = getString(R.string.funddeposit_in_tr_text);
                final String deposit_in_chq_text = getString(R.string.funddeposit_in_chq_text);
                final String deposit_in_other_text = getString(R.string.funddeposit_in_other_text);
                final String deposit_in_fps_text = getString(R.string.funddeposit_in_fps_text);
                // Same matching as the no-image branch, plus a fourth label mapped to 4.
                int deposit_method_int = 0;
                if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_tr_text)) {
                    deposit_method_int = 1;
                }
                if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_chq_text)) {
                    deposit_method_int = 2;
                }
                if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_other_text)) {
                    deposit_method_int = 3;
                }
                if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_fps_text)) {
                    deposit_method_int = 4;
                }


                // Images travel inline as uppercase hex, doubling their size: a 300,000-byte JPEG
                // becomes a 600,000-character string.
                String hex1 = null;
                if (data != null) hex1 = toHex(data);

                String hex2 = null;
                if (data2 != null) hex2 = toHex(data2);

                if (hex1 != null) hex1.getClass();
                int num = data != null ? data.length : 0;

                ApiRequest request = new ApiRequest();
                XMLRequestMessage rm = request.getRequestMessage();
                rm.a_type = "cash_in";
                rm.client_acc_code = TradeSession.instance.getClientAccCode();
                rm.amount = amount;
                rm.ccy = Ccy;
                rm.bank_acc_id = bankaccID.toString();
                rm.deposit_method = "";
                rm.cheque_no = "";
                rm.remark = remark.toString();
                // receipt is null when only the second slot holds an image; receipt2 is set only
                // when that slot has one.
                rm.receipt = hex1;
                if (hex2 != null) rm.receipt2 = hex2;
                rm.module_name = "";
                rm.deposit_method_int = deposit_method_int;

                String msgNum = null;
                if (request.isValid()) {
                    TradeSession.instance.sendRequest(request);
                    msgNum = rm.a_msgnum;
                } else {
                    ((ExtendedActivity) getActivity()).dismissProgressDialog();
                }
                pendingMsgNum = msgNum;
                if (bos1 != null) bos1.close();
            }
        }
    }

    /**
     * Two uppercase hex digits per byte, in order; the & 0xFF mask keeps negative bytes from
     * widening to eight digits, e.g. bytes {0x0A, -1} give "0AFF". An empty array gives an empty
     * string.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int b = 0; b < bytes.length; b++) {
            String str = Integer.toHexString(bytes[b] & 0xFF);
            if (str.length() == 1) {
                sb.append('0');
            }
            sb.append(str);
        }
        return sb.toString().toUpperCase();
    }

    @Override
    public boolean validateAmount() {
        // Only for a package name containing one specific value, a deposit with no receipt image
        // is refused before the base amount check runs.
        if (getContext().getPackageName().contains("hk.com.lanberel.aif.trade")) {
            if (!hasImage1 && !hasImage2) {
                AppUtils.showMessageDialog(getActivity(),
                        getActivity().getString(R.string.alert_no_receipt));
                return false;
            }
        }

        return super.validateAmount();
    }

    @Override
    public void onResponse(ApiRequest request, XMLApiResponseMessage response, int code) {
        // Only an upload_info_enq_response is handled here; every other response, including null,
        // goes to the base class.
        if (response != null && response instanceof upload_info_enq_response) {
            try {
                HashMap<String, String> attrs = new HashMap<String, String>();
                // token_info from the response is sent as the Token attribute of the multipart
                // upload.
                attrs.put("Token", ((upload_info_enq_response) response).token_info);
                // Only one image is uploaded: image 1 if present, else image 2; null if neither or
                // encoding failed.
                byte[] imageData = getImageByteArray();
                String generate_seq = ((upload_info_enq_response) response).generate_seq;

                // upload the receipt image to the file upload service
                HttpClientHolder.getInstance().uploadMultipart(
                        ((upload_info_enq_response) response).file_upload_service_end_point,
                        new ReceiptUploadCallback(4, this, generate_seq), imageData, attrs);
                ((ExtendedActivity) this.getActivity()).showProgressDialog();
            } catch (Throwable e) {
                // Any failure while starting the upload shows the exception and its message in a
                // dialog.
                AppUtils.showMessageDialog(getActivity(),
                        getActivity().getString(R.string.alert_upload_receipt_failed) + " <3> " + e + " == " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            super.onResponse(request, response, code);
        }
    }

    /**
     * Sends a cash_in for the selected bank and form fields that refers to an uploaded file
     * through generate_seq, file_id and host_id instead of inline hex. It rereads bank, amount and
     * remark from the form at call time, so those fields must still hold the submitted values. Any
     * throwable dismisses the progress dialog.
     */
    public void submitCashIn(String generate_seq, String file_id, String host_id) {
        try {
            // get the selected bank
            Integer position = (Integer) getBankaccSelectButton().getTag();
            String destID = TradeSession.instance.getBankMaster().bank.get(position).bank_acc;
            String Ccy = TradeSession.instance.getBankMaster().bank.get(position).ccy;

            // get the deposit amount
            String amount = getAmountEditText().getText().toString();

            // get optional remark
            StringBuffer remark = new StringBuffer("");

            // bank account id
            String bankID = TradeSession.instance.getBankMaster().bank.get(position).bank_code;
            StringBuffer bankaccID = new StringBuffer("").append(bankID).append(":").append(Ccy).append(":").append(destID);

            remark.append("bankAcc        : " + destID + " \r\n");
            remark.append(String.format("depositMethod        : %s \r\n", getDepositMethodButton().getText()));
            remark.append(String.format("depositTime        : %s \r\n", getDepositTimeButton().getText()));
            remark.append(String.format("chequeNo        : %s \r\n", getChequeNoEditText().getText()));
            remark.append("remark        : " + getRemarkEditText().getText().toString().replace(":", "：") + " \r\n");

            final String deposit_in_tr_text = getString(R.string.funddeposit_in_tr_text);
            final String deposit_in_chq_text = getString(R.string.funddeposit_in_chq_text);
            final String deposit_in_other_text = getString(R.string.funddeposit_in_other_text);
            // Only three labels are matched here; the fourth label used in the inline-image path
            // maps to 0.
            int deposit_method_int = 0;
            if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_tr_text)) {
                deposit_method_int = 1;
            }
            if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_chq_text)) {
                deposit_method_int = 2;
            }
            if (getDepositMethodButton() != null && getDepositMethodButton().getText().equals(deposit_in_other_text)) {
                deposit_method_int = 3;
            }

            // send "cash_in" request
            ApiRequest request = new ApiRequest();
            XMLRequestMessage rm = request.getRequestMessage();
            rm.a_type = "cash_in";
            rm.client_acc_code = TradeSession.instance.getClientAccCode();
            rm.ccy = Ccy;
            rm.amount = amount;
            rm.remark = remark.toString();
            rm.bank_acc_id = bankaccID.toString();
            rm.deposit_method = "";
            rm.cheque_no = "";
            rm.receipt = "AA";
            rm.module_name = "";
            rm.deposit_method_int = deposit_method_int;
            rm.generate_seq = generate_seq;
            rm.file_id = file_id;
            rm.host_id = host_id;
            String msgNum = null;
            if (request.isValid()) {
                TradeSession.instance.sendRequest(request);
                msgNum = rm.a_msgnum;
            }
            // pendingMsgNum is null when the request is invalid; the progress dialog is shown
            // either way.
            pendingMsgNum = msgNum;
            ((ExtendedActivity) this.getActivity()).showProgressDialog();
        } catch (Throwable e) {
            ((ExtendedActivity) this.getActivity()).dismissProgressDialog();
        }
    }
}
