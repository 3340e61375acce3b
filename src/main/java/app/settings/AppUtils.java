/*
 * Static Android helpers that read theme colours, choose storage folders, count days to a weekday,
 * post notifications, set up WebViews, show date pickers and alert dialogs, and open chart and web
 * screens. The folder getters switch between external and internal storage based on
 * isExternalStorageAvailable. Each dialog helper builds an AlertDialog.Builder on the calling
 * thread and hands it to the activity's UI thread through a runnable. The chart launchers fill in
 * the shared default ChartUrlConfig first and only then start the chart activity from
 * ExtendedApplication.topActivity.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.quote.util.ChartUrlConfig;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import app.market.request.TradeSession;
import text.StringUtils;
import app.trade.ui.ActionDialogListener;
import ui.DialogButtonListener;

public final class AppUtils {
	/**
	 * Resolves attrId against the context's current theme and returns its colour, or 0 when the
	 * attribute has no colour; the finally block recycles the TypedArray even when getColor
	 * throws.
	 */
	public static int getThemeColor(Context context, int attrId) {
		TypedArray ta = context.obtainStyledAttributes(null, new int[]{attrId});
		try {
			return ta.getColor(0, 0);
		} finally {
			ta.recycle();
		}
	}

	/**
	 * Returns true only for a read-write mount: a read-only mount sets the available flag but not
	 * the writeable flag, so it yields false, and any exception also leaves the result false.
	 */
	public static boolean isExternalStorageAvailable() {
		boolean available = false;

		boolean external_storage_available = false;
		boolean external_storage_writeable = false;
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				external_storage_available = true;
				external_storage_writeable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				external_storage_available = true;
			}
		} catch (Throwable t) {
		}

		if (external_storage_available && external_storage_writeable) {
			available = true;
		}
		return available;
	}

	/**
	 * Steps forward one 24-hour span at a time from now and returns the first offset whose
	 * DAY_OF_WEEK equals weekday, so today gives 0; on a Wednesday (4), asking for Friday (6)
	 * matches at i = 2. A weekday outside Calendar's 1 to 7 never matches and the result stays -1.
	 */
	public static int getDaysUntilWeekday(int weekday) {
		int days = -1;
		for (int i = 0; i < 7; i++) {
			Calendar calendar = Calendar.getInstance();
			// The largest offset, 6 * 86,400,000 = 518,400,000 ms, still fits in int arithmetic.
			long miliSeconds = System.currentTimeMillis() + (i * 24 * 60 * 60 * 1000);
			calendar.setTime(new Date(miliSeconds));
			if (calendar.get(Calendar.DAY_OF_WEEK) == weekday) {
				days = i;
				break;
			}

		}
		return days;
	}

	@SuppressWarnings("deprecation")
	public static void showNotification(int id, Activity activity, String title, String message) {

		@SuppressWarnings("UnusedDeclaration")
		Notification notification;

		// The version code doubles as the PendingIntent request code; if the package lookup fails,
		// the method returns and no notification is posted.
		Intent launchIntent = activity.getPackageManager()
				.getLaunchIntentForPackage(activity.getPackageName());
		int requestId = 0;
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			requestId = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}

		PendingIntent pendingnotficationIntent = PendingIntent.getActivity(activity, requestId,
				launchIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder notificationBuilder = new Notification.Builder(activity)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setAutoCancel(true)
				.setStyle(new Notification.BigTextStyle().bigText(message))
				.setContentIntent(pendingnotficationIntent).setContentText(message);
		NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// On Android O and later a notification needs a channel, so the channel built from the
		// title is registered and its id is applied to the builder before build() and notify().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = NotificationChannels.createChannel(title);
			notificationManager.createNotificationChannel(channel);
			NotificationChannels.applyChannelId(notificationBuilder);
		}

		notification = notificationBuilder.build();
		notificationManager.notify(id, notification);

	}

	/**
	 * Turns on pinch zoom with the on-screen controls hidden, overview mode and JavaScript, and
	 * swallows any exception so a settings failure does not reach the caller.
	 */
	public static void setupWebViewZoom(WebView webView, Activity activity) {
		try {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.setWebViewClient(new WebViewClient());
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			boolean redmiNote7Issue = false;
			if (DeviceInfo.getDeviceModel() != null) {
				String deviceModel = DeviceInfo.getDeviceModel();
				redmiNote7Issue = deviceModel.contains("Redmi")
						&& (!deviceModel.contains("7") && !deviceModel.contains("8"));
			}

			boolean isMobile = ExtendedApplication.isMobile;
		} catch (Exception e) {
		}
	}

	/**
	 * Same settings path as setupWebViewZoom, but with zoom and overview mode switched off;
	 * JavaScript stays enabled.
	 */
	public static void disableWebViewZoom(WebView webView) {

		try {
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setLoadWithOverviewMode(false);
			webView.getSettings().setUseWideViewPort(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.setWebViewClient(new WebViewClient());
		} catch (Exception e) {
		}

	}

	/**
	 * Does nothing while the activity is finishing; otherwise it opens a Holo picker on today's
	 * date with bounds given in whole days from now.
	 */
	public static void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener listener,
			int minDaysOffset, int maxDaysOffset) {
		if (!activity.isFinishing()) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog,
					listener, year, month, day);
			datePickerDialog.getDatePicker().setMinDate(
					new Date().getTime() + (minDaysOffset * 24L * 60 * 60 * 1000) - 500);
			datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + (maxDaysOffset * 24L * 60 * 60 * 1000));
			datePickerDialog.show();
		}
	}

	/**
	 * Uses the external cache folder only when external storage is mounted read-write, otherwise
	 * the internal one.
	 */
	public static File getCacheDir() {
		if (isExternalStorageAvailable()) {
			return ExtendedApplication.appContext.getExternalCacheDir();
		} else {
			return ExtendedApplication.appContext.getCacheDir();
		}
	}

	/**
	 * Any failure, including a null directory from getCacheDir, gives null instead of an
	 * exception.
	 */
	public static String getCacheDirPathName() {
		try {
			return getCacheDir().getAbsolutePath();
		} catch (Throwable t) {
			return null;
		}
	}

	public static File getFileDir() {
		if (isExternalStorageAvailable()) {
			return ExtendedApplication.appContext.getExternalFilesDir(null);
		} else {
			return ExtendedApplication.appContext.getFilesDir();
		}
	}

	/**
	 * Gives null for the same reasons as getCacheDirPathName, but for the files folder.
	 */
	public static String getFileDirPathName() {
		try {
			return getFileDir().getAbsolutePath();
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Unlike showMessageDialog, this does not check isFinishing before posting the dialog.
	 */
	public static void showResourceMessageDialog(Activity context, int messageResource) {
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(messageResource);
			builder.setPositiveButton(R.string.alert_ok_title, new DialogButtonListener(22));
			context.runOnUiThread(new DialogRunnable(context, builder, 1));
		}
	}

	public static void showMessageDialog(Activity context, String message) {
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message);
			builder.setPositiveButton(R.string.alert_ok_title, new DialogButtonListener(21));
			// Skipped for a finishing activity, because a dialog needs a live window.
			if (context.isFinishing())
				return;
			context.runOnUiThread(new DialogRunnable(context, builder, 0));
		}
	}
	
	/**
	 * The cancel button uses a shared DialogButtonListener, while OK runs the caller's action.
	 */
	public static void showConfirmDialog(Activity context, String message, DialogInterface.OnClickListener action) {
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message);
			builder.setNegativeButton(R.string.alert_cancel_title, new DialogButtonListener(23));
			builder.setPositiveButton(R.string.alert_ok_title, action);
			context.runOnUiThread(new DialogRunnable(context, builder, 2));
		}
	}

	/**
	 * The OK button gets an ActionDialogListener built from the same message, and responseCode
	 * goes to the runnable that shows the dialog.
	 */
	public static void showMessageWithAction(Activity context, String message, int responseCode) {
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message);
			builder.setPositiveButton(R.string.alert_ok_title, new ActionDialogListener(context,
					message));
			if (context.isFinishing())
				return;
			context.runOnUiThread(new ActionDialogRunnable(context, builder, responseCode, 4));
		}
	}

	/**
	 * Derives the exchange from the code's shape: five characters or fewer is HKEX with suffix HK;
	 * a longer code starting with '6' is SHA/SH, and any other is SZA/SZ. So "612345" becomes
	 * "612345.SH" and "012345" becomes "012345.SZ". A null productCode throws.
	 */
	public static void openStockChart(String productCode) {

		Intent intent = new Intent(ExtendedApplication.topActivity, SLChartingViewController.class);
		String exc = "";
		if (productCode.length() <= 5) {
			exc = "HKEX";
		} else {
			if (productCode.charAt(0) == '6') {
				exc = "SHA";
			} else {
				exc = "SZA";
			}
		}

		String ext = productCode.length() <= 5 ? "HK" : ("SZA".equals(exc) ? "SZ" : "SH");

		// The URL format comes from the user setting's mapping for the chosen exchange.
		ChartUrlConfig.getDefault().setURLFormat(TradeSession.instance.getUserSetting().NVChartURLMapping(exc));

		// Delay type "0" marks a real-time quote for the exchange, and "1" is used otherwise.
		String delayType = "1";
		if (TradeSession.instance.isRealTimeQuote(exc))
			delayType = "0";

		String pc = StringUtils.concat(productCode, ".", ext);

		// All chart parameters go to the shared ChartUrlConfig default before the activity starts.
		ChartUrlConfig.getDefault().setDelayType(delayType);
		ChartUrlConfig.getDefault().setProductCode(pc);
		ChartUrlConfig.getDefault().setURLFormat(TradeSession.instance.getUserSetting().NVChartURLMapping(exc));
		ExtendedApplication.topActivity.startActivity(intent);
	}

	/**
	 * Same flow as openStockChart, but the caller supplies the exchange, so no code-length rule
	 * applies.
	 */
	public static void openStockChartForProduct(String exchangeCode, String stockCode) {
		Intent intent = new Intent(ExtendedApplication.topActivity, SLChartingViewController.class);

		ChartUrlConfig.getDefault().setURLFormat(TradeSession.instance.getUserSetting().NVChartURLMapping(exchangeCode));

		String ext = exphngeCodeToExt(exchangeCode);

		String delayType = "1";
		if (TradeSession.instance.isRealTimeQuote(exchangeCode))
			delayType = "0";

		String pc = StringUtils.concat(stockCode, ".", ext);

		ChartUrlConfig.getDefault().setDelayType(delayType);
		ChartUrlConfig.getDefault().setProductCode(pc);
		ChartUrlConfig.getDefault().setURLFormat(TradeSession.instance.getUserSetting().NVChartURLMapping(exchangeCode));
		ExtendedApplication.topActivity.startActivity(intent);
	}

	/**
	 * Maps only "HKEX" to "HK" and returns any other exchange code unchanged, so "SHA" stays
	 * "SHA". A null code throws.
	 */
	private static String exphngeCodeToExt(String exchangeCode) {
		String ext = exchangeCode;

		if (exchangeCode.equals("HKEX"))
			ext = "HK";

		return ext;
	}

	/**
	 * A null url is ignored. The extras show the back buttons and hide the left drawer button.
	 */
	public static void openSecWebView(Context context, String url) {
		if (url != null) {
			Intent intent = new Intent(context, SecWebViewActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);

			// The url is passed unchanged in the fund module or for one fixed package name;
			// otherwise "&" is appended, so "x?a=1" becomes "x?a=1&".
			if (ExtendedApplication.isFundModule()
					|| context.getPackageName().equals("hk.com.lanberel.tcfh.trade")) {
				intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, url);
			} else {
				intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, url + "&");
			}
			context.startActivity(intent);
		}
	}

}
