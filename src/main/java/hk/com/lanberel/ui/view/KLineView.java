/*
 * Draws a scrollable, zoomable candlestick chart as an Android View. The parts are a header with
 * three moving-average values, a main price panel with candles and MA lines, a date strip, and
 * below it either a volume panel or one indicator panel chosen by indicatorType. Every drawing
 * method reads bars through the shared stockData cursor (setIndex then getters) and depends on
 * startIndex, visibleCount and barWidth, which onDraw recomputes at the start of each pass.
 * Horizontal positions follow a step of barWidth + 1 pixels per bar. Touch, key and trackball
 * input change startIndex (drag), barWidth (pinch or keys) or cursorIndex (long press), then
 * request a redraw. setStock and setData must both have been called before onDraw paints anything.
 */
package hk.com.lanberel.ui.view;


import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.quote.util.ChartColors;
import app.quote.util.MarketInfoBridge;

import view.DrawMode;
import view.KLineRunnable;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.xml.model.LanberelStock;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.quote.ExtendedRequest;
import app.quote.IndicatorParams;
import app.quote.PriceFormat;

import common.RangeExtremes;

import indicators.AsiIndicator;
import indicators.BollIndicator;
import indicators.CciIndicator;
import indicators.DmaIndicator;
import indicators.MacdIndicator;
import indicators.ObvIndicator;
import indicators.PsyIndicator;
import indicators.VolhsIndicator;
import indicators.VrIndicator;

import app.market.CodeInfo;
import app.market.request.StockData;

import app.util.AppUtils;

/**
 * K线图
 */
public class KLineView extends View {

	/** 价格小数位格式 */
	public static final String[] PRICE_PATTERNS = { "0", "0.0", "0.00", "0.000" };
	/** Typeface */
	public static final Typeface NORMAL_TYPEFACE;

	/** 单指 */
	protected final static int TOUCH_MODE_FINGER = 1;
	/** 拖动 */
	protected final static int TOUCH_MODE_DRAGGING = 2;
	/** 长按 */
	protected final static int TOUCH_MODE_LONGPRESS = 3;
	/** 双指放大 缩小 */
	protected final static int TOUCH_MODE_ZOOM = 4;

	/** 坐标绘制宽度 */
	public float plotWidth;
	/** 主图高度 */
	public int mainChartHeight;
	/** volume图高度 */
	public int volumeChartHeight;
	/** 副图高度 */
	public int subChartHeight;
	/** 灰色点 */
	public Bitmap grayPointBitmap;
	/** 放大缩小标准距离 */
	public float pinchBaseDistance;
	/** 计时runnable */
	public KLineRunnable longPressRunnable;
	/**
	 * Held as a field next to longPressRunnable; no method in this class assigns or posts it.
	 */
	public KLineRunnable spareRunnable;
	/**
	 * Bounds of the gray point bitmap that marks the cursor's close price. onDraw rewrites these
	 * four fields each time it draws the cursor.
	 */
	public float pointLeft;
	public int pointTop;
	public int pointWidth;
	public int pointHeight;
	/** touch mode */
	public int touchMode;
	/**
	 * X of the last touch that moved the chart. Drag offsets are measured from it, and it advances
	 * only when startIndex actually changes, so small moves add up until they reach a whole bar.
	 */
	public float lastTouchX;
	/**
	 * Y recorded at ACTION_DOWN; the 20 dp test in ACTION_MOVE compares against it.
	 */
	public float downY;
	/**
	 * Set false on the first finger down and true when a second pointer lifts; nothing in this
	 * class reads it.
	 */
	public boolean multiTouch;
	/** StockData */
	public StockData stockData;
	/** 指标 */
	public int indicatorType;
	/** MA5 值 */
	public float ma5Value;
	/** MA10 值 */
	public float ma10Value;
	/** MA30 值 */
	public float ma30Value;
	/** LanberelStock */
	public LanberelStock stock;
	/** 十字cursor标定index */
	public int cursorIndex;
	/** 可视范围柱状bar个数 */
	public int visibleCount;
	/**
	 * Left edge of the price plot, written by onDraw and used by indexAtX to turn a touch x into a
	 * 1-based bar count.
	 */
	public float plotLeft;
	/**
	 * Top of the price plot, equal to headerHeight after each onDraw.
	 */
	public int plotTop;
	/** K线周期代码 */
	public short period = 16;
	/**
	 * True in portrait; setLand(true) clears it. When false, every panel shifts right by
	 * landscapeMargin and the axis labels are drawn right-aligned into that margin instead of
	 * inside the plot.
	 */
	public boolean axisOnLeft = true;
	/**
	 * Position of the first finger at ACTION_DOWN; the 5-pixel move threshold that picks dragging
	 * or long press is measured from it.
	 */
	public final PointF touchPoint = new PointF();
	/**
	 * One paint shared by onDraw and passed into the helper methods, which change its color,
	 * style, alignment, stroke and text size without restoring them. Each section therefore sets
	 * every attribute it depends on before drawing.
	 */
	public final Paint chartPaint = new Paint();
	/** 价格展示flag */
	public boolean showAmount = true;
	/** 是否横屏 */
	public boolean landscape = false;
	/** 横屏展示距离 */
	public int landscapeMargin = 0;
	/** 绘制主线程 */
	public final Handler mainHandler = new Handler();
	/**
	 * With "fragment", a tap opens the full chart activity; any other value enables the drag,
	 * pinch and long-press gestures.
	 */
	public String mode = "view";
	/** KLineType */
	public DrawMode paintType = DrawMode.NORMAL;
	/** bar宽度 */
	public int barWidth = 5;
	/** 当前可视范围的x轴开始index */
	public int startIndex = -1;
	/** 十字横坐标 */
	public float cursorX = 0.0F;
	/** 文字大小 */
	public int textSize;
	/** 绘制锁 */
	public boolean drawLocked;
	/** 主图最高价 */
	public float chartMaxPrice;
	/** 主图最低价 */
	public float chartMinPrice;
	/**
	 * Also used as the text size of the highest and lowest price labels in the main panel.
	 */
	public int marginSmall;
	/** 计时handler */
	public final Handler delayHandler;
	/** runnable清空cursor */
	public final KLineRunnable clearCursorRunnable;
	/** 文字高度 */
	public int textHeight;
	/** 字幅 */
	public float digitWidth;
	/**
	 * Pixel heights of the header band above the main panel and of the date strip below it. The
	 * layout arithmetic in onDraw and the touch cutoff in onTouchEvent both subtract these.
	 */
	public final int headerHeight;
	public final int footerHeight;
	/**
	 * Reset to 0 at the start of each onDraw. The indicator helpers still add it to their top
	 * offsets, so with 0 their plots start right at the frame top.
	 */
	public int labelHeight;

	static {
		Typeface typeface = Typeface.DEFAULT;
		Typeface.create(typeface, Typeface.BOLD);
		// Default family in normal style. The constructor and setStock use it when measuring text
		// so that the measured widths match what is drawn.
		NORMAL_TYPEFACE = Typeface.create(typeface, Typeface.NORMAL);
	}

	public KLineView(Context context, AttributeSet attrs) {
		// The field initializers and the constructor together set up text metrics and bar width
		// from dimension resources. Nothing is drawn until stock data arrives through setData.
		super(context, attrs);
		textSize = 14;
		drawLocked = false;
		chartMaxPrice = 0.0F;
		chartMinPrice = 0.0F;
		marginSmall = 10;
		delayHandler = new Handler();
		// 1: clear the cursor
		clearCursorRunnable = new KLineRunnable(this, 1);
		// The resource pixel size replaces the literal 14 set a few lines above; textSize is the
		// base size that every section restores after shrinking text with fitTextSize.
		textSize = getResources().getDimensionPixelSize(R.dimen.text_12);
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTypeface(NORMAL_TYPEFACE);
		paint.measureText("test");
		Rect rect = new Rect();
		paint.getTextBounds("test", 0, 4, rect);
		textHeight = rect.height();
		digitWidth = 7.0F;
		// The final textHeight is the text_12 pixel size rather than the measured bounds height.
		// digitWidth is the measured width of one "0", which the indicator headers multiply to
		// place their value columns.
		textHeight = context.getResources().getDimensionPixelSize(R.dimen.text_12);
		digitWidth = paint.measureText("0");
		headerHeight = context.getResources().getDimensionPixelSize(R.dimen.text_15);
		footerHeight = context.getResources().getDimensionPixelSize(R.dimen.text_14);
		labelHeight = context.getResources().getDimensionPixelSize(R.dimen.text_18);
		// Starting bar width in pixels. zoom and onDraw later change it in steps of 2.
		barWidth = context.getResources().getDimensionPixelSize(R.dimen.margin_xsmall);
		marginSmall = context.getResources().getDimensionPixelSize(R.dimen.margin_small);

		// set indicator param
		IndicatorParams.setParam_MA(new int[] { 5, 10, 30 });
		IndicatorParams.setParam_MACD(new int[] { 12, 26, 9 });
		IndicatorParams.setParam_RSI(new int[] { 6, 12, 24 });
		IndicatorParams.setParam_WR(new int[] { 14, 28 });
		IndicatorParams.setParam_KDJ(new int[] { 9, 3, 3 });
		IndicatorParams.setParam_PSY(new int[] { 12, 8 });
		IndicatorParams.setParam_BIAS(new int[] { 6, 12, 24 });
		IndicatorParams.setParam_VOLHS(new int[] { 5, 10, 20 });
		IndicatorParams.setParam_BOLL(new int[] { 26, 2 });
		IndicatorParams.setParam_DMA(new int[] { 10, 50, 10 });
		IndicatorParams.setParam_VR(new int[] { 26 });
		IndicatorParams.setParam_DMI(new int[] { 14, 6 });
		IndicatorParams.setParam_CCI(new int[] { 14 });

		StockData data = this.stockData;
		if (data != null) {
			data.refresh();
		}
	}

	/** 日期格式: 前几位为自1990年起的年数, 为0时仅为日期 */
	public static String formatDate(long date) {
		// A zero date gives the placeholder text. Otherwise the value is split in two: the part
		// above 10^8 is a year count added to 1990, and the low eight digits are the calendar
		// fields.
		if (date == 0L) {
			return "00-00 00:00";
		}
		// The low part is parsed as digits. A leading zero is lost in the long, so a seven-digit
		// remainder gets a "0" put back in front to restore eight characters.
		String dateText = String.valueOf(date % 100000000L);
		if (dateText.length() == 7) {
			dateText = "0".concat(dateText);
		}
		int year = (int) (date / 100000000L);
		// With no year part, the eight digits are read as yyyyMMdd and shown as a full date. Parse
		// failures fall back to the placeholder.
		if (year == 0) {
			DateFormat inputFormat = new SimpleDateFormat("yyyyMMdd");
			DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				return outputFormat.format(inputFormat.parse(dateText));
			} catch (ParseException e) {
				e.getMessage();
				return "00-00 00:00";
			}
		}
		// With a year part, the year is placed in front of the eight digits, which are read as
		// MMddHHmm, and only month, day and time are shown.
		DateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmm");
		DateFormat outputFormat = new SimpleDateFormat("MM-dd HH:mm");
		try {
			year += 1990;
			return outputFormat.format(inputFormat.parse(year + dateText));
		} catch (ParseException e) {
			e.getMessage();
			return "00-00 00:00";
		}
	}

	/** 超过6个字符时缩小文字 */
	public final int fitTextSize(String textMax, String textMin) {
		// Keeps textSize for strings of up to six characters and scales it by 6/length beyond
		// that. For example, with textSize 14 a 7-character string gets (int)(84/7) = 12 and a
		// 10-character string gets (int)(84/10) = 8.
		int tempSize = textSize;
		int length = textMax.length();
		// The longer of the two strings decides the size, so both axis labels can share one size.
		float maxLength = textMax.length() < textMin.length() ? textMin.length() : length;
		return maxLength / 6 > 1.0F ? (int) (textSize * 6 / maxLength) : tempSize;
	}

	public final String formatPriceLabel(int index, float price) {
		// The price format comes from the stock's code info, so stock must be set. The label's
		// arrow points toward its bar: on the right half of the plot the text ends with "-->", on
		// the left half KLineDrawing.formatNumber builds it from a "<--" prefix.
		DecimalFormat df = PriceFormat.getFormat(stock.getCodeInfo());
		return isOnRightHalf(index) ? df.format(price) + "-->"
				: KLineDrawing.formatNumber(df, price, new StringBuilder("<--"));
	}

	public final void zoom(int keyCode) {
		// DPAD_UP widens bars by 2 px up to a 9 dp cap, and DPAD_DOWN narrows them by 2 px down to
		// a 1 dp floor. Both clear startIndex so the next draw re-anchors on the newest bars. At
		// density 3 the cap is 27: a width of 26 grows to 28 and the next UP sets it back to
		// exactly 27.
		if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
			startIndex = -1;
			if (barWidth < AppUtils.dpToPx(9.0F)) {
				barWidth += 2;
			} else {
				barWidth = AppUtils.dpToPx(9.0F);
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			startIndex = -1;
			if (barWidth <= AppUtils.dpToPx(1.0F)) {
				barWidth = AppUtils.dpToPx(1.0F);
			} else {
				barWidth -= 2;
			}
		}
		// Any other key code (left or right) changes nothing but still queues a repaint.
		postRedraw();
	}

	public final void drawVolume(float totalMax, float totalMin, int left, int top, int height, Canvas canvas, Paint paint) {
		// Bars run from startIndex for visibleCount slots and stop early at the end of the data.
		// Each iteration moves the shared stockData cursor, so callers must not rely on its
		// position afterwards.
		for (int i = startIndex; i < visibleCount + startIndex && i < stockData.getDataSize(); i++) {
			stockData.setIndex(i);
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left);
			int center = step / 2 + x;
			long amount = stockData.getTotalDealAmount();
			// For codes that AppUtils.isCommandCode accepts, the bar height uses money turnover
			// instead of share volume, to match the range that the callers compute with maxAmount
			// and minAmount.
			if (AppUtils.isCommandCode(this.stock.getCodeType())) {
				amount = stockData.getTotalDealAmountOfMoney();
			}
			// Bars with zero or negative amount are skipped entirely.
			if (amount > 0L) {
				double openValue = stockData.getOpenPrice();
				double closeValue = stockData.getClosePrice();
				Paint.Style style = Paint.Style.FILL;
				paint.setStyle(style);
				// The top y is measured down from the panel top. For example, with totalMax 1000,
				// totalMin 200, height 100 and amount 600: y = 400*100/800 - 1 = 49, and the bar
				// fills from top+49 to top+100.
				int y = (int) ((totalMax - amount) * height / (totalMax - totalMin)) - 1;
				// Color follows the candle: a close above the open uses the first color of the
				// pair, a close below uses the second. A flat bar uses the second color when it is
				// the very first bar or closes below the previous close, and the first color
				// otherwise.
				if (closeValue > openValue) {
					paint.setColor(ChartColors.positiveColorPair[0]);
					paint.setStyle(style);
					int width = barWidth;
					long rectLeft = center - (width - 1) / 2;
					long rectTop = top + y;
					canvas.drawRect(rectLeft, rectTop, rectLeft + width - 1L, rectTop + height - y, paint);
				} else if (closeValue == openValue) {
					if (i == 0) {
						paint.setColor(ChartColors.positiveColorPair[1]);
						paint.setStyle(style);
						int width = barWidth;
						long rectLeft = center - (width - 1) / 2;
						long rectTop = top + y;
						canvas.drawRect(rectLeft, rectTop, rectLeft + width, rectTop + height - y, paint);
					} else if (closeValue < stockData.getClosePriceAt(i - 1)) {
						paint.setColor(ChartColors.positiveColorPair[1]);
						paint.setStyle(style);
						int width = barWidth;
						long rectLeft = center - (width - 1) / 2;
						long rectTop = top + y;
						canvas.drawRect(rectLeft, rectTop, rectLeft + width, rectTop + height - y, paint);
					} else {
						paint.setColor(ChartColors.positiveColorPair[0]);
						paint.setStyle(style);
						int width = barWidth;
						long rectLeft = center - (width - 1) / 2;
						long rectTop = top + y;
						canvas.drawRect(rectLeft, rectTop, rectLeft + width - 1L, rectTop + height - y, paint);
					}
				} else {
					paint.setColor(ChartColors.positiveColorPair[1]);
					paint.setStyle(style);
					int width = barWidth;
					long rectLeft = center - (width - 1) / 2;
					long rectTop = top + y;
					canvas.drawRect(rectLeft, rectTop, rectLeft + width, rectTop + height - y, paint);
				}
			}
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(-6447715);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setAntiAlias(true);
		// The top axis label is the range maximum with a unit suffix. A non-digit last character
		// is split off and drawn separately at the panel bottom, so the number and its unit sit at
		// opposite ends.
		String volStringTop = AppUtils.formatWithUnit("" + (long) totalMax);
		String unitMark;
		// 末尾为单位时分开显示
		if (!AppUtils.isNumeric(volStringTop.substring(volStringTop.length() - 1))) {
			unitMark = volStringTop.substring(volStringTop.length() - 1);
			volStringTop = volStringTop.substring(0, volStringTop.length() - 1);
		} else {
			unitMark = "";
		}
		paint.setTextSize(fitTextSize(volStringTop, ""));
		int textX;
		// In landscape the label is right-aligned 5 px left of the plot, in the margin. In
		// portrait it is left-aligned at x = 1 inside the plot.
		if (landscape) {
			textX = left - 5;
		} else {
			paint.setTextAlign(Paint.Align.LEFT);
			textX = 1;
		}
		canvas.drawText(volStringTop, textX, top + textHeight, paint);
		paint.setTextSize(textSize);
		canvas.drawText("" + unitMark, left, top + height - 2, paint);
		int cursor = this.cursorIndex;
		// cursorIndex is 1-based within the visible window, so the bar under the cursor is
		// startIndex + cursorIndex - 1. Its amount is printed next to the top label.
		if (cursor != 0) {
			stockData.setIndex(this.startIndex + cursor - 1);
			long amount = stockData.getTotalDealAmount();
			LanberelStock currentStock = this.stock;
			String volHideStr = "" + AppUtils.formatWithUnit(""
					+ (currentStock != null && AppUtils.isCommandCode(currentStock.getCodeType()) ? stockData.getTotalDealAmountOfMoney() : amount));
			int cursorPackWidth = (int) (paint.measureText(volHideStr) + 2.0F);
			paint.setColor(-6447715);
			canvas.drawText(volHideStr, left + cursorPackWidth + 3, top + textHeight + 5, paint);
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// While the cursor is shown, the parent is told not to intercept, so a scrolling container
		// cannot take over a long-press drag across the chart. Otherwise interception is allowed
		// again.
		if (isCursorShow()) {
			getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.dispatchTouchEvent(ev);
	}

	public final void drawBias(int left, int top, int height, Canvas canvas, Paint paint) {
		// The header values come from currentIndex(): the cursor bar while the cursor is shown,
		// otherwise the newest bar.
		int dataIndex = currentIndex();
		int lastIndex = lastVisibleIndex();
		stockData.setIndex(dataIndex);
		int[] param = { 6, 12, 24 };
		paint.setColor(-6447715);
		Paint.Align align = Paint.Align.LEFT;
		paint.setTextAlign(align);
		// Columns are placed in digit widths. The first value starts at 5 digits, and each next
		// column starts after the character count of the previous text. If the first text has 10
		// characters, the second starts at 15 * digitWidth.
		int offsetY = KLineDrawing.computeOffset(labelHeight, textHeight, 2, top);
		float startX = left;
		canvas.drawText("BIAS ", startX, textHeight + offsetY, paint);
		int[] colors = ChartColors.chartColorsB;
		StringBuilder builder = KLineDrawing.buildLabel(paint, colors[0], "BIAS1 ");
		DecimalFormat format = PriceFormat.FORMAT_2;
		String bias1Text = KLineDrawing.formatNumber(format, stockData.getBiasData().valueAt(param[0], dataIndex), builder);
		float textWidth = digitWidth;
		canvas.drawText(bias1Text, 5 * textWidth + startX, textHeight + offsetY, paint);
		paint.setColor(colors[1]);
		int column = bias1Text.length() + 5;
		String bias2Text = KLineDrawing.formatNumber(format, stockData.getBiasData().valueAt(param[1], dataIndex), new StringBuilder("BIAS2 "));
		canvas.drawText(bias2Text, column * textWidth + startX, textHeight + offsetY, paint);
		paint.setColor(colors[2]);
		int column2 = bias2Text.length() + column;
		canvas.drawText(KLineDrawing.formatNumber(format, stockData.getBiasData().valueAt(param[2], dataIndex), new StringBuilder("BIAS3 ")),
				textWidth * column2 + startX, offsetY + textHeight, paint);

		// The top of the scale is the largest value of the three periods over the visible range. A
		// non-positive or NaN first result is replaced by 0, so the top is never below zero.
		float max_bias = stockData.getBiasData().maxInRange(param[0], startIndex, lastIndex);
		if (!(max_bias > 0.0F)) {
			max_bias = 0.0F;
		}
		float max_bias1 = stockData.getBiasData().maxInRange(param[1], startIndex, lastIndex);
		if (max_bias1 > max_bias) {
			max_bias = max_bias1;
		}
		float max_bias2 = stockData.getBiasData().maxInRange(param[2], startIndex, lastIndex);
		if (max_bias2 > max_bias) {
			max_bias = max_bias2;
		}
		float min_bias = stockData.getBiasData().minInRange(param[0], startIndex, lastIndex);
		// The bottom starts from the first period's minimum, with NaN replaced by Float.MAX_VALUE
		// so that the other two periods can lower it. It is not clamped to zero.
		if (!(min_bias < Float.MAX_VALUE)) {
			min_bias = Float.MAX_VALUE;
		}
		float min_bias1 = stockData.getBiasData().minInRange(param[1], startIndex, lastIndex);
		if (min_bias1 < min_bias) {
			min_bias = min_bias1;
		}
		float min_bias2 = stockData.getBiasData().minInRange(param[2], startIndex, lastIndex);
		if (min_bias2 < min_bias) {
			min_bias = min_bias2;
		}

		paint.setColor(-6447715);
		// The max label sits at the top of the plot and the min label at the bottom: left-aligned
		// inside the plot when axisOnLeft, right-aligned just left of the plot otherwise.
		if (axisOnLeft) {
			paint.setTextAlign(align);
			canvas.drawText(format.format(max_bias), startX, top + labelHeight + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(format.format(max_bias), left - 2, top + labelHeight + textHeight, paint);
		}
		if (axisOnLeft) {
			canvas.drawText(format.format(min_bias), startX, top + height, paint);
		} else {
			canvas.drawText(format.format(min_bias), left - 2, top + height, paint);
		}

		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		float max_min_bias = max_bias - min_bias;
		int i = startIndex;
		float prevBias = 0.0F;
		float prevBias2 = 0.0F;
		float prevBias1 = 0.0F;
		// Each visible bar joins the previous bar's value to its own. The segment starts at x -
		// barWidth - 1, which is exactly one step back and so the previous bar's center.
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			stockData.setIndex(i);
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left) + step / 2;
			float temp_bias = stockData.getBiasData().valueAt(param[0], i);
			float temp_bias1 = stockData.getBiasData().valueAt(param[1], i);
			float temp_bias2 = stockData.getBiasData().valueAt(param[2], i);
			if (i != startIndex) {
				// A value of exactly 0 on either end suppresses the segment, so periods without
				// data yet leave gaps instead of lines dropping to zero.
				if (0.0F != prevBias && 0.0F != temp_bias) {
					paint.setColor(ChartColors.chartColorsB[0]);
					float xx = x - barWidth - 1;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_bias, prevBias, heightF, max_min_bias, topF), x,
							(int) ChartScale.scaleValue(max_bias, temp_bias, heightF, max_min_bias, topF), paint);
				}
				if (0.0F != prevBias1 && 0.0F != temp_bias1) {
					paint.setColor(ChartColors.chartColorsB[1]);
					float xx = x - barWidth - 1;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_bias, prevBias1, heightF, max_min_bias, topF), x,
							(int) ChartScale.scaleValue(max_bias, temp_bias1, heightF, max_min_bias, topF), paint);
				}
				if (0.0F != prevBias2 && 0.0F != temp_bias2) {
					paint.setColor(ChartColors.chartColorsB[2]);
					float xx = x - barWidth - 1;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_bias, prevBias2, heightF, max_min_bias, topF), x,
							(int) ChartScale.scaleValue(max_bias, temp_bias2, heightF, max_min_bias, topF), paint);
				}
			}
			// The previous values are updated after every bar, including the first, which only
			// seeds them.
			i++;
			prevBias2 = temp_bias2;
			prevBias1 = temp_bias1;
			prevBias = temp_bias;
		}
	}

	public final void drawBoll(int left, int top, int width, int height, Canvas canvas, Paint paint) {
		// Shows the BOLL mid, upper and lower values for the current bar, divided by the stock's
		// price unit. It then draws candles with the three bands overlaid, all on one vertical
		// scale.
		int dataIndex = currentIndex();
		int lastIndex = lastVisibleIndex();
		stockData.setIndex(dataIndex);
		// Column width is twice the width of "0000000:". UPPER starts one column plus 5 px in and
		// LOWER two columns plus 7 px in.
		int max = (int) (paint.measureText("0000000:") * 2.0F);
		paint.setColor(-6447715);
		paint.setTextAlign(Paint.Align.LEFT);
		int y = top + labelHeight + 4;
		float startX = left;
		canvas.drawText("BOLL ", startX, textHeight + y, paint);
		int[] colors = ChartColors.chartColorsB;
		StringBuilder builder = KLineDrawing.buildLabel(paint, colors[0], "MID ");
		DecimalFormat format2 = PriceFormat.FORMAT_2;
		canvas.drawText(KLineDrawing.formatNumber(format2, stockData.getBollData().midAt(dataIndex) / stockData.getPriceUint(), builder),
				digitWidth * 5.0F + startX, textHeight + y, paint);
		StringBuilder builder1 = KLineDrawing.buildLabel(paint, colors[1], "UPPER ");
		DecimalFormat format3 = PriceFormat.FORMAT_3;
		canvas.drawText(KLineDrawing.formatNumber(format3, stockData.getBollData().upperAt(dataIndex) / stockData.getPriceUint(), builder1),
				left + max + 5, textHeight + y, paint);
		StringBuilder builder2 = KLineDrawing.buildLabel(paint, colors[2], "LOWER ");
		canvas.drawText(KLineDrawing.formatNumber(format3, stockData.getBollData().lowerAt(dataIndex) / stockData.getPriceUint(), builder2),
				max * 2 + left + 7, y + textHeight, paint);

		// The price and moving-average extremes computed here feed only the local candleMin. The
		// scale that is actually drawn comes from the band lists below.
		float max_price = stockData.getMaxPriceInRange(startIndex, lastIndex);
		float min_price = stockData.getMinPriceInRange(startIndex, lastIndex);
		float max_ma = stockData.getMaxMa(5, startIndex, lastIndex);
		float max_ma1 = stockData.getMaxMa(10, startIndex, lastIndex);
		float max_ma2 = stockData.getMaxMa(30, startIndex, lastIndex);
		if (max_ma > max_price) {
			max_price = max_ma;
		}
		if (!(max_ma1 > max_price)) {
			max_ma1 = max_price;
		}
		if (max_ma2 > max_ma1) {
			max_ma1 = max_ma2;
		}
		float min_ma = stockData.getMinMa(5, startIndex, lastIndex);
		float min_ma1 = stockData.getMinMa(10, startIndex, lastIndex);
		float min_ma2 = stockData.getMinMa(30, startIndex, lastIndex);
		if (min_ma < min_price && min_ma > 0.0F) {
			min_price = min_ma;
		}
		if (!(min_ma1 < min_price) || !(min_ma1 > 0.0F)) {
			min_ma1 = min_price;
		}
		if (!(min_ma2 < min_ma1) || !(min_ma2 > 0.0F)) {
			min_ma2 = min_ma1;
		}
		float candleMin = max_ma1 == min_ma2 ? (float) (min_ma2 - 0.01) : min_ma2;

		// The top is the largest of the indicator's own maximum, the mid-line maximum and the
		// upper-band maximum. The bottom is the smallest of the upper, mid and lower minima. An
		// empty list contributes 0, which pulls the bottom to zero when the other values are
		// positive.
		float bollMax = stockData.getBollData().maxInRange(startIndex, lastIndex);
		BollIndicator bollData = stockData.getBollData();
		int start = startIndex;
		ArrayList midList = bollData.midValues;
		float chartMax0 = Math.max(bollMax, midList != null && midList.size() > 0
				? RangeExtremes.maxInRange(start, lastIndex, bollData.midValues).floatValue() : 0.0F);
		BollIndicator bollData1 = stockData.getBollData();
		int start1 = startIndex;
		ArrayList upperList = bollData1.upperValues;
		float chartMax = Math.max(chartMax0, upperList != null && upperList.size() > 0
				? RangeExtremes.maxInRange(start1, lastIndex, bollData1.upperValues).floatValue() : 0.0F);
		BollIndicator bollData2 = stockData.getBollData();
		int start2 = startIndex;
		ArrayList upperList2 = bollData2.upperValues;
		float upperMin = upperList2 != null && upperList2.size() > 0
				? RangeExtremes.minInRange(start2, lastIndex, bollData2.upperValues).floatValue() : 0.0F;
		BollIndicator bollData3 = stockData.getBollData();
		int start3 = startIndex;
		ArrayList midList2 = bollData3.midValues;
		float chartMin0 = Math.min(upperMin, midList2 != null && midList2.size() > 0
				? RangeExtremes.minInRange(start3, lastIndex, bollData3.midValues).floatValue() : 0.0F);
		BollIndicator bollData4 = stockData.getBollData();
		int start4 = startIndex;
		ArrayList lowerList = bollData4.lowerValues;
		float chartMin = Math.min(chartMin0, lowerList != null && lowerList.size() > 0
				? RangeExtremes.minInRange(start4, lastIndex, bollData4.lowerValues).floatValue() : 0.0F);

		String strChartMax = format2.format(chartMax / stockData.getPriceUint());
		String strChartMin = format2.format(chartMin / stockData.getPriceUint());
		// Both labels share one size fitted to the longer string, and the base size is restored
		// after they are drawn.
		paint.setTextSize(fitTextSize(strChartMax, strChartMin));
		if (axisOnLeft) {
			canvas.drawText(strChartMax, startX, top + labelHeight + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(strChartMax, left - 2, top + labelHeight + textHeight, paint);
		}
		if (axisOnLeft) {
			canvas.drawText(strChartMin, startX, top + height, paint);
		} else {
			canvas.drawText(strChartMin, left - 2, top + height, paint);
		}
		paint.setTextSize(textSize);

		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		// Candles are drawn with the band range instead of the price range, so bands and candles
		// line up. drawCandles lowers the minimum by 0.01 on its own if the range is flat.
		drawCandles(chartMax, chartMin, left, chartTop, chartHeight, canvas, paint);
		float range = chartMax - chartMin;
		paint.setColor(colors[0]);
		int i = startIndex;
		float prevUpper = 0.0F;
		float prevLower = 0.0F;
		float prevMid = 0.0F;
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left);
			float center = step / 2 + x;
			stockData.setIndex(i);
			float temp_mid = stockData.getBollData().midAt(i);
			float temp_upper = stockData.getBollData().upperAt(i);
			float temp_lower = stockData.getBollData().lowerAt(i);
			// From the second visible bar on, three segments are drawn from the previous bar's
			// center: upper, mid and lower in the first three B colors.
			if (i != startIndex) {
				int[] lineColors = ChartColors.chartColorsB;
				paint.setColor(lineColors[0]);
				float xx = center - barWidth - 1.0F;
				float topF = chartTop;
				float heightF = chartHeight;
				canvas.drawLine(xx, (int) ChartScale.scaleValue(chartMax, prevUpper, heightF, range, topF), center,
						(int) ChartScale.scaleValue(chartMax, temp_upper, heightF, range, topF), paint);
				paint.setColor(lineColors[1]);
				canvas.drawLine(center - barWidth - 1.0F, (int) ChartScale.scaleValue(chartMax, prevMid, heightF, range, topF), center,
						(int) ChartScale.scaleValue(chartMax, temp_mid, heightF, range, topF), paint);
				paint.setColor(lineColors[2]);
				canvas.drawLine(center - barWidth - 1.0F, (int) ChartScale.scaleValue(chartMax, prevLower, heightF, range, topF), center,
						(int) ChartScale.scaleValue(chartMax, temp_lower, heightF, range, topF), paint);
			}
			i++;
			prevLower = temp_lower;
			prevMid = temp_mid;
			prevUpper = temp_upper;
		}
	}

	public final void drawCandles(float maxP, float minP, int left, int top, int height, Canvas canvas, Paint paint) {
		// A flat range would divide by zero in the y mapping, so the bottom is lowered by 0.01.
		if (maxP == minP) {
			minP = (float) (minP - 0.01);
		}
		for (int i = startIndex; i < visibleCount + startIndex && i < stockData.getDataSize(); i++) {
			stockData.setIndex(i);
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left);
			float center = step / 2 + x;
			float fOpen = stockData.getOpenPrice();
			float fClose = stockData.getClosePrice();
			// A missing open (near zero) falls back to the previous close, and a missing high or
			// low falls back to the open. Every candle therefore has drawable values.
			if (AppUtils.isNearZero(fOpen)) {
				fOpen = stockData.getPreClosePrice();
			}
			float fHigh = stockData.getMaxPrice();
			float fLow = stockData.getMinPrice();
			if (AppUtils.isNearZero(fLow)) {
				fLow = fOpen;
			}
			if (AppUtils.isNearZero(fHigh)) {
				fHigh = fOpen;
			}
			Paint.Style style = Paint.Style.FILL;
			paint.setStyle(style);
			// Rising candle: one wick runs from the high to the close, and the other from the open
			// to the low. The body runs from the close down to the open.
			if (fClose > fOpen) {
				int[] pair = ChartColors.positiveColorPair;
				paint.setColor(pair[0]);
				float h = height;
				float range = maxP - minP;
				float topF = top;
				float closeY = (int) ChartScale.scaleValue(maxP, fClose, h, range, topF);
				float highY = (int) ChartScale.scaleValue(maxP, fHigh, h, range, topF);
				canvas.drawLine(center, highY, center, closeY, paint);
				// The open y is the close y plus the price gap scaled by height/range. The body
				// height therefore comes from the difference directly, not from two separately
				// rounded positions.
				float openY = closeY + (int) ((fClose - fOpen) * h / range);
				canvas.drawLine(center, openY, center, (int) ChartScale.scaleValue(maxP, fLow, h, range, topF), paint);
				int width = barWidth;
				// At a bar width of 1 only the wicks are drawn, because a body would not fit.
				if (width > 1) {
					float rectLeft = center - (width - 1) / 2;
					canvas.drawRect(rectLeft, closeY, rectLeft + width, openY, paint);
				}
				paint.setColor(-2697511);
				paint.setStyle(style);
				paint.setColor(pair[0]);
			} else if (fClose == fOpen) {
				if (i == 0) {
					paint.setColor(ChartColors.positiveColorPair[1]);
				} else if (fClose < stockData.getClosePriceAt(i - 1)) {
					paint.setColor(ChartColors.positiveColorPair[1]);
				} else {
					paint.setColor(ChartColors.positiveColorPair[0]);
				}
				float topF = top;
				float h = height;
				float range = maxP - minP;
				// The high end is mapped inline as (maxP - value) * height / range + top. For
				// example, with maxP 10, range 2, height 200 and top 50, a price of 9 lands at y =
				// 150.
				canvas.drawLine(center, (int) ((maxP - fHigh) * h / range + topF), center,
						(int) ChartScale.scaleValue(maxP, fLow, h, range, topF), paint);
				float halfWidth = (barWidth - 1) / 2;
				float openY = (int) ChartScale.scaleValue(maxP, fOpen, h, range, topF);
				canvas.drawLine(center - halfWidth, openY, center + halfWidth, openY, paint);
			} else {
				// Falling candle: a full high-to-low wick, with the body from the open down by
				// (open - close) scaled to pixels.
				paint.setColor(ChartColors.positiveColorPair[1]);
				float topF = top;
				float h = height;
				float range = maxP - minP;
				canvas.drawLine(center, (int) ((maxP - fHigh) * h / range + topF), center,
						(int) ChartScale.scaleValue(maxP, fLow, h, range, topF), paint);
				if (barWidth > 1) {
					paint.setStyle(style);
					int width = barWidth;
					float rectLeft = center - (width - 1) / 2;
					float openY = (int) ChartScale.scaleValue(maxP, fOpen, h, range, topF);
					canvas.drawRect(rectLeft, openY, rectLeft + width, openY + (int) ((fOpen - fClose) * h / range), paint);
				}
			}
		}
	}

	public int getBackgroundColor() {
		return -15523499;
	}

	public long getCurrentDate() {
		// This is only meaningful while the cursor is shown. With cursorIndex 0 it reads the bar
		// just before startIndex.
		return stockData.getDateAt(startIndex + cursorIndex - 1);
	}

	public String getMode() {
		return mode;
	}

	public DrawMode getPaintType() {
		return paintType;
	}

	public final void drawDma(int left, int top, int height, Canvas canvas, Paint paint) {
		int dataIndex = currentIndex();
		stockData.setIndex(dataIndex);
		paint.setColor(-6447715);
		Paint.Align align = Paint.Align.LEFT;
		paint.setTextAlign(align);
		// Column width for the second value: twice the width of "0000000:".
		int max = (int) (paint.measureText("0000000:") * 2.0F);
		paint.setColor(-6447715);
		paint.setTextAlign(align);
		int offsetY = KLineDrawing.computeOffset(labelHeight, textHeight, 2, top);
		float startX = left;
		canvas.drawText("DMA ", startX, textHeight + offsetY, paint);
		StringBuilder builder = KLineDrawing.buildLabel(paint, -6447715, "DDD ");
		DecimalFormat format3 = PriceFormat.FORMAT_3;
		String dddText = KLineDrawing.formatNumber(format3, stockData.getDmaData().dddAt(dataIndex), builder);
		float textWidth = digitWidth;
		canvas.drawText(dddText, textWidth * 5.0F + startX, textHeight + offsetY, paint);
		StringBuilder builder1 = KLineDrawing.buildLabel(paint, ChartColors.chartColorsB[0], "DMA ");
		canvas.drawText(KLineDrawing.formatNumber(format3, stockData.getDmaData().amaAt(dataIndex), builder1),
				textWidth * 5.0F + (left + max), offsetY + textHeight, paint);
		// The top of the scale is the larger of the DDD list maximum over the visible range (0
		// when empty) and the indicator's own maxInRange. The bottom is the smaller of the list
		// minimum and minInRange.
		int lastIndex = lastVisibleIndex();
		DmaIndicator dmaData = stockData.getDmaData();
		int start = startIndex;
		ArrayList dddList = dmaData.dddList;
		float prevDdd = 0.0F;
		float maxValue;
		if (dddList != null && dddList.size() > 0) {
			maxValue = RangeExtremes.maxInRange(start, lastIndex, dmaData.dddList).floatValue();
		} else {
			maxValue = 0.0F;
		}
		float max_dma = maxValue < stockData.getDmaData().maxInRange(startIndex, lastIndex)
				? stockData.getDmaData().maxInRange(startIndex, lastIndex) : maxValue;
		paint.setColor(-6447715);
		if (axisOnLeft) {
			paint.setTextAlign(align);
			canvas.drawText(PriceFormat.FORMAT_2.format(max_dma), startX, labelHeight + top + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(PriceFormat.FORMAT_2.format(max_dma), left - 2, labelHeight + top + textHeight, paint);
		}
		DmaIndicator dmaData1 = stockData.getDmaData();
		int start1 = startIndex;
		ArrayList dddList1 = dmaData1.dddList;
		float min_dma;
		if (dddList1 != null && dddList1.size() > 0) {
			min_dma = RangeExtremes.minInRange(start1, lastIndex, dmaData1.dddList).floatValue();
		} else {
			min_dma = 0.0F;
		}
		if (min_dma > stockData.getDmaData().minInRange(startIndex, lastIndex)) {
			min_dma = stockData.getDmaData().minInRange(startIndex, lastIndex);
		}
		if (axisOnLeft) {
			canvas.drawText(PriceFormat.FORMAT_2.format(min_dma), startX, top + height - 3, paint);
		} else {
			canvas.drawText(PriceFormat.FORMAT_2.format(min_dma), left - 2, top + height - 3, paint);
		}
		paint.setAntiAlias(false);
		float max_min_dma = max_dma - min_dma;
		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		int i = startIndex;
		float prevAma = 0.0F;
		// From the second bar on, two lines are drawn: DDD in the first B color and AMA in the
		// second, each from the previous bar's center to the current one.
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left);
			float center = step / 2 + x;
			stockData.setIndex(i);
			float temp_ddd = stockData.getDmaData().dddAt(i);
			float temp_ama = stockData.getDmaData().amaAt(i);
			if (i != startIndex) {
				int[] colors = ChartColors.chartColorsB;
				paint.setColor(colors[0]);
				float xx = center - barWidth - 1.0F;
				float topF = chartTop;
				float heightF = chartHeight;
				canvas.drawLine(xx, (int) ChartScale.scaleValue(max_dma, prevDdd, heightF, max_min_dma, topF), center,
						(int) ChartScale.scaleValue(max_dma, temp_ddd, heightF, max_min_dma, topF), paint);
				paint.setColor(colors[1]);
				canvas.drawLine(center - barWidth - 1.0F, (int) ChartScale.scaleValue(max_dma, prevAma, heightF, max_min_dma, topF), center,
						(int) ChartScale.scaleValue(max_dma, temp_ama, heightF, max_min_dma, topF), paint);
			}
			i++;
			prevAma = temp_ama;
			prevDdd = temp_ddd;
		}
	}

	public final void drawKdj(int left, int top, int height, Canvas canvas, Paint paint) {
		// The caller's stroke width is saved and restored at the end, so the hairline width used
		// for these lines does not leak out.
		float defStrokeWidth = paint.getStrokeWidth();
		float prevK = 0.0F;
		paint.setStrokeWidth(0.0F);
		int dataIndex = currentIndex();
		int lastIndex = lastVisibleIndex();
		stockData.setIndex(dataIndex);
		paint.setColor(-6447715);
		paint.setTextAlign(Paint.Align.LEFT);
		int y = top + labelHeight + textHeight;
		float startX = left;
		// The title repeats the KDJ periods as literal text; it does not read them from
		// IndicatorParams.
		canvas.drawText("KDJ (9,3,3)", startX, y + 4, paint);
		// The scale comes straight from the indicator's visible-range extremes, with no clamping,
		// so a flat range gives zero in the divisor.
		float chartMax = stockData.getKdjData().maxInRange(startIndex, lastIndex);
		float chartMin = stockData.getKdjData().minInRange(startIndex, lastIndex);
		paint.setColor(-6447715);
		if (axisOnLeft) {
			canvas.drawText(PriceFormat.FORMAT_2.format(chartMax), startX, top + labelHeight + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(PriceFormat.FORMAT_2.format(chartMax), left - 2, top + labelHeight + textHeight, paint);
		}
		if (axisOnLeft) {
			canvas.drawText(PriceFormat.FORMAT_2.format(chartMin), startX, top + height, paint);
		} else {
			canvas.drawText(PriceFormat.FORMAT_2.format(chartMin), left - 2, top + height, paint);
		}
		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		float range = chartMax - chartMin;
		int i = startIndex;
		float prevJ = 0.0F;
		float prevD = 0.0F;
		// The K, D and J lines are drawn as segments from the previous bar's center. The first bar
		// only seeds the previous values.
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			stockData.setIndex(i);
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left) + step / 2;
			float temp_k = stockData.getKdjData().kAt(i);
			float temp_d = stockData.getKdjData().dAt(i);
			float temp_j = stockData.getKdjData().jAt(i);
			if (i != startIndex) {
				int[] colors = ChartColors.chartColorsB;
				paint.setColor(colors[0]);
				float xx = x - barWidth - 1;
				float topF = chartTop;
				float heightF = chartHeight;
				float yy = (int) ChartScale.scaleValue(chartMax, prevK, heightF, range, topF);
				float yK = (int) ChartScale.scaleValue(chartMax, temp_k, heightF, range, topF);
				float xF = x;
				canvas.drawLine(xx, yy, xF, yK, paint);
				paint.setColor(colors[1]);
				canvas.drawLine(x - barWidth - 1, (int) ChartScale.scaleValue(chartMax, prevD, heightF, range, topF), xF,
						(int) ChartScale.scaleValue(chartMax, temp_d, heightF, range, topF), paint);
				paint.setColor(colors[2]);
				canvas.drawLine(x - barWidth - 1, (int) ChartScale.scaleValue(chartMax, prevJ, heightF, range, topF), xF,
						(int) ChartScale.scaleValue(chartMax, temp_j, heightF, range, topF), paint);
			}
			i++;
			prevD = temp_d;
			prevJ = temp_j;
			prevK = temp_k;
		}
		paint.setStrokeWidth(defStrokeWidth);
	}

	public boolean isCursorShow() {
		return this.cursorIndex != 0;
	}

	public final void drawMacd(int left, int top, int width, int height, Canvas canvas, Paint paint) {
		// The stroke is set to hairline for the histogram and lines and is not restored
		// afterwards.
		paint.setStrokeWidth(0.0F);
		int dataIndex = currentIndex();
		stockData.setIndex(dataIndex);
		paint.setColor(-6447715);
		Paint.Align align = Paint.Align.LEFT;
		paint.setTextAlign(align);
		int y = top + labelHeight + textHeight;
		float startX = left;
		canvas.drawText("MACD (12,26,9)", startX, y + 4, paint);
		paint.setColor(ChartColors.chartColorsB[0]);
		int lastIndex = lastVisibleIndex();
		// The top of the scale is the largest of the histogram, DEA and DIF maxima over the
		// visible range. If the histogram list is empty, the top is 0 and the other lists are not
		// consulted.
		MacdIndicator macdData = stockData.getMacdData();
		int start = startIndex;
		ArrayList histogramList = macdData.histogramList;
		float max_macd;
		if (histogramList != null && histogramList.size() > 0) {
			float maxValue = RangeExtremes.maxInRange(start, lastIndex, macdData.histogramList).floatValue();
			float max_dea = RangeExtremes.maxInRange(start, lastIndex, macdData.deaList).floatValue();
			float max_dif = RangeExtremes.maxInRange(start, lastIndex, macdData.difList).floatValue();
			if (max_dea > maxValue) {
				maxValue = max_dea;
			}
			max_macd = !(max_dif > maxValue) ? maxValue : max_dif;
		} else {
			max_macd = 0.0F;
		}
		paint.setColor(-6447715);
		if (axisOnLeft) {
			paint.setTextAlign(align);
			canvas.drawText(PriceFormat.FORMAT_2.format(max_macd), startX, top + labelHeight + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(PriceFormat.FORMAT_2.format(max_macd), left - 2, top + labelHeight + textHeight, paint);
		}
		// The bottom comes from the indicator's own minInRange, not from the three lists.
		float min_macd = stockData.getMacdData().minInRange(startIndex, lastIndex);
		if (axisOnLeft) {
			canvas.drawText(PriceFormat.FORMAT_2.format(min_macd), startX, top + height, paint);
		} else {
			canvas.drawText(PriceFormat.FORMAT_2.format(min_macd), left - 2, top + height, paint);
		}
		paint.setAntiAlias(false);
		float max_min_macd = max_macd - min_macd;
		double rangeValue = max_min_macd;
		// 零轴
		if (rangeValue >= -1e-05 && rangeValue <= 1e-05) {
			float zeroY = (height + textHeight) / 2 + top;
			canvas.drawLine(startX, zeroY, left + width, zeroY, paint);
		} else {
			int zeroY = (int) ((height - textHeight) * max_macd / max_min_macd + (top + textHeight));
			int minY = top + labelHeight;
			float lineY = zeroY < minY ? minY : zeroY;
			canvas.drawLine(startX, lineY, left + width, lineY, paint);
		}
		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		int i = startIndex;
		float prevDea = 0.0F;
		float prevDif = 0.0F;
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left);
			float center = step / 2 + x;
			stockData.setIndex(i);
			float histogram = stockData.getMacdData().histogramAt(i);
			float dif = stockData.getMacdData().difAt(i);
			float dea = stockData.getMacdData().deaAt(i);
			// Each bar draws a vertical stick from its histogram value to zero, in the first color
			// when positive and the second otherwise.
			if (histogram > 0.0F) {
				paint.setColor(ChartColors.positiveColorPair[0]);
			} else {
				paint.setColor(ChartColors.positiveColorPair[1]);
			}
			float topF = chartTop;
			float heightF = chartHeight;
			canvas.drawLine(center, (int) ChartScale.scaleValue(max_macd, histogram, heightF, max_min_macd, topF), center,
					(int) ChartScale.scaleValue(max_macd, 0.0F, heightF, max_min_macd, topF), paint);
			if (i != startIndex) {
				// The DIF and DEA segments are skipped while the range is exactly 0, because their
				// y mapping would divide by zero.
				if (0.0F != max_min_macd) {
					paint.setColor(ChartColors.chartColorsB[0]);
					canvas.drawLine(center - barWidth - 1.0F, (int) ChartScale.scaleValue(max_macd, prevDif, heightF, max_min_macd, topF), center,
							(int) ChartScale.scaleValue(max_macd, dif, heightF, max_min_macd, topF), paint);
				}
				if (0.0F != max_min_macd) {
					paint.setColor(ChartColors.chartColorsB[1]);
					canvas.drawLine(center - barWidth - 1.0F, (int) ChartScale.scaleValue(max_macd, prevDea, heightF, max_min_macd, topF), center,
							(int) ChartScale.scaleValue(max_macd, dea, heightF, max_min_macd, topF), paint);
				}
			}
			i++;
			prevDea = dea;
			prevDif = dif;
		}
	}

	public final void drawLabel(int left, int top, String label, int index, Canvas canvas, Paint paint) {
		// The bar's left x is (barWidth + 1) * (index - startIndex) + left. On the right half the
		// text ends at that x, otherwise it starts one step to its right. For example, with step
		// 6, offset 10 and left 0 the bar starts at 60, so left-half text begins at 66.
		int offset = index - startIndex;
		int x = (barWidth + 1) * offset + left;
		canvas.drawText(label, isOnRightHalf(index) ? (int) (x - paint.measureText(label)) : barWidth + 1 + x, top, paint);
	}

	public final void drawPsy(int left, int top, int height, Canvas canvas, Paint paint) {
		int dataIndex = currentIndex();
		int lastIndex = lastVisibleIndex();
		stockData.setIndex(dataIndex);
		paint.setColor(-6447715);
		paint.setTextAlign(Paint.Align.LEFT);
		int y = top + labelHeight + 4;
		float startX = left;
		canvas.drawText("PSY", startX, textHeight + y, paint);
		int[] colors = ChartColors.chartColorsB;
		StringBuilder builder = KLineDrawing.buildLabel(paint, colors[0], "PSY ");
		DecimalFormat format = PriceFormat.FORMAT_2;
		// PSY is placed at 5 digit widths. PSYMA starts after the measured PSY text width plus 8
		// digit widths.
		String psyText = KLineDrawing.formatNumber(format, stockData.getPsyData().psyAt(dataIndex), builder);
		float textWidth = digitWidth;
		canvas.drawText(psyText, 5.0F * textWidth + startX, textHeight + y, paint);
		float psyTextWidth = paint.measureText(psyText);
		StringBuilder builder1 = KLineDrawing.buildLabel(paint, colors[1], "PSYMA ");
		canvas.drawText(KLineDrawing.formatNumber(format, stockData.getPsyData().psyMaAt(dataIndex), builder1),
				textWidth * 8.0F + startX + psyTextWidth, y + textHeight, paint);
		paint.setColor(-6447715);
		PsyIndicator psyData = stockData.getPsyData();
		int start = startIndex;
		ArrayList psyList = psyData.psyList;
		float maxValue;
		if (psyList != null && psyList.size() != 0) {
			maxValue = RangeExtremes.maxInRange(start, lastIndex, psyData.psyList).floatValue();
			float maxMa = RangeExtremes.maxInRange(start, lastIndex, psyData.psyMaList).floatValue();
			if (maxMa > maxValue) {
				maxValue = maxMa;
			}
		} else {
			maxValue = 0.0F;
		}
		// The scale ends come from the two lists and from the indicator's minInRange; an empty PSY
		// list gives a list maximum of 0.
		float max_psy = Math.max(maxValue, stockData.getPsyData().minInRange(startIndex, lastIndex));
		float minValue = stockData.getPsyData().minInRange(startIndex, lastIndex);
		stockData.getPsyData().minInRange(startIndex, lastIndex);
		float min_psy = Math.min(minValue, minValue);
		if (axisOnLeft) {
			canvas.drawText(format.format(max_psy), startX, top + labelHeight + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(format.format(max_psy), left - 2, top + labelHeight + textHeight, paint);
		}
		if (axisOnLeft) {
			canvas.drawText(format.format(min_psy), startX, top + height, paint);
		} else {
			canvas.drawText(format.format(min_psy), left - 2, top + height, paint);
		}
		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		float diff = max_psy - min_psy;
		int i = startIndex;
		float prevX = 0.0F;
		float prevPsyY = 0.0F;
		float prevMaX = 0.0F;
		float prevMaY = 0.0F;
		// Unlike the other panels, this loop keeps unrounded float y values and stores the
		// previous center explicitly. Each segment runs from the stored point to the current one,
		// and the first bar only stores its point.
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			stockData.setIndex(i);
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left);
			float center = step / 2 + x;
			float temp_psy = stockData.getPsyData().psyAt(i);
			float topF = chartTop;
			float heightF = chartHeight;
			float psyY = ChartScale.scaleValue(max_psy, temp_psy, heightF, diff, topF);
			float maY = (max_psy - stockData.getPsyData().psyMaAt(i)) * heightF / diff + topF;
			if (i != startIndex) {
				int[] lineColors = ChartColors.chartColorsB;
				paint.setColor(lineColors[0]);
				canvas.drawLine(prevX, prevPsyY, center, psyY, paint);
				paint.setColor(lineColors[1]);
				canvas.drawLine(prevMaX, prevMaY, center, maY, paint);
			}
			i++;
			prevPsyY = psyY;
			prevMaY = maY;
			prevX = center;
			prevMaX = prevX;
		}
	}

	public final void drawRsi(int left, int top, int height, Canvas canvas, Paint paint) {
		int dataIndex = currentIndex();
		int lastIndex = lastVisibleIndex();
		stockData.setIndex(dataIndex);
		paint.setColor(-6447715);
		Paint.Align align = Paint.Align.LEFT;
		paint.setTextAlign(align);
		int y = top + labelHeight + 4;
		float startX = left;
		canvas.drawText("RSI ", startX, textHeight + y, paint);
		int[] colors = ChartColors.chartColorsB;
		paint.setColor(colors[0]);
		// The RSI periods are literal here; the header columns start at 4 digit widths and step by
		// each text's character count.
		int[] param = { 6, 12, 24 };
		StringBuilder builder = new StringBuilder("RSI1 ");
		DecimalFormat format = PriceFormat.FORMAT_2;
		String rsi1Text = KLineDrawing.formatNumber(format, stockData.getRsiData().valueAt(param[0], dataIndex), builder);
		float textWidth = digitWidth;
		canvas.drawText(rsi1Text, 4 * textWidth + startX, textHeight + y, paint);
		paint.setColor(colors[1]);
		int column = rsi1Text.length() + 4;
		String rsi2Text = KLineDrawing.formatNumber(format, stockData.getRsiData().valueAt(param[1], dataIndex), new StringBuilder("RSI2 "));
		canvas.drawText(rsi2Text, column * textWidth + startX, textHeight + y, paint);
		paint.setColor(colors[2]);
		int column2 = rsi2Text.length() + column;
		canvas.drawText(KLineDrawing.formatNumber(format, stockData.getRsiData().valueAt(param[2], dataIndex), new StringBuilder("RSI3 ")),
				textWidth * column2 + startX, y + textHeight, paint);

		// The scale follows the same rules as drawBias: the top is at least 0, the bottom is the
		// smallest of the three periods, and segments touching an exact 0 are skipped.
		float max_rsi = stockData.getRsiData().maxInRange(param[0], startIndex, lastIndex);
		if (!(max_rsi > 0.0F)) {
			max_rsi = 0.0F;
		}
		float max_rsi1 = stockData.getRsiData().maxInRange(param[1], startIndex, lastIndex);
		if (max_rsi1 > max_rsi) {
			max_rsi = max_rsi1;
		}
		float max_rsi2 = stockData.getRsiData().maxInRange(param[2], startIndex, lastIndex);
		if (max_rsi2 > max_rsi) {
			max_rsi = max_rsi2;
		}
		float min_rsi = stockData.getRsiData().minInRange(param[0], startIndex, lastIndex);
		if (!(min_rsi < Float.MAX_VALUE)) {
			min_rsi = Float.MAX_VALUE;
		}
		float min_rsi1 = stockData.getRsiData().minInRange(param[1], startIndex, lastIndex);
		if (min_rsi1 < min_rsi) {
			min_rsi = min_rsi1;
		}
		float min_rsi2 = stockData.getRsiData().minInRange(param[2], startIndex, lastIndex);
		if (min_rsi2 < min_rsi) {
			min_rsi = min_rsi2;
		}

		paint.setColor(-6447715);
		if (axisOnLeft) {
			paint.setTextAlign(align);
			canvas.drawText(format.format(max_rsi), startX, top + labelHeight + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(format.format(max_rsi), left - 2, top + labelHeight + textHeight, paint);
		}
		if (axisOnLeft) {
			canvas.drawText(format.format(min_rsi), startX, top + height, paint);
		} else {
			canvas.drawText(format.format(min_rsi), left - 2, top + height, paint);
		}

		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		float max_min_rsi = max_rsi - min_rsi;
		int i = startIndex;
		float prevRsi = 0.0F;
		float prevRsi2 = 0.0F;
		float prevRsi1 = 0.0F;
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			stockData.setIndex(i);
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left) + step / 2;
			float temp_rsi = stockData.getRsiData().valueAt(param[0], i);
			float temp_rsi1 = stockData.getRsiData().valueAt(param[1], i);
			float temp_rsi2 = stockData.getRsiData().valueAt(param[2], i);
			if (i != startIndex) {
				if (0.0F != prevRsi && 0.0F != temp_rsi) {
					paint.setColor(ChartColors.chartColorsB[0]);
					float xx = x - barWidth - 1;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_rsi, prevRsi, heightF, max_min_rsi, topF), x,
							(int) ChartScale.scaleValue(max_rsi, temp_rsi, heightF, max_min_rsi, topF), paint);
				}
				if (0.0F != prevRsi1 && 0.0F != temp_rsi1) {
					paint.setColor(ChartColors.chartColorsB[1]);
					float xx = x - barWidth - 1;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_rsi, prevRsi1, heightF, max_min_rsi, topF), x,
							(int) ChartScale.scaleValue(max_rsi, temp_rsi1, heightF, max_min_rsi, topF), paint);
				}
				if (0.0F != prevRsi2 && 0.0F != temp_rsi2) {
					paint.setColor(ChartColors.chartColorsB[2]);
					float xx = x - barWidth - 1;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_rsi, prevRsi2, heightF, max_min_rsi, topF), x,
							(int) ChartScale.scaleValue(max_rsi, temp_rsi2, heightF, max_min_rsi, topF), paint);
				}
			}
			i++;
			prevRsi = temp_rsi;
			prevRsi2 = temp_rsi2;
			prevRsi1 = temp_rsi1;
		}
	}

	public final void drawWr(int left, int top, int height, Canvas canvas, Paint paint) {
		float textWidth = digitWidth;
		int dataIndex = currentIndex();
		stockData.setIndex(dataIndex);
		paint.setColor(-6447715);
		Paint.Align align = Paint.Align.LEFT;
		paint.setTextAlign(align);
		int y = top + labelHeight + 4;
		float startX = left;
		canvas.drawText("WR", startX, textHeight + y, paint);
		paint.setColor(-6447715);
		paint.setTextAlign(Paint.Align.RIGHT);
		// WR uses a fixed 0 to 100 scale, so the axis labels are constant strings instead of range
		// extremes.
		if (axisOnLeft) {
			canvas.drawText("100", startX, top + labelHeight + textHeight, paint);
		} else {
			canvas.drawText("100", left - 2, top + labelHeight + textHeight, paint);
		}
		if (axisOnLeft) {
			canvas.drawText("0", startX, top + height, paint);
		} else {
			canvas.drawText("0", left - 2, top + height, paint);
		}
		// The two WR periods are literal; the second value is placed after the first text's
		// measured width plus 8 digit widths.
		int[] param = { 14, 28 };
		paint.setTextAlign(align);
		int[] colors = ChartColors.chartColorsB;
		StringBuilder builder = KLineDrawing.buildLabel(paint, colors[0], "W%R ");
		DecimalFormat format = PriceFormat.FORMAT_2;
		String wr1Text = KLineDrawing.formatNumber(format, stockData.getWrData().valueAt(param[0], dataIndex), builder);
		canvas.drawText(wr1Text, 5.0F * textWidth + startX, textHeight + y, paint);
		float wr1TextWidth = paint.measureText(wr1Text);
		StringBuilder builder1 = KLineDrawing.buildLabel(paint, colors[1], "W%R ");
		canvas.drawText(KLineDrawing.formatNumber(format, stockData.getWrData().valueAt(param[1], dataIndex), builder1),
				textWidth * 8.0F + startX + wr1TextWidth, y + textHeight, paint);
		paint.setTextAlign(align);
		int chartTop = top + labelHeight;
		int chartHeight = height - labelHeight;
		int i = startIndex;
		float prevWr1 = 0.0F;
		float prevWr2 = 0.0F;
		while (i < visibleCount + startIndex && i < stockData.getDataSize()) {
			stockData.setIndex(i);
			int step = barWidth + 1;
			int x = KLineDrawing.computeX(i, startIndex, step, left);
			float center = step / 2 + x;
			float temp_wr1 = stockData.getWrData().valueAt(param[0], i);
			float temp_wr2 = stockData.getWrData().valueAt(param[1], i);
			// The first bar only seeds prevWr2; prevWr1 is seeded at the end of every iteration.
			// Both lines use max 100 and range 100, matching the fixed labels.
			if (i == startIndex) {
				prevWr2 = temp_wr2;
			} else {
				int[] lineColors = ChartColors.chartColorsB;
				paint.setColor(lineColors[0]);
				float xx = center - barWidth - 1.0F;
				float topF = chartTop;
				float heightF = chartHeight;
				canvas.drawLine(xx, ChartScale.scaleValue(100.0F, prevWr1, heightF, 100.0F, topF), center,
						ChartScale.scaleValue(100.0F, temp_wr1, heightF, 100.0F, topF), paint);
				paint.setColor(lineColors[1]);
				float xx1 = center - barWidth - 1.0F;
				float yy1 = ChartScale.scaleValue(100.0F, prevWr2, heightF, 100.0F, topF);
				prevWr2 = temp_wr2;
				canvas.drawLine(xx1, yy1, center, ChartScale.scaleValue(100.0F, prevWr2, heightF, 100.0F, topF), paint);
			}
			i++;
			prevWr1 = temp_wr1;
		}
	}

	public final void drawIndicator(int top, int width, int height, Canvas canvas, Paint paint) {
		float textWidth = digitWidth;
		int left;
		// The panel follows the same left margin rule as the main chart: landscapeMargin when the
		// axis is not on the left, and the width shrinks by the same amount.
		if (!axisOnLeft) {
			left = landscapeMargin;
			width -= left;
		} else {
			left = 0;
		}
		// 副图边框
		paint.setColor(-2697511);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(-2697511);
		float leftF = left;
		float rectTop = labelHeight + top;
		float rightF = left + width;
		int bottom = top + height;
		float bottomF = bottom;
		canvas.drawRect(leftF, rectTop, rightF, bottomF, paint);
		int label = labelHeight;
		int middleY = KLineDrawing.computeOffset(height, label, 2, top + label);
		if (this.indicatorType != 0) {
			float middleF = middleY;
			canvas.drawLine(leftF, middleF, rightF, middleF, paint);
		}
		// With no bars, only the empty frame is drawn.
		if (this.stockData.getDataSize() == 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		// Types 0 to 13 select an indicator. Any other value, for example one set through
		// setZhiBiaoTypeX, falls through to MACD.
		switch (this.indicatorType) {
		case 0:
			drawMacd(left, top, width, height, canvas, paint);
			break;
		case 1:
			drawRsi(left, top, height, canvas, paint);
			break;
		case 2:
			drawWr(left, top, height, canvas, paint);
			break;
		case 3:
			drawKdj(left, top, height, canvas, paint);
			break;
		case 4:
			drawPsy(left, top, height, canvas, paint);
			break;
		case 5:
			drawBias(left, top, height, canvas, paint);
			break;
		case 6:
			drawBoll(left, top, width, height, canvas, paint);
			break;
		case 7:
			drawDma(left, top, height, canvas, paint);
			break;
		case 8: {
			// ASI
			int dataIndex = currentIndex();
			this.stockData.setIndex(dataIndex);
			paint.setColor(-6447715);
			int max = (int) (paint.measureText("0000000:") * 2.0F);
			Paint.Align align = Paint.Align.LEFT;
			paint.setTextAlign(align);
			int offsetY = KLineDrawing.computeOffset(labelHeight, textHeight, 2, top);
			canvas.drawText("ASI ", leftF, textHeight + offsetY, paint);
			StringBuilder builder = KLineDrawing.buildLabel(paint, -6447715, "ASI ");
			DecimalFormat format3 = PriceFormat.FORMAT_3;
			canvas.drawText(KLineDrawing.formatNumber(format3, this.stockData.getAsiData().asiAt(dataIndex), builder),
					textWidth * 5.0F + leftF, textHeight + offsetY, paint);
			StringBuilder builder1 = KLineDrawing.buildLabel(paint, ChartColors.chartColorsB[0], "MASI ");
			canvas.drawText(KLineDrawing.formatNumber(format3, this.stockData.getAsiData().masiAt(dataIndex), builder1),
					textWidth * 5.0F + (max + left), offsetY + textHeight, paint);
			int lastIndex = lastVisibleIndex();
			AsiIndicator asiData = this.stockData.getAsiData();
			int start = this.startIndex;
			ArrayList asiList = asiData.asiList;
			// The top is the larger of the ASI and MASI list maxima. The bottom is the smaller of
			// the indicator's minInRange and the MASI list minimum. Empty lists contribute 0.
			float max_asi = asiList != null && asiList.size() > 0
					? RangeExtremes.maxInRange(start, lastIndex, asiData.asiList).floatValue() : 0.0F;
			AsiIndicator asiData1 = this.stockData.getAsiData();
			int start1 = this.startIndex;
			ArrayList masiList = asiData1.masiList;
			float chartMax = Math.max(max_asi, masiList != null && masiList.size() > 0
					? RangeExtremes.maxInRange(start1, lastIndex, asiData1.masiList).floatValue() : 0.0F);
			paint.setColor(-6447715);
			if (axisOnLeft) {
				paint.setTextAlign(align);
				canvas.drawText(PriceFormat.FORMAT_2.format(chartMax), leftF, top + labelHeight + textHeight, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(PriceFormat.FORMAT_2.format(chartMax), left - 2, top + labelHeight + textHeight, paint);
			}
			float min_masi = this.stockData.getAsiData().minInRange(this.startIndex, lastIndex);
			AsiIndicator asiData2 = this.stockData.getAsiData();
			int start2 = this.startIndex;
			ArrayList masiList2 = asiData2.masiList;
			float chartMin = Math.min(min_masi, masiList2 != null && masiList2.size() > 0
					? RangeExtremes.minInRange(start2, lastIndex, asiData2.masiList).floatValue() : 0.0F);
			if (axisOnLeft) {
				canvas.drawText(PriceFormat.FORMAT_2.format(chartMin), leftF, bottom - 3, paint);
			} else {
				canvas.drawText(PriceFormat.FORMAT_2.format(chartMin), left - 2, bottom - 3, paint);
			}
			paint.setAntiAlias(false);
			float max_min_asi = chartMax - chartMin;
			int chartTop = top + labelHeight;
			int chartHeight = height - labelHeight;
			int i = this.startIndex;
			float prevAsi = 0.0F;
			float prevMasi = 0.0F;
			// Two segments per bar from the previous center, ASI in the first B color and MASI in
			// the second.
			while (i < visibleCount + this.startIndex && i < this.stockData.getDataSize()) {
				int step = this.barWidth + 1;
				int x = KLineDrawing.computeX(i, this.startIndex, step, left);
				float center = step / 2 + x;
				this.stockData.setIndex(i);
				float temp_asi = this.stockData.getAsiData().asiAt(i);
				float temp_masi = this.stockData.getAsiData().masiAt(i);
				if (i != this.startIndex) {
					int[] colors = ChartColors.chartColorsB;
					paint.setColor(colors[0]);
					float xx = center - this.barWidth - 1.0F;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(chartMax, prevAsi, heightF, max_min_asi, topF), center,
							(int) ChartScale.scaleValue(chartMax, temp_asi, heightF, max_min_asi, topF), paint);
					paint.setColor(colors[1]);
					canvas.drawLine(center - this.barWidth - 1.0F, (int) ChartScale.scaleValue(chartMax, prevMasi, heightF, max_min_asi, topF), center,
							(int) ChartScale.scaleValue(chartMax, temp_masi, heightF, max_min_asi, topF), paint);
				}
				i++;
				prevMasi = temp_masi;
				prevAsi = temp_asi;
			}
			break;
		}
		case 9: {
			// VR
			int dataIndex = currentIndex();
			this.stockData.setIndex(dataIndex);
			paint.setColor(-6447715);
			Paint.Align align = Paint.Align.LEFT;
			paint.setTextAlign(align);
			int offsetY = KLineDrawing.computeOffset(labelHeight, textHeight, 2, top);
			canvas.drawText("VR ", leftF, textHeight + offsetY, paint);
			StringBuilder builder = KLineDrawing.buildLabel(paint, ChartColors.chartColorsB[0], "VR ");
			canvas.drawText(KLineDrawing.formatNumber(PriceFormat.FORMAT_3, this.stockData.getVrData().vrAt(dataIndex), builder),
					textWidth * 5.0F + leftF, offsetY + textHeight, paint);
			int lastIndex = lastVisibleIndex();
			VrIndicator vrData = this.stockData.getVrData();
			int start = this.startIndex;
			ArrayList vrList = vrData.vrList;
			float max_vr;
			if (vrList != null && vrList.size() > 0) {
				max_vr = RangeExtremes.maxInRange(start, lastIndex, vrData.vrList).floatValue();
			} else {
				max_vr = 0.0F;
			}
			paint.setColor(-6447715);
			if (axisOnLeft) {
				paint.setTextAlign(align);
				canvas.drawText(PriceFormat.FORMAT_2.format(max_vr), leftF, labelHeight + top + textHeight, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(PriceFormat.FORMAT_2.format(max_vr), left - 2, labelHeight + top + textHeight, paint);
			}
			VrIndicator vrData1 = this.stockData.getVrData();
			int start1 = this.startIndex;
			ArrayList vrList1 = vrData1.vrList;
			float min_vr;
			if (vrList1 != null && vrList1.size() > 0) {
				min_vr = RangeExtremes.minInRange(start1, lastIndex, vrData1.vrList).floatValue();
			} else {
				min_vr = 0.0F;
			}
			if (axisOnLeft) {
				canvas.drawText(PriceFormat.FORMAT_2.format(min_vr), leftF, bottom - 3, paint);
			} else {
				canvas.drawText(PriceFormat.FORMAT_2.format(min_vr), left - 2, bottom - 3, paint);
			}
			paint.setAntiAlias(false);
			float max_min_vr = max_vr - min_vr;
			int chartTop = top + labelHeight;
			int chartHeight = height - labelHeight;
			int i = this.startIndex;
			float prevVr = 0.0F;
			while (i < visibleCount + this.startIndex && i < this.stockData.getDataSize()) {
				int step = this.barWidth + 1;
				int x = KLineDrawing.computeX(i, this.startIndex, step, left);
				float center = step / 2 + x;
				this.stockData.setIndex(i);
				float temp_vr = this.stockData.getVrData().vrAt(i);
				if (i != this.startIndex) {
					paint.setColor(ChartColors.chartColorsB[0]);
					float xx = center - this.barWidth - 1.0F;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_vr, prevVr, heightF, max_min_vr, topF), center,
							(int) ChartScale.scaleValue(max_vr, temp_vr, heightF, max_min_vr, topF), paint);
				}
				i++;
				prevVr = temp_vr;
			}
			break;
		}
		case 10: {
			// OBV
			int dataIndex = currentIndex();
			this.stockData.setIndex(dataIndex);
			paint.setColor(-6447715);
			Paint.Align align = Paint.Align.LEFT;
			paint.setTextAlign(align);
			int y = labelHeight + top + 4;
			canvas.drawText("OBV ", leftF, textHeight + y, paint);
			canvas.drawText(KLineDrawing.buildLabel(paint, ChartColors.chartColorsB[0], "OBV ")
					.append(AppUtils.formatWithUnit(String.valueOf(this.stockData.getObvData().obvAt(dataIndex)))).toString(),
					textWidth * 5.0F + leftF, y + textHeight, paint);
			int lastIndex = lastVisibleIndex();
			ObvIndicator obvData = this.stockData.getObvData();
			int start = this.startIndex;
			ArrayList obvList = obvData.obvList;
			float max_obv;
			if (obvList != null && obvList.size() > 0) {
				max_obv = RangeExtremes.maxInRange(start, lastIndex, obvData.obvList).floatValue();
			} else {
				max_obv = 0.0F;
			}
			String max = AppUtils.formatWithUnit(String.valueOf(max_obv));
			ObvIndicator obvData1 = this.stockData.getObvData();
			int start1 = this.startIndex;
			ArrayList obvList1 = obvData1.obvList;
			float min_obv;
			if (obvList1 != null && obvList1.size() > 0) {
				min_obv = RangeExtremes.minInRange(start1, lastIndex, obvData1.obvList).floatValue();
			} else {
				min_obv = 0.0F;
			}
			String min = AppUtils.formatWithUnit(String.valueOf(min_obv));
			paint.setTextSize(fitTextSize(max, min));
			paint.setColor(-6447715);
			if (axisOnLeft) {
				paint.setTextAlign(align);
				canvas.drawText(max, leftF, labelHeight + top + textHeight, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(max, left - 2, labelHeight + top + textHeight, paint);
			}
			if (axisOnLeft) {
				canvas.drawText(min, leftF, bottom - 3, paint);
			} else {
				canvas.drawText(min, left - 2, bottom - 3, paint);
			}
			paint.setTextSize(textSize);
			paint.setAntiAlias(false);
			float max_min_obv = max_obv - min_obv;
			int chartTop = top + labelHeight;
			int chartHeight = height - labelHeight;
			int i = this.startIndex;
			float prevObv = 0.0F;
			// One OBV line, drawn from the previous bar's center to the current one on the list's
			// own range.
			while (i < visibleCount + this.startIndex && i < this.stockData.getDataSize()) {
				int step = this.barWidth + 1;
				int x = KLineDrawing.computeX(i, this.startIndex, step, left);
				float center = step / 2 + x;
				this.stockData.setIndex(i);
				float temp_obv = this.stockData.getObvData().obvAt(i);
				if (i != this.startIndex) {
					paint.setColor(ChartColors.chartColorsB[0]);
					float xx = center - this.barWidth - 1.0F;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_obv, prevObv, heightF, max_min_obv, topF), center,
							(int) ChartScale.scaleValue(max_obv, temp_obv, heightF, max_min_obv, topF), paint);
				}
				i++;
				prevObv = temp_obv;
			}
			break;
		}
		case 11: {
			// DMI
			int dataIndex = currentIndex();
			int lastIndex = lastVisibleIndex();
			this.stockData.setIndex(dataIndex);
			paint.setColor(-6447715);
			paint.setTextAlign(Paint.Align.LEFT);
			int y = labelHeight + top + 4;
			canvas.drawText("DMI", leftF, textHeight + y, paint);
			int[] colors = ChartColors.chartColorsB;
			StringBuilder builder = KLineDrawing.buildLabel(paint, colors[0], "PDI ");
			DecimalFormat format = PriceFormat.FORMAT_2;
			canvas.drawText(KLineDrawing.formatNumber(format, this.stockData.getDmiData().pdiAt(dataIndex), builder),
					textWidth * 5.0F + leftF, textHeight + y, paint);
			StringBuilder builder1 = KLineDrawing.buildLabel(paint, colors[1], "MDI ");
			canvas.drawText(KLineDrawing.formatNumber(format, this.stockData.getDmiData().mdiAt(dataIndex), builder1),
					13.0F * textWidth + leftF, textHeight + y, paint);
			StringBuilder builder2 = KLineDrawing.buildLabel(paint, colors[2], "ADX ");
			canvas.drawText(KLineDrawing.formatNumber(format, this.stockData.getDmiData().adxAt(dataIndex), builder2),
					22.0F * textWidth + leftF, textHeight + y, paint);
			StringBuilder builder3 = KLineDrawing.buildLabel(paint, -6447715, "ADXR ");
			canvas.drawText(KLineDrawing.formatNumber(format, this.stockData.getDmiData().adxrAt(dataIndex), builder3),
					textWidth * 31.0F + leftF, y + textHeight, paint);
			float chartMax = this.stockData.getDmiData().maxInRange(this.startIndex, lastIndex);
			float chartMin = this.stockData.getDmiData().minInRange(this.startIndex, lastIndex);
			paint.setColor(-6447715);
			if (axisOnLeft) {
				canvas.drawText(format.format(chartMax), leftF, labelHeight + top + textHeight, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(format.format(chartMax), left - 2, labelHeight + top + textHeight, paint);
			}
			if (axisOnLeft) {
				canvas.drawText(format.format(chartMin), leftF, bottomF, paint);
			} else {
				canvas.drawText(format.format(chartMin), left - 2, bottomF, paint);
			}
			int chartTop = top + labelHeight;
			int chartHeight = height - labelHeight;
			float range = chartMax - chartMin;
			int i = this.startIndex;
			float prevPdi = 0.0F;
			float prevAdxr = 0.0F;
			float prevAdx = 0.0F;
			float prevMdi = 0.0F;
			// PDI, MDI and ADX use the first three B colors; ADXR uses the neutral label color.
			while (i < visibleCount + this.startIndex && i < this.stockData.getDataSize()) {
				this.stockData.setIndex(i);
				int step = this.barWidth + 1;
				int x = KLineDrawing.computeX(i, this.startIndex, step, left) + step / 2;
				float temp_pdi = this.stockData.getDmiData().pdiAt(i);
				float temp_mdi = this.stockData.getDmiData().mdiAt(i);
				float temp_adx = this.stockData.getDmiData().adxAt(i);
				float temp_adxr = this.stockData.getDmiData().adxrAt(i);
				if (i != this.startIndex) {
					int[] lineColors = ChartColors.chartColorsB;
					paint.setColor(lineColors[0]);
					float xx = x - this.barWidth - 1;
					float topF = chartTop;
					float heightF = chartHeight;
					float yy = (int) ChartScale.scaleValue(chartMax, prevPdi, heightF, range, topF);
					float yPdi = (int) ChartScale.scaleValue(chartMax, temp_pdi, heightF, range, topF);
					float xF = x;
					canvas.drawLine(xx, yy, xF, yPdi, paint);
					paint.setColor(lineColors[1]);
					canvas.drawLine(x - this.barWidth - 1, (int) ChartScale.scaleValue(chartMax, prevMdi, heightF, range, topF), xF,
							(int) ChartScale.scaleValue(chartMax, temp_mdi, heightF, range, topF), paint);
					paint.setColor(lineColors[2]);
					canvas.drawLine(x - this.barWidth - 1, (int) ChartScale.scaleValue(chartMax, prevAdx, heightF, range, topF), xF,
							(int) ChartScale.scaleValue(chartMax, temp_adx, heightF, range, topF), paint);
					paint.setColor(-6447715);
					canvas.drawLine(x - this.barWidth - 1, (int) ChartScale.scaleValue(chartMax, prevAdxr, heightF, range, topF), xF,
							(int) ChartScale.scaleValue(chartMax, temp_adxr, heightF, range, topF), paint);
				}
				i++;
				prevAdx = temp_adx;
				prevAdxr = temp_adxr;
				prevPdi = temp_pdi;
				prevMdi = temp_mdi;
			}
			break;
		}
		case 12: {
			// VOL
			int dataIndex = currentIndex();
			int lastIndex = lastVisibleIndex();
			this.stockData.setIndex(dataIndex);
			paint.setColor(-6447715);
			paint.setTextAlign(Paint.Align.LEFT);
			int y = labelHeight + top + 4;
			canvas.drawText("VOL", leftF, textHeight + y, paint);
			int[] colors = ChartColors.chartColorsB;
			canvas.drawText(KLineDrawing.buildLabel(paint, colors[0], "WOL:")
					.append(AppUtils.formatWithUnit(String.valueOf(this.stockData.getVolhsData().shortMaAt(dataIndex)))).toString(),
					9.0F * textWidth + leftF, textHeight + y, paint);
			StringBuilder builder = KLineDrawing.buildLabel(paint, colors[1], "VOL:");
			VolhsIndicator volhsData = this.stockData.getVolhsData();
			ArrayList longList = volhsData.longMaList;
			// The long-average header value is bounds-checked against the list, giving 0 for a
			// missing entry instead of failing.
			canvas.drawText(builder.append(AppUtils.formatWithUnit(String.valueOf(longList != null && longList.size() != 0 && dataIndex >= 0
					&& dataIndex < volhsData.longMaList.size() ? volhsData.longMaList.get(dataIndex).floatValue() : 0.0F))).toString(),
					textWidth * 19.0F + leftF, y + textHeight, paint);
			VolhsIndicator volhsData1 = this.stockData.getVolhsData();
			int start1 = this.startIndex;
			ArrayList shortList1 = volhsData1.shortMaList;
			// The moving-average lines use their own range (min and max of both lists), separate
			// from the volume range, so the lines and bars are not on a shared scale.
			float maxShort = shortList1 != null && shortList1.size() > 0
					? RangeExtremes.maxInRange(start1, lastIndex, volhsData1.shortMaList).floatValue() : 0.0F;
			VolhsIndicator volhsData2 = this.stockData.getVolhsData();
			int start2 = this.startIndex;
			ArrayList longList2 = volhsData2.longMaList;
			float chartMax = Math.max(maxShort, longList2 != null && longList2.size() > 0
					? RangeExtremes.maxInRange(start2, lastIndex, volhsData2.longMaList).floatValue() : 0.0F);
			VolhsIndicator volhsData3 = this.stockData.getVolhsData();
			int start3 = this.startIndex;
			ArrayList shortList3 = volhsData3.shortMaList;
			float minShort = shortList3 != null && shortList3.size() > 0
					? RangeExtremes.minInRange(start3, lastIndex, volhsData3.shortMaList).floatValue() : 0.0F;
			VolhsIndicator volhsData4 = this.stockData.getVolhsData();
			int start4 = this.startIndex;
			ArrayList longList4 = volhsData4.longMaList;
			float chartMin = Math.min(minShort, longList4 != null && longList4.size() > 0
					? RangeExtremes.minInRange(start4, lastIndex, volhsData4.longMaList).floatValue() : 0.0F);
			float totalMax = this.stockData.getMaxVolume(this.startIndex, lastIndex);
			float totalMin = this.stockData.getMinVolume(this.startIndex, lastIndex);
			int chartTop = top + labelHeight;
			int chartHeight = height - labelHeight;
			// For command codes, money turnover replaces share volume in the bar range, matching
			// what drawVolume draws.
			if (AppUtils.isCommandCode(this.stock.getCodeType())) {
				totalMax = maxAmount(this.startIndex, lastIndex);
				totalMin = minAmount(this.startIndex, lastIndex);
			}
			drawVolume(totalMax, totalMin, left, chartTop, chartHeight, canvas, paint);
			float range = chartMax - chartMin;
			int i = this.startIndex;
			float prevVolhs1 = 0.0F;
			float prevVolhs2 = 0.0F;
			while (i < visibleCount + this.startIndex && i < this.stockData.getDataSize()) {
				this.stockData.setIndex(i);
				int step = this.barWidth + 1;
				int x = KLineDrawing.computeX(i, this.startIndex, step, left);
				int center = step / 2 + x;
				float temp_volhs1 = this.stockData.getVolhsData().shortMaAt(i);
				// The long average comes from the list read for the header. An index outside the
				// list gives 0, which the zero test below turns into a gap.
				float temp_volhs2 = longList != null && i >= 0 && i < longList.size() ? ((Float) longList.get(i)).floatValue() : 0.0F;
				if (i != this.startIndex) {
					if (0.0F != prevVolhs1 && 0.0F != temp_volhs1) {
						paint.setColor(ChartColors.chartColorsB[0]);
						float xx = center - this.barWidth - 1;
						float topF = chartTop;
						float heightF = chartHeight;
						canvas.drawLine(xx, (int) ChartScale.scaleValue(chartMax, prevVolhs1, heightF, range, topF), center,
								(int) ChartScale.scaleValue(chartMax, temp_volhs1, heightF, range, topF), paint);
					}
					if (0.0F != prevVolhs2 && 0.0F != temp_volhs2) {
						paint.setColor(ChartColors.chartColorsB[1]);
						float xx = center - this.barWidth - 1;
						float topF = chartTop;
						float heightF = chartHeight;
						canvas.drawLine(xx, (int) ChartScale.scaleValue(chartMax, prevVolhs2, heightF, range, topF), center,
								(int) ChartScale.scaleValue(chartMax, temp_volhs2, heightF, range, topF), paint);
					}
				}
				i++;
				prevVolhs2 = temp_volhs2;
				prevVolhs1 = temp_volhs1;
			}
			break;
		}
		case 13: {
			// CCI
			int dataIndex = currentIndex();
			this.stockData.setIndex(dataIndex);
			paint.setColor(-6447715);
			Paint.Align align = Paint.Align.LEFT;
			paint.setTextAlign(align);
			int offsetY = KLineDrawing.computeOffset(labelHeight, textHeight, 2, top);
			canvas.drawText("CCI  ", leftF, textHeight + offsetY, paint);
			StringBuilder builder = KLineDrawing.buildLabel(paint, ChartColors.chartColorsB[0], "CCI ");
			canvas.drawText(KLineDrawing.formatNumber(PriceFormat.FORMAT_3, this.stockData.getCciData().cciAt(dataIndex), builder),
					textWidth * 5.0F + leftF, offsetY + textHeight, paint);
			int lastIndex = lastVisibleIndex();
			CciIndicator cciData = this.stockData.getCciData();
			int start = this.startIndex;
			ArrayList cciList = cciData.cciList;
			float max_cci;
			if (cciList != null && cciList.size() > 0) {
				max_cci = RangeExtremes.maxInRange(start, lastIndex, cciData.cciList).floatValue();
			} else {
				max_cci = 0.0F;
			}
			paint.setColor(-6447715);
			if (axisOnLeft) {
				paint.setTextAlign(align);
				canvas.drawText(PriceFormat.FORMAT_2.format(max_cci), leftF, labelHeight + top + textHeight, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(PriceFormat.FORMAT_2.format(max_cci), left - 2, labelHeight + top + textHeight, paint);
			}
			CciIndicator cciData1 = this.stockData.getCciData();
			int start1 = this.startIndex;
			ArrayList cciList1 = cciData1.cciList;
			float min_cci;
			if (cciList1 != null && cciList1.size() > 0) {
				min_cci = RangeExtremes.minInRange(start1, lastIndex, cciData1.cciList).floatValue();
			} else {
				min_cci = 0.0F;
			}
			if (axisOnLeft) {
				canvas.drawText(PriceFormat.FORMAT_2.format(min_cci), leftF, bottom - 3, paint);
			} else {
				canvas.drawText(PriceFormat.FORMAT_2.format(min_cci), left - 2, bottom - 3, paint);
			}
			paint.setAntiAlias(false);
			float max_min_cci = max_cci - min_cci;
			int chartTop = top + labelHeight;
			int chartHeight = height - labelHeight;
			int i = this.startIndex;
			float prevCci = 0.0F;
			while (i < visibleCount + this.startIndex && i < this.stockData.getDataSize()) {
				int step = this.barWidth + 1;
				int x = KLineDrawing.computeX(i, this.startIndex, step, left);
				float center = step / 2 + x;
				this.stockData.setIndex(i);
				float temp_cci = this.stockData.getCciData().cciAt(i);
				if (i != this.startIndex) {
					paint.setColor(ChartColors.chartColorsB[0]);
					float xx = center - this.barWidth - 1.0F;
					float topF = chartTop;
					float heightF = chartHeight;
					canvas.drawLine(xx, (int) ChartScale.scaleValue(max_cci, prevCci, heightF, max_min_cci, topF), center,
							(int) ChartScale.scaleValue(max_cci, temp_cci, heightF, max_min_cci, topF), paint);
				}
				i++;
				prevCci = temp_cci;
			}
			break;
		}
		default:
			drawMacd(left, top, width, height, canvas, paint);
			break;
		}
		// The cursor line sits at step/2 + (cursorIndex - 1) * step + left. With barWidth 5 and
		// cursorIndex 3 that is 3 + 12 + left = left + 15.
		if (cursorIndex != 0) {
			paint.setColor(-10000535);
			int cursorDataIndex = cursorIndex - 1;
			int step = this.barWidth + 1;
			float x = step / 2 + (cursorDataIndex * step + left);
			canvas.drawLine(x, top + 1 + textHeight, x, bottom - 1, paint);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The base text size is captured once, because helper calls below shrink the paint's size
		// and it is restored from this value.
		int labelTextSize = textSize;
		super.onDraw(canvas);
		// While setDrawLock(true) is in effect, nothing is painted beyond the default View
		// drawing.
		if (drawLocked) {
			return;
		}
		if (this.stock != null && this.stockData != null) {
			int chartWidth = getWidth();
			// labelHeight is zeroed on every pass, so this layout has no separate label band and
			// the indicator panel receives just subChartHeight.
			labelHeight = 0;

			// 1. header: MA5 / MA10 / MA30
			this.chartPaint.setTextSize(labelTextSize);
			this.chartPaint.setTypeface(NORMAL_TYPEFACE);
			this.chartPaint.setAntiAlias(true);
			int lineTextHeight = textHeight;
			// Vertical offset that centers one line of text in the header band.
			int titleOffset = (headerHeight - lineTextHeight) / 2;
			int[] maColors = ChartColors.chartColorsA;
			this.chartPaint.setColor(maColors[0]);
			this.chartPaint.setAntiAlias(true);
			this.chartPaint.setTextSize(labelTextSize);
			this.chartPaint.setTextAlign(Paint.Align.LEFT);
			int titleLeft = !axisOnLeft ? landscapeMargin : 0;
			this.stockData.getPriceUint();
			StockData data = this.stockData;
			// The header shows the moving averages at the cursor bar, or at the newest bar when no
			// cursor is shown. The MA loop below later overwrites these fields with the last
			// visible bar's values.
			if (data != null && data.getDataSize() > 0) {
				int currentIndex = currentIndex();
				if (currentIndex >= 0) {
					this.stockData.setIndex(currentIndex);
				}
				this.ma5Value = this.stockData.getMa(5);
				ma10Value = this.stockData.getMa(10);
				ma30Value = this.stockData.getMa(30);
			}
			int titleY = titleOffset + lineTextHeight;
			DecimalFormat df = PriceFormat.getFormat(this.stock.getCodeInfo());
			StringBuilder stringBuilder = KLineDrawing.buildLabel(this.chartPaint, maColors[0], "MA5  ");
			String packValue = KLineDrawing.formatNumber(df, this.ma5Value, stringBuilder);
			float ma5X = titleLeft;
			float titleYF = titleY;
			canvas.drawText(packValue, ma5X, titleYF, this.chartPaint);
			// Each header item advances by its own measured text width plus a 12 px gap, so longer
			// prices push the next item right.
			float ma5Width = this.chartPaint.measureText("MA5  " + df.format(this.ma5Value)) + 12.0F;
			StringBuilder stringBuilder1 = KLineDrawing.buildLabel(this.chartPaint, maColors[1], "MA10  ");
			String packValue1 = KLineDrawing.formatNumber(df, ma10Value, stringBuilder1);
			float ma10X = ma5X + ma5Width;
			canvas.drawText(packValue1, ma10X, titleYF, this.chartPaint);
			float ma10Width = this.chartPaint.measureText("MA10  " + df.format(ma10Value)) + 12.0F;
			StringBuilder stringBuilder2 = KLineDrawing.buildLabel(this.chartPaint, maColors[2], "MA30  ");
			canvas.drawText(KLineDrawing.formatNumber(df, ma30Value, stringBuilder2), ma10X + ma10Width, titleYF, this.chartPaint);

			// 2. 主图
			volumeChartHeight = subChartHeight = (getHeight() - headerHeight - footerHeight - labelHeight) / 4;
			if (this.showAmount) {
				subChartHeight = 0;
			} else {
				volumeChartHeight = 0;
			}
			mainChartHeight = getHeight() - headerHeight - footerHeight - labelHeight - subChartHeight - volumeChartHeight;
			getHeight();
			int height = mainChartHeight;
			int width;
			int marginRight;
			if (!axisOnLeft) {
				marginRight = landscapeMargin;
				width = chartWidth - marginRight;
			} else {
				width = chartWidth;
				marginRight = 0;
			}
			float leftF = marginRight;
			plotLeft = leftF;
			plotWidth = width;
			plotTop = headerHeight;
			int currentBarWidth = this.barWidth;
			// Bars wider than a fifteenth of the plot lose 2 px per draw, so a large zoom shrinks
			// over several passes. For example, at width 300 the limit is 20, and a width of 24
			// becomes 22 this pass.
			if (currentBarWidth > width / 15) {
				this.barWidth = currentBarWidth - 2;
			}
			// Number of bar slots that fit: at width 300 with barWidth 5, 300 / 6 = 50.
			visibleCount = width / (this.barWidth + 1);
			this.chartPaint.setColor(-2697511);
			this.chartPaint.setStyle(Paint.Style.STROKE);
			this.chartPaint.setStrokeWidth(1.0F);
			this.chartPaint.setAntiAlias(false);
			float topF = headerHeight;
			int chartRight = marginRight + width;
			float rightF = chartRight - 1;
			canvas.drawLine(leftF, topF, rightF, topF, this.chartPaint);
			float bottomF = headerHeight + height;
			canvas.drawLine(leftF, bottomF, rightF, bottomF, this.chartPaint);
			if (this.landscape) {
				canvas.drawLine(leftF, topF, leftF, bottomF, this.chartPaint);
				canvas.drawLine(rightF, topF, rightF, bottomF, this.chartPaint);
			}
			float middleF = height / 2 + headerHeight;
			canvas.drawLine(leftF, middleF, chartRight, middleF, this.chartPaint);
			StockData data2 = this.stockData;
			if (data2 != null && data2.getDataSize() > 0) {
				// The first draw after a reset shows the newest bars: with 120 bars and 50 slots,
				// startIndex becomes 70; with 30 bars it becomes 0.
				if (-1 == this.startIndex) {
					if (this.stockData.getDataSize() - visibleCount > 0) {
						this.startIndex = this.stockData.getDataSize() - visibleCount;
					} else {
						this.startIndex = 0;
					}
				}
				int lastIndex = lastVisibleIndex();
				// The scale covers visible prices and the 5, 10 and 30 moving averages. An MA can
				// lower the bottom only when it is positive, because 0 marks a period that has no
				// average yet.
				chartMaxPrice = 0.0F;
				chartMinPrice = 0.0F;
				chartMaxPrice = this.stockData.getMaxPriceInRange(this.startIndex, lastIndex);
				chartMinPrice = this.stockData.getMinPriceInRange(this.startIndex, lastIndex);
				float max_ma = this.stockData.getMaxMa(5, this.startIndex, lastIndex);
				float max_ma1 = this.stockData.getMaxMa(10, this.startIndex, lastIndex);
				float max_ma2 = this.stockData.getMaxMa(30, this.startIndex, lastIndex);
				float currentMax = chartMaxPrice;
				if (!(max_ma > currentMax)) {
					max_ma = currentMax;
				}
				chartMaxPrice = max_ma;
				if (!(max_ma1 > max_ma)) {
					max_ma1 = max_ma;
				}
				chartMaxPrice = max_ma1;
				chartMaxPrice = !(max_ma2 > max_ma1) ? max_ma1 : max_ma2;
				float min_ma = this.stockData.getMinMa(5, this.startIndex, lastIndex);
				float min_ma1 = this.stockData.getMinMa(10, this.startIndex, lastIndex);
				float min_ma2 = this.stockData.getMinMa(30, this.startIndex, lastIndex);
				if (min_ma < chartMinPrice && min_ma > 0.0F) {
					chartMinPrice = min_ma;
				}
				if (min_ma1 < chartMinPrice && min_ma1 > 0.0F) {
					chartMinPrice = min_ma1;
				}
				if (min_ma2 < chartMinPrice && min_ma2 > 0.0F) {
					chartMinPrice = min_ma2;
				}
				float max_price = chartMaxPrice;
				float min_price = chartMinPrice;
				// A flat range is widened by lowering the minimum 0.01, which keeps the y mapping
				// from dividing by zero.
				if (max_price == min_price) {
					chartMinPrice = (float) (min_price - 0.01);
				}
				int marginTop0;
				// In portrait, a band of textHeight + 3 px is reserved above and below the candles
				// for the max and min price labels. The height is restored after the MA lines are
				// drawn.
				if (!this.landscape) {
					int padding = textHeight + 3;
					height -= padding * 2;
					marginTop0 = padding + headerHeight;
				} else {
					marginTop0 = headerHeight;
				}
				drawCandles(max_price, chartMinPrice, marginRight, marginTop0, height, canvas, this.chartPaint);
				this.chartPaint.setStrokeWidth(1.5F);
				this.chartPaint.setAntiAlias(true);
				int[] param = { 5, 10, 30 };
				int i = this.startIndex;
				float prevMa5 = 0.0F;
				float prevMa10 = 0.0F;
				float prevMa30 = 0.0F;
				for (; i < visibleCount + this.startIndex && i < this.stockData.getDataSize(); i++) {
					this.stockData.setIndex(i);
					int step = this.barWidth + 1;
					int x = KLineDrawing.computeX(i, this.startIndex, step, marginRight);
					float center = step / 2 + x;
					this.ma5Value = this.stockData.getMa(param[0]);
					ma10Value = this.stockData.getMa(param[1]);
					float ma30 = ma30Value = this.stockData.getMa(param[2]);
					// The first visible bar only seeds the previous MA values. Later bars draw
					// segments unless either end is exactly 0.
					if (i == this.startIndex) {
						prevMa5 = this.ma5Value;
						prevMa10 = ma10Value;
						prevMa30 = ma30;
					} else {
						if (0.0F != prevMa5 && 0.0F != this.ma5Value) {
							this.chartPaint.setColor(ChartColors.chartColorsA[0]);
							float xx = center - this.barWidth - 1.0F;
							float lineTop = marginTop0;
							float lineHeight = height;
							float max = chartMaxPrice;
							float range = max - chartMinPrice;
							canvas.drawLine(xx, (int) ((max - prevMa5) * lineHeight / range + lineTop), center,
									(int) ChartScale.scaleValue(max, this.ma5Value, lineHeight, range, lineTop), this.chartPaint);
						}
						if (0.0F != prevMa10 && 0.0F != ma10Value) {
							this.chartPaint.setColor(ChartColors.chartColorsA[1]);
							float xx = center - this.barWidth - 1.0F;
							float lineTop = marginTop0;
							float lineHeight = height;
							float max = chartMaxPrice;
							float range = max - chartMinPrice;
							canvas.drawLine(xx, (int) ((max - prevMa10) * lineHeight / range + lineTop), center,
									(int) ChartScale.scaleValue(max, ma10Value, lineHeight, range, lineTop), this.chartPaint);
						}
						if (0.0F != prevMa30 && 0.0F != ma30Value) {
							this.chartPaint.setColor(ChartColors.chartColorsA[2]);
							float xx = center - this.barWidth - 1.0F;
							float lineTop = marginTop0;
							float lineHeight = height;
							float max = chartMaxPrice;
							float range = max - chartMinPrice;
							canvas.drawLine(xx, (int) ((max - prevMa30) * lineHeight / range + lineTop), center,
									(int) ChartScale.scaleValue(max, ma30Value, lineHeight, range, lineTop), this.chartPaint);
						}
						prevMa5 = this.ma5Value;
						prevMa10 = ma10Value;
						prevMa30 = ma30Value;
					}
				}
				if (!this.landscape) {
					int padding = textHeight + 3;
					marginTop0 -= padding;
					height = padding * 2 + height;
				}
				this.chartPaint.setStrokeWidth(0.0F);
				this.chartPaint.setStyle(Paint.Style.FILL);
				this.chartPaint.setColor(-6447715);
				this.chartPaint.setTextAlign(Paint.Align.RIGHT);
				this.chartPaint.setAntiAlias(true);
				// Price labels are right-aligned. In portrait they end at the plot's right edge,
				// in landscape 5 px left of the plot with a fitted size, and landscape adds the
				// midpoint, for example (12 - 8)/2 + 8 = 10.
				String max = PriceFormat.getFormat(this.stock.getCodeInfo()).format(chartMaxPrice);
				String min = PriceFormat.getFormat(this.stock.getCodeInfo()).format(chartMinPrice / 1.0F);
				int priceTextX;
				if (this.landscape) {
					priceTextX = marginRight - 5;
					this.chartPaint.setTextSize(fitTextSize(max, min));
				} else {
					priceTextX = chartRight;
				}
				float priceTextXF = priceTextX;
				canvas.drawText(max, priceTextXF, textHeight + marginTop0, this.chartPaint);
				if (this.landscape) {
					NumberFormat priceFormat = PriceFormat.getFormat(this.stock.getCodeInfo());
					float maxPrice = chartMaxPrice;
					float minPrice = chartMinPrice;
					String resultPrice = priceFormat.format((maxPrice - minPrice) / 2.0F + minPrice);
					int middleY = height / 2 + marginTop0;
					canvas.drawText(resultPrice, priceTextXF, textHeight / 2 + middleY, this.chartPaint);
				}
				int chartBottom = marginTop0 + height;
				canvas.drawText(min, priceTextXF, chartBottom, this.chartPaint);
				this.chartPaint.setTextSize(labelTextSize);
				// Cursor overlay: a vertical line through the bar, a horizontal line at its close,
				// a marker bitmap at the crossing, and a price box in the left margin. The bar's y
				// is (max - close) * height / (max - min) + top, so with max 12, min 8, height 200
				// and top 40 a close of 11 sits at y = 90.
				if (this.cursorIndex > 0) {
					this.chartPaint.setColor(-10000535);
					int cursorDataIndex = this.cursorIndex - 1;
					int step = this.barWidth + 1;
					float lineX = step / 2 + (cursorDataIndex * step + marginRight);
					this.cursorX = lineX;
					this.chartPaint.setStrokeWidth(1.0F);
					canvas.drawLine(lineX, marginTop0 + 1, lineX, chartBottom - 2, this.chartPaint);
					float cursorPackValue = this.stockData.getClosePriceAt(this.startIndex + this.cursorIndex - 1);
					float cursorLineLeft = marginRight + 1;
					float lineTop = marginTop0;
					float lineHeight = height;
					float maxPrice = chartMaxPrice;
					float cursorLineY = (int) ((maxPrice - cursorPackValue) * lineHeight / (maxPrice - chartMinPrice) + lineTop);
					canvas.drawLine(cursorLineLeft, cursorLineY, chartRight - 2, cursorLineY, this.chartPaint);
					float maxPrice2 = chartMaxPrice;
					int pointCommonY = (int) ((maxPrice2 - cursorPackValue) * lineHeight / (maxPrice2 - chartMinPrice) + lineTop);
					// The marker bitmap is decoded once and kept for later draws.
					if (grayPointBitmap == null) {
						grayPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.graypoint);
					}
					Bitmap bitmap = grayPointBitmap;
					float pointX = this.cursorX;
					pointLeft = pointX - pointX - bitmap.getWidth() / 2;
					pointTop = pointCommonY - grayPointBitmap.getHeight() / 2;
					pointWidth = grayPointBitmap.getWidth();
					pointHeight = grayPointBitmap.getHeight();
					Bitmap bitmap1 = grayPointBitmap;
					canvas.drawBitmap(bitmap1, this.cursorX - bitmap1.getWidth() / 2, pointCommonY - grayPointBitmap.getHeight() / 2, this.chartPaint);
					// From here marginTop0 holds the close price's y, which serves as the vertical
					// center of the price box.
					if (pointCommonY >= marginTop0) {
						marginTop0 = pointCommonY;
					}
					String value = PriceFormat.getFormat(this.stock.getCodeInfo()).format(cursorPackValue);
					float savedTextSize = this.chartPaint.getTextSize();
					this.chartPaint.setTextSize(fitTextSize(value, ""));
					int lineCommonWidth = (int) (this.chartPaint.measureText(value) + 2.0F);
					Paint.FontMetrics fontMetrics = this.chartPaint.getFontMetrics();
					int boxHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
					int boxCenterY = marginTop0 - 1;
					int halfBoxHeight = boxHeight / 2;
					// The box runs from 11 px plus the text width left of the plot edge to one
					// pixel into the plot. The text is drawn right-aligned 6 px inside the margin.
					RectF priceBox = new RectF(marginRight - 11 - lineCommonWidth, boxCenterY - halfBoxHeight, cursorLineLeft, boxCenterY + halfBoxHeight);
					this.chartPaint.setColor(-10000535);
					canvas.drawRect(priceBox, this.chartPaint);
					this.chartPaint.setColor(Color.WHITE);
					marginRight -= 6;
					canvas.drawText(value, marginRight, textHeight / 2 + marginTop0 - 1, this.chartPaint);
					this.chartPaint.setTextSize(savedTextSize);
				}
			}

			// 最高 / 最低价标记
			int labelLeft;
			if (!axisOnLeft) {
				labelLeft = landscapeMargin;
			} else {
				labelLeft = 0;
			}
			int i = this.startIndex;
			// Float.MIN_VALUE is the smallest positive float, so the first positive price replaces
			// it. The high takes the largest close, high or open, and the low takes the smallest
			// positive close, low, high or open, each remembering its bar index.
			float highPrice = Float.MIN_VALUE;
			float lowPrice = Float.MAX_VALUE;
			int maxIndex = 0;
			int minIndex = 0;
			for (; i < visibleCount + this.startIndex && i < this.stockData.getDataSize(); i++) {
				this.stockData.setIndex(i);
				if (highPrice < this.stockData.getClosePrice()) {
					highPrice = this.stockData.getClosePrice();
					maxIndex = i;
				}
				if (highPrice < this.stockData.getMaxPrice()) {
					highPrice = this.stockData.getMaxPrice();
					maxIndex = i;
				}
				if (highPrice < this.stockData.getOpenPrice()) {
					highPrice = this.stockData.getOpenPrice();
					maxIndex = i;
				}
				if (lowPrice > this.stockData.getClosePrice() && this.stockData.getClosePrice() > 0.0F) {
					lowPrice = this.stockData.getClosePrice();
					minIndex = i;
				}
				if (lowPrice > this.stockData.getMinPrice() && this.stockData.getMinPrice() > 0.0F) {
					lowPrice = this.stockData.getMinPrice();
					minIndex = i;
				}
				if (lowPrice > this.stockData.getMaxPrice() && this.stockData.getMaxPrice() > 0.0F) {
					lowPrice = this.stockData.getMaxPrice();
					minIndex = i;
				}
				if (lowPrice > this.stockData.getOpenPrice() && this.stockData.getOpenPrice() > 0.0F) {
					lowPrice = this.stockData.getOpenPrice();
					minIndex = i;
				}
			}
			Paint labelPaint = new Paint();
			Paint.Align align = Paint.Align.LEFT;
			labelPaint.setTextAlign(align);
			labelPaint.setColor(-6447715);
			labelPaint.setAntiAlias(true);
			labelPaint.setTextSize(marginSmall);
			String packStyle = formatPriceLabel(maxIndex, highPrice);
			String packShow = formatPriceLabel(minIndex, lowPrice);
			Rect rect = new Rect();
			labelPaint.getTextBounds("test", 0, 4, rect);
			// This also overwrites the textHeight field with the small label paint's height, so
			// the date strip below and every later draw use that height.
			int highLabelY = headerHeight + (textHeight = rect.height());
			int fallbackIndex = 0;
			// The high label sits just under the header. The low label's y maps the low price with
			// the unpadded main height and the header as top.
			drawLabel(labelLeft, highLabelY, packStyle, maxIndex, canvas, labelPaint);
			float mainHeightF = mainChartHeight;
			float maxPriceF = chartMaxPrice;
			drawLabel(labelLeft, (int) ((maxPriceF - lowPrice) * mainHeightF / (maxPriceF - chartMinPrice) + headerHeight), packShow, minIndex, canvas, labelPaint);

			// 3. 成交量图 或 指标副图
			if (this.showAmount) {
				// The volume panel sits below the main chart and footer, with frame lines at its
				// top and bottom, and bars one pixel shorter than the panel.
				int volumeTop = mainChartHeight + headerHeight + footerHeight;
				int volumeHeight = volumeChartHeight;
				int volumeWidth;
				int volumeLeft;
				if (!axisOnLeft) {
					volumeLeft = landscapeMargin;
					volumeWidth = chartWidth - volumeLeft;
				} else {
					volumeLeft = 0;
					volumeWidth = chartWidth;
				}
				this.chartPaint.setColor(-2697511);
				this.chartPaint.setStyle(Paint.Style.STROKE);
				this.chartPaint.setStrokeWidth(1.0F);
				this.chartPaint.setAntiAlias(false);
				float volumeTopF = volumeTop;
				float volumeRightF = volumeWidth + volumeLeft - 1;
				float volumeLeftF = volumeLeft;
				canvas.drawLine(volumeLeftF, volumeTopF, volumeRightF, volumeTopF, this.chartPaint);
				float volumeBottomF = volumeTop + volumeHeight - 1;
				canvas.drawLine(volumeLeftF, volumeBottomF, volumeRightF, volumeBottomF, this.chartPaint);
				if (this.stockData.getDataSize() != 0) {
					int lastIndex = lastVisibleIndex();
					float totalMax = this.stockData.getMaxVolume(this.startIndex, lastIndex);
					float totalMin = this.stockData.getMinVolume(this.startIndex, lastIndex);
					if (AppUtils.isCommandCode(this.stock.getCodeType())) {
						totalMax = maxAmount(this.startIndex, lastIndex);
						totalMin = minAmount(this.startIndex, lastIndex);
					}
					int barsHeight = volumeHeight - 1;
					drawVolume(totalMax, totalMin, volumeLeft, volumeTop, barsHeight, canvas, this.chartPaint);
					if (this.cursorIndex != 0) {
						this.chartPaint.setColor(-10000535);
						int cursorDataIndex = this.cursorIndex - 1;
						int step = this.barWidth + 1;
						float lineX = step / 2 + (cursorDataIndex * step + volumeLeft);
						canvas.drawLine(lineX, volumeTop + 1, lineX, volumeTop + barsHeight - 1, this.chartPaint);
					}
				}
			} else {
				// The indicator panel starts under the footer; volumeChartHeight is 0 in this
				// branch, so it adds nothing to the top.
				drawIndicator(volumeChartHeight + (mainChartHeight + headerHeight + footerHeight), chartWidth, subChartHeight + labelHeight, canvas, this.chartPaint);
			}

			// 4. 日期
			int dateTop = mainChartHeight + headerHeight;
			// The date strip starts 5 dp below the main chart. The left date is the first visible
			// bar; the right date uses startIndex + visibleCount, clamped to the final bar.
			int y0 = AppUtils.dpToPx(5.0F) + dateTop;
			int dateTextHeight = textHeight;
			StockData data3 = this.stockData;
			if (data3 != null && data3.getDataSize() != 0) {
				int dateLeft;
				int cursorOffset;
				if (!axisOnLeft) {
					dateLeft = landscapeMargin;
					chartWidth -= dateLeft;
					cursorOffset = dateLeft;
				} else {
					cursorOffset = 0;
					dateLeft = 0;
				}
				this.chartPaint.setColor(ChartColors.colorPairSelected);
				this.chartPaint.setTextAlign(align);
				this.chartPaint.setAntiAlias(true);
				StockData data4 = this.stockData;
				if (data4 != null) {
					String date = formatDate(data4.getDateAt(this.startIndex));
					float dateY = y0 + dateTextHeight;
					canvas.drawText(date, dateLeft, dateY, this.chartPaint);
					int rightIndex = this.startIndex + visibleCount;
					if (rightIndex > this.stockData.getDataSize() - 1) {
						rightIndex = this.stockData.getDataSize() - 1;
					}
					if (rightIndex >= this.stockData.getDataSize()) {
						rightIndex = this.stockData.getDataSize() - 1;
					}
					int endIndex = rightIndex >= 0 ? rightIndex : fallbackIndex;
					this.chartPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(formatDate(this.stockData.getDateAt(endIndex)), dateLeft + chartWidth, dateY, this.chartPaint);
				}
				int cursor = this.cursorIndex;
				// The cursor date is centered on cursorX but clamped so its box stays inside the
				// plot. With a text half-width of 30, offset 0 and a plot 360 wide, the center
				// stays between 30 and 330.
				if (cursor > 0) {
					this.stockData.setIndex(this.startIndex + cursor - 1);
					String date = formatDate(this.stockData.getDate());
					int halfWidth = (int) (this.chartPaint.measureText(date) + 2.0F) / 2;
					float dateX = this.cursorX;
					float minX = halfWidth + cursorOffset;
					if (dateX < minX) {
						dateX = minX;
					} else {
						float maxX = chartWidth - halfWidth + cursorOffset;
						if (dateX > maxX) {
							dateX = maxX;
						}
					}
					this.chartPaint.setAntiAlias(true);
					this.chartPaint.setColor(-9208187);
					this.chartPaint.setColor(-1157627904);
					this.chartPaint.setStyle(Paint.Style.FILL);
					Paint.FontMetrics fontMetrics = this.chartPaint.getFontMetrics();
					int bkgSize = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
					float halfWidthF = halfWidth;
					int boxCenterY = y0 + dateTextHeight;
					int halfBoxHeight = bkgSize / 2;
					RectF r = new RectF(dateX - halfWidthF - 5.0F, boxCenterY - halfBoxHeight, halfWidthF + dateX + 5.0F, halfBoxHeight + boxCenterY);
					this.chartPaint.setColor(-10000535);
					canvas.drawRect(r, this.chartPaint);
					this.chartPaint.setColor(Color.WHITE);
					this.chartPaint.setTextAlign(Paint.Align.CENTER);
					this.chartPaint.setAntiAlias(true);
					canvas.drawText(date, dateX, boxCenterY + 3, this.chartPaint);
				}
			}
			if (this.cursorIndex != 0) {
				this.stockData.getDataSize();
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// All four direction keys are handled and consumed. Up and down change the bar width
		// through zoom; left and right only repaint.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
			zoom(keyCode);
			invalidate();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key-up for the same keys is consumed as well, so the pair never reaches the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only logs the orientation; the layout is recomputed from getWidth and getHeight in every
		// onDraw instead.
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("is land real");
		} else {
			System.out.println("not real land");
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// In "fragment" mode a touch-down opens the full chart screen for this stock, passing its
		// code and exchange as extras. Other events are consumed without effect.
		if (mode.equals("fragment")) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && stock != null) {
				MarketInfoBridge bridge = MarketInfoBridge.INSTANCE;
				Context context = getContext();
				String symbol = stock.getCode();
				String marketCode = stock.getExchange();
				Intent intent = new Intent(ExtendedApplication.appContext, LanberelChartActivity.class);
				intent.putExtra("mainProduct", symbol);
				intent.putExtra("mainExchange", marketCode);
				context.startActivity(intent);
			}
		} else {
			int pointCount = event.getPointerCount();
			PrintStream out = System.out;
			out.println("pointCount=====2======" + pointCount);
			int eventCode = event.getAction() & MotionEvent.ACTION_MASK;
			switch (eventCode) {
			case MotionEvent.ACTION_DOWN:
				// Touches below the main chart and footer are refused, so the lower panel never
				// starts a drag or cursor gesture.
				if (event.getY() > headerHeight + mainChartHeight + footerHeight) {
					return false;
				}
				multiTouch = false;
				touchPoint.set(event.getX(), event.getY());
				this.lastTouchX = event.getX();
				downY = event.getY();
				this.touchMode = TOUCH_MODE_FINGER;
				if (longPressRunnable == null) {
					// 3: switch to long press mode
					longPressRunnable = new KLineRunnable(this, 3);
				}
				// If the finger stays down for the tap timeout, the runnable switches to
				// long-press mode; a move beyond 5 px before then picks dragging instead.
				postDelayed(longPressRunnable, ViewConfiguration.getTapTimeout());
				break;
			case MotionEvent.ACTION_UP:
				// Lifting the finger cancels a pending cursor clear and removes the cursor
				// immediately.
				delayHandler.removeCallbacks(clearCursorRunnable);
				if (cursorIndex != 0) {
					cursorIndex = 0;
					hideCursor();
					postRedraw();
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				// If both 20 dp distance tests pass and no cursor is shown, the event goes to the
				// default View handling instead of scrolling the chart.
				if (Math.abs(event.getY() - downY) > AppUtils.resources.getDisplayMetrics().density * 20.0F
						&& Math.abs(event.getX() - downY) > 20.0F * AppUtils.resources.getDisplayMetrics().density
						&& !isCursorShow()) {
					return super.onTouchEvent(event);
				}
				getParent().requestDisallowInterceptTouchEvent(true);
				float offsetX = Math.abs(event.getX() - touchPoint.x);
				float offsetY = Math.abs(event.getY() - touchPoint.y);
				// Mode decision on the first moves: within 5 px on both axes the cursor is hidden
				// and the mode stays; past that, a visible cursor means long press, otherwise
				// dragging.
				if (this.touchMode == TOUCH_MODE_FINGER) {
					if (!(offsetX > 5.0F) && !(offsetY > 5.0F)) {
						hideCursor();
					} else if (isCursorShow()) {
						this.touchMode = TOUCH_MODE_LONGPRESS;
					} else {
						setPressed(false);
						this.touchMode = TOUCH_MODE_DRAGGING;
						hideCursor();
					}
				}
				int currentMode = this.touchMode;
				if (currentMode == TOUCH_MODE_DRAGGING) {
					// Bars moved is the x distance divided by barWidth, truncated. Dragging right
					// shows older bars, clamped at 0; for example, with barWidth 5, a 23 px move
					// shifts startIndex from 70 to 66.
					int offsetIndex = (int) ((event.getX() - this.lastTouchX) / barWidth);
					int start = this.startIndex;
					if (offsetIndex > 0) {
						if (start != 0) {
							if (offsetIndex > start) {
								this.startIndex = 0;
							} else {
								this.startIndex = start - offsetIndex;
							}
							this.lastTouchX = event.getX();
							this.startIndex = Math.max(0, this.startIndex);
							invalidate();
						}
					} else if (offsetIndex < 0) {
						// Dragging left shows newer bars but stops where the last page exactly
						// fills the window.
						int newStart = start - offsetIndex;
						if (this.visibleCount + newStart > stockData.getDataSize()) {
							this.startIndex = stockData.getDataSize() - this.visibleCount;
						} else {
							this.startIndex = newStart;
						}
						this.lastTouchX = event.getX();
						this.startIndex = Math.max(0, this.startIndex);
						invalidate();
					}
				} else if (currentMode == TOUCH_MODE_ZOOM) {
					try {
						// Each move compares the finger spread with the previous one and zooms by
						// one step in or out, then takes the new spread as the base. A second
						// pointer index that no longer exists raises IllegalArgumentException,
						// which is caught.
						float dx = event.getX(0) - event.getX(1);
						float dy = event.getY(0) - event.getY(1);
						float distance = (float) Math.sqrt(dy * dy + dx * dx);
						float scale = distance / pinchBaseDistance;
						if (scale > 1.0F) {
							zoom(KeyEvent.KEYCODE_DPAD_UP);
						} else if (scale < 1.0F) {
							zoom(KeyEvent.KEYCODE_DPAD_DOWN);
						}
						pinchBaseDistance = distance;
						out.println("scale=====" + scale);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				} else if (currentMode == TOUCH_MODE_LONGPRESS) {
					float x = event.getX();
					if (!(x < 0.0F) && !(getWidth() < x)) {
						// The cursor takes the touched bar, capped at the number of visible bars.
						// It changes only when the new value differs and fits the window and the
						// data, which avoids redundant redraws.
						int maxCursorIndex = lastVisibleIndex() - this.startIndex + 1;
						int touchedIndex = indexAtX(x);
						if (maxCursorIndex >= touchedIndex) {
							maxCursorIndex = touchedIndex;
						}
						if (maxCursorIndex <= this.visibleCount && cursorIndex != maxCursorIndex && maxCursorIndex <= stockData.getDataSize()) {
							cursorIndex = maxCursorIndex;
							invalidate();
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
				setPressed(false);
				// Only with exactly two pointers is the starting spread recorded and zoom mode
				// entered.
				if (pointCount == 2) {
					float dx = event.getX(0) - event.getX(1);
					float dxSquare = (event.getX(0) - event.getX(1)) * dx;
					float dy = event.getY(0) - event.getY(1);
					pinchBaseDistance = (float) Math.sqrt((event.getY(0) - event.getY(1)) * dy + dxSquare);
					this.touchMode = TOUCH_MODE_ZOOM;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When a pointer lifts, the gesture falls back to single-finger mode so the
				// remaining finger can start a new drag.
				multiTouch = true;
				this.touchMode = TOUCH_MODE_FINGER;
				setPressed(false);
				invalidate();
				break;
			default:
				break;
			}
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	@Override
	public final boolean onTrackballEvent(MotionEvent event) {
		float offsetX = event.getX();
		float offsetY = event.getY();
		// Horizontal trackball motion only repaints; vertical motion zooms, with up widening bars.
		// Diagonal motion goes to the default handling.
		if (offsetY == 0.0F) {
			if (offsetX > 0.0F) {
				postRedraw();
			} else if (offsetX < 0.0F) {
				postRedraw();
			}
			invalidate();
			return true;
		}
		if (offsetX == 0.0F) {
			if (offsetY < 0.0F) {
				zoom(KeyEvent.KEYCODE_DPAD_UP);
			} else if (offsetY > 0.0F) {
				zoom(KeyEvent.KEYCODE_DPAD_DOWN);
			}
			return true;
		}
		return super.onTrackballEvent(event);
	}

	public final int indexAtX(float x) {
		// Converts x to a 1-based slot count, capped at visibleCount and at the bars remaining
		// after startIndex. For example, with plotLeft 0 and step 6, x = 20 gives (int)(3.33 + 1)
		// = 4.
		int indexCount = (int) ((x - plotLeft) / (barWidth + 1) + 1.0F);
		int count = this.visibleCount;
		if (indexCount > count) {
			indexCount = count;
		}
		return startIndex + indexCount > stockData.getDataSize() && stockData.getDataSize() > startIndex
				? stockData.getDataSize() - startIndex : indexCount;
	}

	public final float minAmount(int i, int j) {
		// With no data the result is 0. The start is clamped into the data, the minimum is seeded
		// with that bar's turnover, and the scan runs to j inclusive, leaving the stockData cursor
		// moved.
		if (stockData.getDataSize() <= 0) {
			return 0.0F;
		}
		if (i < 0) {
			i = 0;
		}
		if (i >= stockData.getDataSize()) {
			i = stockData.getDataSize() - 1;
		}
		stockData.setIndex(i);
		float min_a = stockData.getTotalDealAmountOfMoney();
		for (; i <= j && i < stockData.getDataSize(); i++) {
			stockData.setIndex(i);
			if (min_a > stockData.getTotalDealAmountOfMoney()) {
				min_a = stockData.getTotalDealAmountOfMoney();
			}
		}
		return min_a;
	}

	public final int lastVisibleIndex() {
		// The end is startIndex + visibleCount clamped to the final bar, so range scans that use
		// it cover up to visibleCount + 1 bars.
		int maxVisibleIndex = startIndex + visibleCount;
		return maxVisibleIndex > stockData.getDataSize() - 1 ? stockData.getDataSize() - 1 : maxVisibleIndex;
	}

	public void setData(StockData data) {
		// Null is ignored. New data clears startIndex so the next draw shows its newest bars.
		if (data == null) {
			return;
		}
		if (landscape) {
			data.getDataSize();
		}
		startIndex = -1;
		this.stockData = data;
	}

	public void setDrawLock(boolean lock) {
		drawLocked = lock;
	}

	public void setHasShowAmount(boolean hasShow) {
		this.showAmount = hasShow;
	}

	public void setLand(boolean land) {
		// Landscape moves the axis labels out of the plot into a left margin. setStock reads this
		// flag when it sizes that margin, so setLand has to come first.
		this.landscape = land;
		axisOnLeft = !land;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setPaintType(DrawMode drawMode) {
		this.paintType = drawMode;
	}

	/** A new product or period: the bars to come start at the newest. */
	public void loadStock(short period, CodeInfo codeInfo) {
		// The CodeInfo argument is not read. The reset clears the cursor and re-anchors the window
		// on the newest bars.
		this.period = period;
		this.startIndex = -1;
		this.cursorIndex = 0;
	}

	public void setStock(LanberelStock stock) {
		this.stock = stock;
		// A null stock throws at this call. With no code info, landscapeMargin is left unchanged.
		if (stock.getCodeInfo() == null) {
			return;
		}
		int decimalPlaces = PriceFormat.getDecimalPlaces(stock.getCodeInfo());
		String[] patterns = KLineView.PRICE_PATTERNS;
		if (decimalPlaces < 4) {
			new DecimalFormat(patterns[decimalPlaces]);
		}
		if (stock.getCodeInfo().getKind() == 0) {
			new DecimalFormat(patterns[0]);
		}
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTypeface(NORMAL_TYPEFACE);
		if (landscape) {
			// The landscape margin is wide enough for "999.99" at the base text size plus 7 px; in
			// portrait it is 0.
			landscapeMargin = (int) paint.measureText("999.99") + 7;
		} else {
			landscapeMargin = 0;
		}
	}

	public void setXRData(ExtendedRequest data) {
	}

	public void setXRHKData(XRHKData data) {
	}

	public void setZhiBiaoType(int zhiBiaoType) {
		// Negative values are negated and the result wrapped into 0 to 13, so -15 gives 1 (RSI).
		// Integer.MIN_VALUE stays negative when negated and gives -2, which drawIndicator's
		// default draws as MACD.
		indicatorType = (zhiBiaoType < 0 ? 0 - zhiBiaoType : zhiBiaoType) % 14;
	}

	public void setZhiBiaoTypeX(int zhiBiaoType) {
		// No wrapping here: any value outside 0 to 13 is drawn as MACD by the default branch.
		this.indicatorType = zhiBiaoType;
	}

	public final int currentIndex() {
		// Without a cursor this is the last bar (size - 1), which is -1 for empty data; onDraw
		// checks for that before calling setIndex. With a cursor it is startIndex + cursorIndex -
		// 1.
		int cursor = this.cursorIndex;
		int currentIndex;
		if (cursor == 0) {
			currentIndex = stockData.getDataSize();
		} else {
			currentIndex = cursor + startIndex;
		}
		currentIndex--;
		return currentIndex;
	}

	public final long maxAmount(int i, int j) {
		// Out-of-range indexes are skipped and the maximum starts at 0, so an empty range gives 0.
		// Callers store the long result in a float.
		long max_a = 0L;
		for (; i <= j; i++) {
			if (i >= 0 && i < stockData.getDataSize()) {
				stockData.setIndex(i);
				if (max_a < stockData.getTotalDealAmountOfMoney()) {
					max_a = stockData.getTotalDealAmountOfMoney();
				}
			}
		}
		return max_a;
	}

	public final boolean isOnRightHalf(int position) {
		// A bar counts as right-half when its offset times the step passes half the plot width.
		// For example, at width 360 with no margin and step 6, offsets above 30 qualify.
		float maxX = getWidth() - landscapeMargin;
		int offset = position - startIndex;
		return (barWidth + 1) * offset > maxX / 2.0F;
	}

	public final void hideCursor() {
		// Clears the cursor state only; the caller must redraw to remove it from the screen.
		if (cursorIndex != 0) {
			cursorIndex = 0;
		}
		new Message().what = 9998;
	}

	public final void postRedraw() {
		// 0: repaint
		mainHandler.post(new KLineRunnable(this, 0));
	}

	/**
	 * tabview选择周期
	 */
	public final void selectPeriod(int template) {
		// Maps the tab's string resource to a period code. An unrecognized resource gets the same
		// code as 15 minutes. The cursor is cleared and the period is handed to setPeriod.
		if (template == R.string.PeriodDay) {
			period = 16;
		} else if (template == R.string.PeriodMonth) {
			period = 144;
		} else if (template == R.string.PeriodWeek) {
			period = 128;
		} else if (template == R.string.Period1Minute) {
			period = 192;
		} else if (template == R.string.Period5Minute) {
			period = 48;
		} else if (template == R.string.Period15Minute) {
			period = 64;
		} else if (template == R.string.Period30Minute) {
			period = 80;
		} else if (template == R.string.Period60Minute) {
			period = 96;
		} else {
			period = 64;
		}
		cursorIndex = 0;
		setPeriod(period);
	}

	public void setPeriod(short period) {
	}

	public void setPeriodLinearLayout(LinearLayout layout) {
	}

	public void setQuoteObjectStockView(QuoteObjectStockView stockView) {
	}

	public void setTabView(MyTabView tabView) {
	}
}
