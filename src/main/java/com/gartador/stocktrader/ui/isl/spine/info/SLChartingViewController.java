/*
 * Shows a stock chart as four stacked TeeChart panels (price, volume, RSI, MACD) in a full-screen
 * activity, with pinch zoom, drag panning and a value crosshair. onCreate styles the charts,
 * resets shared singletons, syncs two asset files and loads indicator colours, then calls
 * createSeries, createAnnotations, buildTechChartList and refreshChart in that order, since each
 * step uses objects made by the one before. getData turns quoteRecords and five indicator maps
 * into series points and per-index lookups, which onTouch, updateCrosshairValues and
 * updateAxisLabels read. Static fields carry chart type, mode and enabled indicators from onPause
 * into the next onCreate.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import app.trade.ui.ActionClickListener;
import app.trade.ui.ViewClickListener;

import app.auth.HttpCallback;

import text.HtmlBuilder;


import session.AppSession;
import core.ErrorCodes;
import core.SecureKeys;

import app.ui.AlertViewDialog;
import app.ui.LoadingDialog;
import app.ui.PopoverClickListener;
import app.ui.PopoverRunnable;
import app.ui.PopupItemAdapter;
import app.ui.SelectPopupLayout;

import indicators.IndicatorCatalog;

import legacy.LegacyState;

import app.quote.util.LifecycleApplication;

import trade.quote.StockQuote;

import secure.SecretProviderA;
import secure.SecretProviderB;

import state.SessionState;

import storage.FileUtils;
import storage.TechChartCatalog;

import strings.StringUtils;

import app.chart.tasks.AddViewTask;
import tasks.ChartClickListener;
import app.chart.tasks.ChartUpdateTask;
import tasks.CrosshairTask;
import app.chart.tasks.IncrementClickListener;
import tasks.RefreshCountdownTimer;

import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;
import com.steema.teechart.BevelStyle;
import com.steema.teechart.DateTime;
import com.steema.teechart.Rectangle;
import com.steema.teechart.ScrollMode;
import com.steema.teechart.TChart;
import com.steema.teechart.TextShape;
import com.steema.teechart.Zoom;
import com.steema.teechart.axis.AxisLabelsItems;
import com.steema.teechart.drawing.GradientDirection;
import com.steema.teechart.styles.Area;
import com.steema.teechart.styles.Bar;
import com.steema.teechart.styles.Candle;
import com.steema.teechart.styles.HighLow;
import com.steema.teechart.styles.Line;
import com.steema.teechart.styles.PointerStyle;
import com.steema.teechart.styles.Points;
import com.steema.teechart.styles.Series;
import com.steema.teechart.tools.Annotation;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is also the touch listener for the pview container, so every gesture over the chart
 * area goes through onTouch rather than through the charts themselves.
 */
@SuppressLint("NewApi")
public class SLChartingViewController extends FragmentActivity implements View.OnTouchListener {

	/**
	 * Holds the same list object as enabledIndicatorIds when onPause runs, not a copy, so onCreate
	 * reuses that very list for the next instance.
	 */
	public static ArrayList savedAdjustments;
	/**
	 * -10 means nothing has been saved yet; onPause writes chartTypeIndex here and onCreate copies
	 * it back only when it differs from -10.
	 */
	public static int savedChartType = -10;
	/**
	 * Despite the name, this stores chartTypeMode (the price series style), again with -10 meaning
	 * nothing saved.
	 */
	public static int savedChartTypeIndex = -10;
	/**
	 * Cancelled in onPause and before any restart in onCreate, so at most one refresh timer runs
	 * per activity.
	 */
	public CountDownTimer refreshTimer;
	/**
	 * Keyed by package name with Integer values; onCreate reads the entry for this app's package
	 * and starts a refresh timer only if the value is non-zero.
	 */
	public final HashMap packageDelays = new HashMap<>();
	/**
	 * groupCount starts at 0, so buildTechChartList builds nothing until load() has filled
	 * groupCount, itemCounts, groupTitles and itemInfo.
	 */
	public final IndicatorCatalog techChartRegistry;
	/**
	 * These five lookups are keyed by record position 0..n-1 and filled by getData: price as
	 * Float, volume as Long, RSI and MACD as Double (0.0 where the indicator has no value), date
	 * as Date. The crosshair and the bottom axis labels read them back by the same index.
	 */
	public final SparseArray priceByIndex;
	public final SparseArray volumeByIndex;
	public final SparseArray rsiByIndex;
	public final SparseArray macdByIndex;
	public final SparseArray dateByIndex;
	/**
	 * Picks the date formats in getData (0 gives hh:mm, 1 gives MMM-dd, 2 and 3 give dd-MM-yyyy,
	 * anything else MMM-yy); it is also the period the popover starts on.
	 */
	public int chartTypeIndex;
	/**
	 * 0 to 3 select the first four price series in the order createSeries adds them: area, line,
	 * high-low and candle.
	 */
	public int chartTypeMode;

	/**
	 * Seven entries; the period popover and its adapter show these, and the popover's selected
	 * index must stay within 0..6 because it indexes this array directly.
	 */
	public final String[] periodLabels;

	public Bitmap upIconBitmap;
	public Bitmap downIconBitmap;
	public Bitmap neutralIconBitmap;
	public Bitmap selectedIconBitmap;

	/**
	 * Layouts 1 to 4 host the price, volume, RSI and MACD charts; updateIndicatorVisibility hides
	 * 3 and 4 and shares the height between all four by weight.
	 */
	public RelativeLayout chartLayout1;
	public RelativeLayout chartLayout2;
	public RelativeLayout chartLayout3;
	public RelativeLayout chartLayout4;
	public SLPopoverView periodPopover;
	public Series priceArea;
	public Series priceLine;
	public Series candleSeries;
	public Series highLowSeries;
	public Series volumeBars;
	/**
	 * The upper and lower band lines are plotted as the mid value plus or minus the band values
	 * taken from bollingerData.
	 */
	public Line bollingerMidLine;
	public Line bollingerUpperLine;
	public Line bollingerLowerLine;
	public Series emaLine;
	public Series smaLine;
	public Series rsiLine;
	public Series macdLine;
	public Series macdSignalLine;
	public Series macdHistBars;
	/**
	 * Horizontal lines at RSI 70 and 30; getData gives each two points spanning the bottom axis
	 * and adds them to the RSI chart.
	 */
	public Line rsiOverboughtLine;
	public Line rsiOversoldLine;
	public Annotation overboughtLabel;
	public Annotation oversoldLabel;
	/**
	 * Each crosshair line holds exactly two points: getData creates them, and
	 * updateCrosshairValues only moves their y (horizontal lines) or x (vertical lines).
	 */
	public Line priceCrosshairH;
	public Line priceCrosshairV;
	public Line volumeCrosshairH;
	public Line volumeCrosshairV;
	public Line rsiCrosshairH;
	public Line rsiCrosshairV;
	public Line macdCrosshairH;
	public Line macdCrosshairV;
	/**
	 * Text labels for the crosshair readout; they use custom positions in pixels, which
	 * updateCrosshairValues sets on every move.
	 */
	public Annotation priceValueLabel;
	public Annotation dateLabel;
	public Annotation volumeValueLabel;
	public Annotation rsiValueLabel;
	public Annotation macdValueLabel;
	/**
	 * Single-point series that mark the crosshair value on each panel; createAnnotations gives
	 * each one point at 0,0 so getPoint(0) always exists.
	 */
	public Points pricePointer;
	public Points volumePointer;
	public Points rsiPointer;
	public Points macdPointer;
	/**
	 * Both patterns group thousands and keep up to four decimals, e.g. 1234.5 formats as
	 * "1,234.5".
	 */
	public final DecimalFormat priceFormat;
	public final DecimalFormat volumeFormat;
	/**
	 * minPrice and maxPrice cover the last prices and every Bollinger, SMA and EMA value drawn, so
	 * the price axis fits the overlays too.
	 */
	public double minPrice;
	public double maxPrice;
	public String dateFormatShort;
	public String dateFormatLong;
	public long maxVolume;
	public long minVolume;
	public double rsiValue;
	/**
	 * Cover the MACD line, signal and histogram values, and become the fixed MACD axis range.
	 */
	public double minMacdRange;
	public double maxMacdRange;
	/**
	 * Number of quote records; the bottom axes of all four charts run from 0 to this value.
	 */
	public int pointCount;
	/**
	 * The padded price range set by getData; clampAxes never lets the price axis go beyond it, and
	 * updateAxisLabels divides by its width.
	 */
	public double priceAxisMin;
	public double priceAxisMax;
	/**
	 * 0 means no earlier single-finger move sample; drag panning starts only once the finger moves
	 * more than 3 px from it.
	 */
	public float lastTouchX;
	/**
	 * Holds the finger spread from the previous pinch sample, not a change; 0 means the next pinch
	 * sample only records the spread.
	 */
	public float touchDeltaX;
	/**
	 * Bottom-axis value under the finger at the previous drag step; 0 makes the next drag step
	 * only record a position.
	 */
	public double touchDownPosition;
	/**
	 * Time of ACTION_DOWN in milliseconds; a lift within 150 ms of it counts as a tap.
	 */
	public double lastTouchTime;
	public float touchDownX;
	/**
	 * pinchActive and dragActive mark a gesture in progress, and ending either one schedules a
	 * redraw on ACTION_UP.
	 */
	public boolean pinchActive;
	public boolean dragActive;
	/**
	 * Set only through setCrosshairVisible; while true, single-finger moves drive the crosshair
	 * instead of panning.
	 */
	public boolean crosshairActive;
	public boolean chartReady;
	/**
	 * While true, onTouch consumes every event without acting, and setSeriesVisibility may switch
	 * the high-low request to candles.
	 */
	public boolean loadingInProgress;
	public ViewGroup chartContainer;
	public EditText searchCounterField;
	/**
	 * Element 0 is a hex colour without the leading '#', used for the back wall of all four
	 * charts.
	 */
	public ArrayList mainChartWallColors;
	/**
	 * Each list is loaded from TechChartCatalog in onCreate; element 0 (and for MACD elements 1
	 * and 2) is a hex colour without '#', so every use prefixes "#" before Color.parseColor.
	 */
	public ArrayList bollingerParams;
	public ArrayList emaParams;
	public ArrayList smaParams;
	public ArrayList rsiParams;
	public ArrayList macdParams;
	public ArrayList scatterParams;
	public ArrayList barParams;
	public StockQuote stockInfo;
	/**
	 * Each record is a HashMap with "Time" (Date), "Open Price", "High Price", "Low Price", "Last
	 * Price" (read through toString and parsed as floats) and "Volume" (Long).
	 */
	public List quoteRecords;
	public SparseArray pendingStates;
	/**
	 * Each map has "Begin Index", the first record index the indicator covers, and "Data List",
	 * whose entry i belongs to record Begin Index + i. Bollinger entries are maps with Low Band,
	 * Mid Band and Upper Band; MACD entries have MACD, MACD Signal and MACD Hist; the others are
	 * Doubles.
	 */
	public Map bollingerData;
	public Map smaData;
	public Map emaData;
	public Map rsiData;
	public Map macdData;
	/**
	 * Shown while the crosshair is on or indicators are enabled, and hidden on a tap that ends the
	 * crosshair.
	 */
	public Button clearButton;
	public ImageButton refreshButton;
	public TChart priceChart;
	public TChart volumeChart;
	public TChart rsiChart;
	public TChart macdChart;
	public int selectedAdjustmentCount;
	/**
	 * Set by showTechChartAdjustments to the indicator whose parameter panel is open.
	 */
	public int adjustingIndicatorId;
	/**
	 * Keyed by indicator id; each value is a List of parameter strings in parameter order.
	 * buildTechChartList seeds it from the registry's current values, and showTechChartAdjustments
	 * shows and edits it.
	 */
	public final SparseArray adjustmentValues;
	public LinearLayout techChartList;
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs the
	 * activity.
	 */
	public final Handler uiHandler;
	/**
	 * Posted 200 ms after a touch goes down and removed again when a quick tap ends the crosshair.
	 */
	public final CrosshairTask redrawTask;
	// Indicator ids: 0 Bollinger band, 1 SMA, 2 EMA, 200 RSI panel, 201 MACD panel
	public ArrayList enabledIndicatorIds;

	/**
	 * Only builds the fields that do not depend on views; every chart, series and view reference
	 * stays null until onCreate.
	 */
	public SLChartingViewController() {
		IndicatorCatalog registry = new IndicatorCatalog();
		registry.groupCount = 0;
		this.techChartRegistry = registry;
		this.priceByIndex = new SparseArray<>();
		this.volumeByIndex = new SparseArray<>();
		this.rsiByIndex = new SparseArray<>();
		this.macdByIndex = new SparseArray<>();
		this.dateByIndex = new SparseArray<>();
		this.chartTypeIndex = 0;
		this.chartTypeMode = 0;
		this.periodLabels = new String[] { "1 Day", "1 Week", "1 Month", "3 Months", "6 Months", "1 Year", "3 Year" };
		this.priceFormat = new DecimalFormat("#,##0.####");
		this.volumeFormat = new DecimalFormat("#,##0.####");
		this.dateFormatShort = "";
		this.dateFormatLong = "";
		this.maxPrice = 0.0D;
		this.maxVolume = 0L;
		this.maxMacdRange = 0.0D;
		this.pointCount = 0;
		this.priceAxisMax = 0.0D;
		this.lastTouchX = 0.0F;
		this.crosshairActive = false;
		this.pinchActive = false;
		this.dragActive = false;
		this.lastTouchTime = 0.0D;
		this.chartReady = false;
		this.loadingInProgress = false;
		this.chartContainer = null;
		this.enabledIndicatorIds = new ArrayList<>();
		this.selectedAdjustmentCount = 0;
		this.adjustmentValues = new SparseArray<>();
		this.techChartList = null;
		this.searchCounterField = null;
		this.uiHandler = new Handler();
		this.redrawTask = new CrosshairTask(this);
	}

	/**
	 * Static helper that fills the main activity's adjustment overlay for one indicator: a header
	 * with its title, then one row per parameter with minus and plus buttons. The controller's
	 * adjustmentValues must already hold a list for this id, as buildTechChartList seeds it, or
	 * filling the value text fails.
	 */
	public static void showTechChartAdjustments(SLChartingViewController controller, int indicatorId) {
		LoadingDialog.getInstance().show();
		controller.adjustingIndicatorId = indicatorId;
		IndicatorCatalog registry = controller.techChartRegistry;
		registry.load();
		AppSession.getInstance().getMainActivity().findViewById(R.id.techadjusmentview).setVisibility(View.VISIBLE);
		AppSession.getInstance().getMainActivity().findViewById(R.id.techadjusmentview).bringToFront();
		ViewGroup adjustmentList = (LinearLayout) AppSession.getInstance().getMainActivity()
		.findViewById(R.id.techadjusmentviewlist);
		adjustmentList.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) AppSession.getInstance().getContext()
		.getSystemService("layout_inflater");
		View header = (RelativeLayout) inflater.inflate(R.layout.view_techchart_headeritem, adjustmentList, false);
		HashMap info = (HashMap) registry.itemInfo.get(indicatorId);
		((TextView) header.findViewById(R.id.textlabel_techchart_headeritem)).setText(info.get("title").toString());
		adjustmentList.addView(header);
		int paramCount = 0;
		// Counts parameters 1 to 3 and stops at the first whose "N max" is 0; with maxima 20, 5
		// and 0 it yields two rows.
		for (int param = 1; param <= 3
		&& Integer.valueOf(info.get(String.valueOf(param) + " max").toString()).intValue() != 0; param++) {
			paramCount++;
		}

		for (int index = 0; index < paramCount; index++) {
			View row = (RelativeLayout) inflater.inflate(R.layout.view_techchartadjusment_item, adjustmentList, false);
			View minusButton = (ImageButton) row.findViewById(R.id.minus_techchartadjusment_btn);
			View plusButton = (ImageButton) row.findViewById(R.id.plus_techchartadjusment_btn);
			TextView valueText = (TextView) row.findViewById(R.id.value_techchartadjusment);
			TextView titleText = (TextView) row.findViewById(R.id.textlabel_techchartadjusment_item);
			titleText.setText(info.get(String.valueOf(index + 1) + " title").toString());
			((TextView) row.findViewById(R.id.value_techchartadjusment))
			.setText((CharSequence) ((List) controller.adjustmentValues.get(indicatorId)).get(index));
			// Both buttons carry the parameter position as their tag, and both listeners receive
			// the row's value text to update.
			minusButton.setTag(Integer.valueOf(index));
			plusButton.setTag(Integer.valueOf(index));
			minusButton.setOnClickListener(new app.trade.adapter.ActionClickListener(controller, indicatorId, valueText, 2));
			plusButton.setOnClickListener(new IncrementClickListener(controller, indicatorId, info, valueText));
			adjustmentList.addView(row);
		}

		((Button) AppSession.getInstance().getMainActivity().findViewById(R.id.reset_techchart))
		.setOnClickListener(new ChartClickListener(controller, 5));
		((Button) AppSession.getInstance().getMainActivity().findViewById(R.id.adjusmentcharttypeback))
		.setOnClickListener(new ChartClickListener(controller, 6));
		// The overlay is built on the calling thread in one pass, so the loading dialog is
		// dismissed right after the last row is added.
		LoadingDialog.getInstance().dismiss();
	}

	/**
	 * Picks decimals by size: 0.5 gives "0.5", 123.456 gives "123.46" and 12345.6 gives "12,346";
	 * using the absolute value makes negatives follow the same bands.
	 */
	public static String formatPrice(double value) {
		if (Math.abs(value) < 1.0D) {
			return new DecimalFormat("#,##0.####").format(value);
		}
		if (Math.abs(value) < 1000.0D) {
			return new DecimalFormat("#,##0.##").format(value);
		}
		return new DecimalFormat("#,##0").format(value);
	}

	/**
	 * Hides the first four price series and shows one; the requested mode is stored in
	 * chartTypeMode before any switch between high-low (2) and candle (3), so the stored choice
	 * survives the switch.
	 */
	public final void setSeriesVisibility(int mode) {
		for (int index = 0; index < 4; index++) {
			this.priceChart.getSeries(index).setVisible(false);
		}

		this.chartTypeMode = mode;
		// Only while loading and zoomed in does a high-low request become candles.
		if (this.loadingInProgress && this.isZoomedIn() && mode == 2) {
			mode = 3;
		}

		// Candles need a zoomed-in view; otherwise mode 3 falls back to high-low.
		if (mode == 3 && !this.isZoomedIn()) {
			mode = 2;
		}

		this.priceChart.getSeries(mode).setVisible(true);
		// Volume bars, the RSI line with its 70 and 30 lines (series 4 and 5 in the order they are
		// added to the RSI chart) and the three MACD series are turned back on each time.
		this.volumeChart.getSeries(0).setVisible(true);
		this.rsiChart.getSeries(0).setVisible(true);
		this.rsiChart.getSeries(4).setVisible(true);
		this.rsiChart.getSeries(5).setVisible(true);

		for (int index = 0; index < 3; index++) {
			this.macdChart.getSeries(index).setVisible(true);
		}
	}

	/**
	 * A new Handler posts to the current thread's looper, so the update task runs after the
	 * current touch event finishes.
	 */
	public final void scheduleRedraw() {
		new Handler().post(new ChartUpdateTask(this, 0));
	}

	/**
	 * True when under 70% of the records are in view: with 100 points, a 20..80 window gives 0.6
	 * and counts as zoomed. With pointCount 0 the division yields Infinity or NaN, and both make
	 * this false.
	 */
	public final boolean isZoomedIn() {
		return (this.priceChart.getAxes().getBottom().getMaximum() - this.priceChart.getAxes().getBottom().getMinimum())
		/ this.pointCount < 0.7D;
	}

	/**
	 * Clears every data series and crosshair line, returns on no records, then fills the price,
	 * indicator, volume, RSI and MACD series record by record and sets each panel's axes. Any
	 * exception stops it silently, which can leave series partly filled.
	 */
	public void getData() {
		try {
			this.priceArea.clear();
			this.priceLine.clear();
			this.highLowSeries.clear();
			this.highLowSeries.clear();
			this.highLowSeries.clear();
			this.candleSeries.clear();
			this.bollingerMidLine.clear();
			this.bollingerUpperLine.clear();
			this.bollingerLowerLine.clear();
			this.emaLine.clear();
			this.smaLine.clear();
			this.volumeBars.clear();
			this.rsiLine.clear();
			this.macdLine.clear();
			this.macdSignalLine.clear();
			this.macdHistBars.clear();
			this.priceCrosshairH.clear();
			this.priceCrosshairV.clear();
			this.volumeCrosshairH.clear();
			this.volumeCrosshairV.clear();
			this.rsiCrosshairH.clear();
			this.rsiCrosshairV.clear();
			this.macdCrosshairH.clear();
			this.macdCrosshairV.clear();
			if (this.quoteRecords == null || this.quoteRecords.size() == 0) {
				return;
			}

			// Example: index 1 gives "MMM-dd" for axis labels and "hh:mm" for the crosshair date.
			if (this.chartTypeIndex == 0) {
				this.dateFormatShort = "hh:mm";
				this.dateFormatLong = "hh:mm";
			} else if (this.chartTypeIndex == 1) {
				this.dateFormatShort = "MMM-dd";
				this.dateFormatLong = "hh:mm";
			} else if (this.chartTypeIndex == 2 || this.chartTypeIndex == 3) {
				this.dateFormatShort = "dd-MM-yyyy";
				this.dateFormatLong = "dd-MM-yyyy";
			} else {
				this.dateFormatShort = "MMM-yy";
				this.dateFormatLong = "dd-MM-yyyy";
			}

			// All five indicator maps must be non-null and carry both keys before the loop starts.
			int bollingerBegin = Integer.valueOf(this.bollingerData.get("Begin Index").toString());
			List bollingerList = (List) this.bollingerData.get("Data List");
			int smaBegin = Integer.valueOf(this.smaData.get("Begin Index").toString());
			List smaList = (List) this.smaData.get("Data List");
			int emaBegin = Integer.valueOf(this.emaData.get("Begin Index").toString());
			List emaList = (List) this.emaData.get("Data List");
			int rsiBegin = Integer.valueOf(this.rsiData.get("Begin Index").toString());
			List rsiList = (List) this.rsiData.get("Data List");
			int macdBegin = Integer.valueOf(this.macdData.get("Begin Index").toString());
			List macdList = (List) this.macdData.get("Data List");
			// The first record seeds the price and volume extremes so they never start from 0.
			boolean first = true;

			for (int index = 0; index < this.quoteRecords.size(); index++) {
				HashMap record = (HashMap) this.quoteRecords.get(index);
				Date date = (Date) record.get("Time");
				DateTime.getNow().setTime(date);
				float openPrice = Float.parseFloat(record.get("Open Price").toString());
				float highPrice = Float.parseFloat(record.get("High Price").toString());
				float lowPrice = Float.parseFloat(record.get("Low Price").toString());
				float lastPrice = Float.parseFloat(record.get("Last Price").toString());
				Long volume = (Long) record.get("Volume");
				if (first) {
					this.maxPrice = this.minPrice = lastPrice;
					this.maxVolume = this.minVolume = volume;
					first = false;
				}

				// The x value is the record position, not its time, so gaps between sessions take
				// no space; dates only show through labels.
				double last = lastPrice;
				this.minPrice = Math.min(this.minPrice, last);
				this.maxPrice = Math.max(this.maxPrice, last);
				double x = index;
				this.priceArea.add(x, last, DateFormat.format(this.dateFormatShort, date).toString());
				this.priceLine.add(x, last, DateFormat.format(this.dateFormatShort, date).toString());
				// Example: with Begin Index 19, record 25 uses band entry 6; records before 19 or
				// past the list end get no band point.
				if (index >= bollingerBegin) {
					int offset = index - bollingerBegin;
					if (offset < bollingerList.size()) {
						Map band = (Map) bollingerList.get(offset);
						double lowBand = (Double) band.get("Low Band");
						double midBand = (Double) band.get("Mid Band");
						double upperBand = (Double) band.get("Upper Band");
						this.bollingerMidLine.add(x, midBand, DateFormat.format(this.dateFormatShort, date).toString());
						// Band values are distances from the mid line: mid 10 with bands 1.5 gives
						// 11.5 and 8.5, and the price range widens to include both.
						double upperValue = midBand + upperBand;
						this.bollingerUpperLine.add(x, upperValue, DateFormat.format(this.dateFormatShort, date).toString());
						double lowerValue = midBand - lowBand;
						this.bollingerLowerLine.add(x, lowerValue, DateFormat.format(this.dateFormatShort, date).toString());
						this.minPrice = Math.min(this.minPrice, Math.min(lowerValue, last));
						this.maxPrice = Math.max(this.maxPrice, Math.max(upperValue, last));
					}
				}

				// SMA and EMA follow the same offset rule and also widen the price range.
				if (index >= smaBegin) {
					int offset = index - smaBegin;
					if (offset < smaList.size()) {
						this.smaLine.add(x, ((Double) smaList.get(offset)).doubleValue(),
						DateFormat.format(this.dateFormatShort, date).toString());
						this.minPrice = Math.min(this.minPrice, ((Double) smaList.get(offset)).doubleValue());
						this.maxPrice = Math.max(this.maxPrice, ((Double) smaList.get(offset)).doubleValue());
					}
				}

				if (index >= emaBegin) {
					int offset = index - emaBegin;
					if (offset < emaList.size()) {
						this.emaLine.add(x, ((Double) emaList.get(offset)).doubleValue(),
						DateFormat.format(this.dateFormatShort, date).toString());
						this.minPrice = Math.min(this.minPrice, ((Double) emaList.get(offset)).doubleValue());
						this.maxPrice = Math.max(this.maxPrice, ((Double) emaList.get(offset)).doubleValue());
					}
				}

				// Candle and high-low series get a point for every record, whatever chart mode is
				// visible.
				double highValue = highPrice;
				double lowValue = lowPrice;
				((Candle) this.candleSeries).add(x, openPrice, highValue, lowValue, last);
				((HighLow) this.highLowSeries).Add(x, highValue, lowValue);
				this.volumeBars.add(x, volume.longValue(), DateFormat.format(this.dateFormatShort, date).toString());
				this.minVolume = Math.min(this.minVolume, volume.longValue());
				this.maxVolume = Math.max(this.maxVolume, volume.longValue());

				// Every record index gets an RSI lookup entry, 0.0 where the RSI list has no
				// value, so the crosshair reads a number there.
				if (index >= rsiBegin) {
					int offset = index - rsiBegin;
					if (offset < rsiList.size()) {
						this.rsiLine.add(x, ((Double) rsiList.get(offset)).doubleValue());
						this.rsiByIndex.put(index, (Double) rsiList.get(offset));
						Math.max(this.rsiValue = ((Double) rsiList.get(offset)).doubleValue(),
						((Double) rsiList.get(offset)).doubleValue());
						this.rsiValue = Math.min(this.rsiValue, ((Double) rsiList.get(offset)).doubleValue());
					} else {
						this.rsiByIndex.put(index, 0.0D);
					}
				} else {
					this.rsiByIndex.put(index, 0.0D);
				}

				int macdOffset;
				// Checks the offset in the same condition, so records past the MACD list are
				// treated like those before it.
				if (index >= macdBegin && (macdOffset = index - macdBegin) < macdList.size()) {
					Map macdPoint = (Map) macdList.get(macdOffset);
					Double macd = (Double) macdPoint.get("MACD");
					double macdValue = macd;
					double signalValue = (Double) macdPoint.get("MACD Signal");
					double histValue = (Double) macdPoint.get("MACD Hist");
					// The range is seeded at the first MACD record, then widened by the line,
					// signal and histogram so all three fit the fixed axis.
					if (index == macdBegin) {
						this.maxMacdRange = macdValue;
						this.minMacdRange = macdValue;
					}

					if (macdValue < this.minMacdRange) {
						this.minMacdRange = macdValue;
					}

					if (macdValue > this.maxMacdRange) {
						this.maxMacdRange = macdValue;
					}

					if (signalValue < this.minMacdRange) {
						this.minMacdRange = signalValue;
					}

					if (signalValue > this.maxMacdRange) {
						this.maxMacdRange = signalValue;
					}

					if (histValue < this.minMacdRange) {
						this.minMacdRange = histValue;
					}

					if (histValue > this.maxMacdRange) {
						this.maxMacdRange = histValue;
					}

					this.macdLine.add(x, macdValue);
					this.macdSignalLine.add(x, signalValue);
					this.macdHistBars.add(x, histValue);
					// The crosshair reads only the MACD line value, not the signal or histogram.
					this.macdByIndex.put(index, macd);
				} else {
					this.macdByIndex.put(index, 0.0D);
				}

				this.priceByIndex.put(index, lastPrice);
				this.volumeByIndex.put(index, volume);
				this.dateByIndex.put(index, date);
			}

			// Set only after the loop, so the axis setup below sees the full record count.
			this.pointCount = this.quoteRecords.size();
			((Area) this.priceArea).getAreaLines().setVisible(false);
			((Area) this.priceArea).getGradient().setVisible(true);
			((Area) this.priceArea).getGradient().setDirection(GradientDirection.VERTICAL);
			((Area) this.priceArea).getGradient()
			.setStartColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.scatterParams.get(0))));
			((Area) this.priceArea).getGradient().setEndColor(com.steema.teechart.drawing.Color.BLACK);
			((Area) this.priceArea).setTransparency(90);
			((Area) this.priceArea).getLinePen()
			.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.scatterParams.get(0))));
			// Flat data gets 1 either side; otherwise an eighth of the range is added each side,
			// e.g. 10..18 becomes 9..19.
			double lowest = this.minPrice;
			double highest = this.maxPrice;
			if (lowest == highest) {
				this.priceAxisMin = lowest - 1.0D;
				this.priceAxisMax = highest + 1.0D;
			} else {
				double padding = (highest - lowest) / 8.0D;
				this.priceAxisMin = lowest - padding;
				this.priceAxisMax = highest + padding;
			}

			this.priceChart.getAxes().getLeft().setMinMax(this.priceAxisMin, this.priceAxisMax);
			// The last record sits at pointCount - 1, so the axis ends one slot past it.
			this.priceChart.getAxes().getBottom().setMinMax(0.0D, this.pointCount);
			// Each crosshair line gets its two points here, spanning the axis;
			// updateCrosshairValues relies on both existing.
			this.priceCrosshairH.add(this.priceChart.getAxes().getBottom().getMinimum(),
			this.priceChart.getAxes().getLeft().getMinimum());
			this.priceCrosshairH.add(this.priceChart.getAxes().getBottom().getMaximum(),
			this.priceChart.getAxes().getLeft().getMinimum());
			this.priceCrosshairV.add(this.priceChart.getAxes().getBottom().getMinimum(),
			this.priceChart.getAxes().getLeft().getMinimum());
			this.priceCrosshairV.add(this.priceChart.getAxes().getBottom().getMinimum(),
			this.priceChart.getAxes().getLeft().getMaximum());
			((HighLow) this.highLowSeries).setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.barParams.get(0))));
			if (((HighLow) this.highLowSeries).getPen().getWidth() < 5) {
				((HighLow) this.highLowSeries).getPen().setWidth(5);
			}

			((Candle) this.candleSeries).setUpCloseColor(com.steema.teechart.drawing.Color.GREEN);
			((Candle) this.candleSeries).setDownCloseColor(com.steema.teechart.drawing.Color.RED);
			((Candle) this.candleSeries).getPen().setColor(com.steema.teechart.drawing.Color.RED);
			((Candle) this.candleSeries).setCandleWidth(8);
			// Needs pointCount and dateByIndex filled first, since it labels the final slot with
			// the last record's date.
			this.updateAxisLabels();
			this.volumeBars.getMarks().setVisible(false);
			((Bar) this.volumeBars).getPen().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.barParams.get(0))));
			((Bar) this.volumeBars).setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.barParams.get(0))));
			((Bar) this.volumeBars).setBarWidthPercent(20);
			this.volumeChart.getAxes().getLeft().setAutomatic(false);
			// Volume axis gets 5% headroom: 1000..5000 becomes 950..5250.
			long volumeAxisMin = (long) (this.minVolume * 0.95D);
			long volumeAxisMax = (long) (this.maxVolume * 1.05D);
			double volumeTop = volumeAxisMax;
			this.volumeChart.getAxes().getLeft().setMinMax(volumeAxisMin, volumeTop);
			this.volumeChart.getAxes().getLeft().getLabels().getItems().clear();

			TextShape label;
			for (int step = 0; step < 2; step++) {
				// The arithmetic is in longs before widening, so the middle label rounds down:
				// 950..5250 gives labels 950 and 3100, then the top label 5250 is added after the
				// loop.
				double value = (volumeAxisMax - volumeAxisMin) * step / 2L + volumeAxisMin;
				label = this.volumeChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
				label.getFont().setSize(22);
				label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
			}

			label = this.volumeChart.getAxes().getLeft().getLabels().getItems().add(volumeTop, formatPrice(volumeTop));
			label.getFont().setSize(22);
			label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
			this.volumeChart.getAxes().getBottom().setAutomatic(false);
			this.volumeChart.getAxes().getBottom().setMinMax(0.0D, this.pointCount);
			this.volumeChart.getAxes().getBottom().setVisible(false);
			this.volumeCrosshairH.add(this.volumeChart.getAxes().getBottom().getMinimum(),
			this.volumeBars.getYValues().getMinimum());
			this.volumeCrosshairH.add(this.volumeChart.getAxes().getBottom().getMaximum(),
			this.volumeBars.getYValues().getMinimum());
			this.volumeCrosshairV.add(this.volumeChart.getAxes().getBottom().getMinXValue(),
			this.volumeChart.getAxes().getLeft().getMinimum());
			this.volumeCrosshairV.add(this.volumeChart.getAxes().getBottom().getMinXValue(),
			this.volumeChart.getAxes().getLeft().getMaximum());
			((Line) this.rsiLine).setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.rsiParams.get(0))));
			this.rsiChart.getAxes().getLeft().setAutomatic(false);
			this.rsiChart.getAxes().getLeft().getLabels().getItems().clear();
			// The RSI axis is fixed at 0..100 with labels every 20, six in all.
			this.rsiChart.getAxes().getLeft().setMinMax(0.0D, 100.0D);

			for (int step = 0; step <= 5; step++) {
				double value = step * 20;
				label = this.rsiChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
				label.getFont().setSize(22);
				label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
			}

			this.rsiChart.getAxes().getBottom().setAutomatic(false);
			this.rsiChart.getAxes().getBottom().setMinMax(0.0D, this.pointCount);
			this.rsiChart.getAxes().getBottom().setVisible(false);
			this.rsiCrosshairH.add(this.rsiChart.getAxes().getBottom().getMinimum(),
			this.rsiLine.getYValues().getMinimum());
			this.rsiCrosshairH.add(this.rsiChart.getAxes().getBottom().getMaximum(),
			this.rsiLine.getYValues().getMinimum());
			this.rsiCrosshairV.add(this.rsiChart.getAxes().getBottom().getMinXValue(),
			this.rsiChart.getAxes().getLeft().getMinimum());
			this.rsiCrosshairV.add(this.rsiChart.getAxes().getBottom().getMinXValue(),
			this.rsiChart.getAxes().getLeft().getMaximum());
			// The 70 and 30 lines use the bottom axis range just set, so they span the full width.
			this.rsiOverboughtLine.add(this.rsiChart.getAxes().getBottom().getMinimum(), 70.0D);
			this.rsiOverboughtLine.add(this.rsiChart.getAxes().getBottom().getMaximum(), 70.0D);
			this.rsiOversoldLine.add(this.rsiChart.getAxes().getBottom().getMinimum(), 30.0D);
			this.rsiOversoldLine.add(this.rsiChart.getAxes().getBottom().getMaximum(), 30.0D);
			this.rsiChart.addSeries(this.rsiOverboughtLine);
			this.rsiChart.addSeries(this.rsiOversoldLine);
			this.macdLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.macdParams.get(0))));
			this.macdSignalLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.macdParams.get(1))));
			this.macdHistBars.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.macdParams.get(2))));
			this.macdHistBars.getMarks().setVisible(false);
			((Bar) this.macdHistBars).setBarWidthPercent(50);
			this.macdChart.getAxes().getLeft().setAutomatic(false);
			// Example: a -2..2 MACD range gets labels at -2, -1, 0, 1 and 2.
			this.macdChart.getAxes().getLeft().setMinMax(this.minMacdRange, this.maxMacdRange);
			this.macdChart.getAxes().getLeft().getLabels().getItems().clear();

			for (int step = 0; step <= 4; step++) {
				double rangeMin = this.minMacdRange;
				double value = (this.maxMacdRange - rangeMin) * step / 4.0D + rangeMin;
				label = this.macdChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
				label.getFont().setSize(22);
				label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
			}

			this.macdChart.getAxes().getBottom().setAutomatic(false);
			this.macdChart.getAxes().getBottom().setMinMax(0.0D, this.pointCount);
			this.macdChart.getAxes().getBottom().setVisible(false);
			this.macdCrosshairH.add(this.macdChart.getAxes().getBottom().getMinimum(),
			this.macdLine.getYValues().getMinimum());
			this.macdCrosshairH.add(this.macdChart.getAxes().getBottom().getMaximum(),
			this.macdLine.getYValues().getMinimum());
			this.macdCrosshairV.add(this.macdChart.getAxes().getBottom().getMinXValue(),
			this.macdChart.getAxes().getLeft().getMinimum());
			this.macdCrosshairV.add(this.macdChart.getAxes().getBottom().getMinXValue(),
			this.macdChart.getAxes().getLeft().getMaximum());
			// All four left axes get the same label width, so the stacked plot areas start at the
			// same x and the crosshair lines up across panels.
			this.priceChart.getAxes().getLeft().getLabels().setCustomSize(70);
			this.volumeChart.getAxes().getLeft().getLabels().setCustomSize(70);
			this.rsiChart.getAxes().getLeft().getLabels().setCustomSize(70);
			this.macdChart.getAxes().getLeft().getLabels().setCustomSize(70);
		} catch (Exception e) {
		}
	}

	/**
	 * Turns the crosshair off before the layout changes, then posts ChartUpdateTask mode 3 with a
	 * 3 s delay while the loading dialog is up.
	 */
	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		LoadingDialog.getInstance().show();
		super.onConfigurationChanged(configuration);
		if (this.crosshairActive) {
			this.setCrosshairVisible(false);
			this.setSeriesVisibility(this.chartTypeMode);
			// Setting the chart backgrounds fully transparent is repeated wherever the crosshair
			// is turned off; RSI and MACD are touched only when ids 200 and 201 are enabled.
			if (this.priceChart.getBackground() != null) {
				this.priceChart.getBackground().setAlpha(0);
				this.volumeChart.getBackground().setAlpha(0);
				if (this.enabledIndicatorIds.contains(200)) {
					this.rsiChart.getBackground().setAlpha(0);
				}

				if (this.enabledIndicatorIds.contains(201)) {
					this.macdChart.getBackground().setAlpha(0);
				}
			}
		}

		new Handler().postDelayed(new ChartUpdateTask(this, 3), 3000L);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		// Passing null ignores any saved state; chart settings come back only through the static
		// saved fields.
		super.onCreate(null);
		// The title feature must be requested before setContentView, so both window calls come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.chartview);
		// Restores the saved period, price style and enabled indicator list, using -10 and null as
		// "nothing saved".
		if (savedChartType != -10) {
			this.chartTypeIndex = savedChartType;
		}

		if (savedChartTypeIndex != -10) {
			this.chartTypeMode = savedChartTypeIndex;
		}

		if (savedAdjustments != null) {
			this.enabledIndicatorIds = savedAdjustments;
		}

		this.stockInfo = new StockQuote();
		this.stockInfo.setExchCode("SGX");
		this.stockInfo.setStockCode("D05");
		this.quoteRecords = new ArrayList<>();
		this.pendingStates = new SparseArray<>();
		// Drawing cache is enabled on all four charts; the block below gives each chart the same
		// flat, transparent look, with the price chart's smaller margins.
		this.priceChart = new TChart(this);
		this.volumeChart = new TChart(this);
		this.rsiChart = new TChart(this);
		this.macdChart = new TChart(this);
		this.priceChart.setDrawingCacheEnabled(true);
		this.volumeChart.setDrawingCacheEnabled(true);
		this.rsiChart.setDrawingCacheEnabled(true);
		this.macdChart.setDrawingCacheEnabled(true);
		this.priceChart.getPanel().setBorderRound(0);
		this.priceChart.getAspect().setView3D(false);
		this.priceChart.getPanel().setMarginBottom(3.0D);
		this.priceChart.getPanel().setMarginRight(5.0D);
		this.priceChart.getPanel().setMarginTop(3.0D);
		this.priceChart.getPanel().backImageClear();
		this.priceChart.getPanel().getGradient().setVisible(false);
		this.priceChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		this.priceChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		this.priceChart.getLegend().setVisible(false);
		this.priceChart.getHeader().setVisible(false);
		// Charts are disabled and panning is off; zoom and pan are applied to their axes by
		// onTouch instead.
		this.priceChart.setEnabled(false);
		this.priceChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		this.priceChart.getPanning().setAllow(ScrollMode.NONE);
		this.priceChart.getPanning().setActive(false);
		this.priceChart.getAxes().getLeft().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.priceChart.getAxes().getBottom().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.volumeChart.getPanel().setBorderRound(0);
		this.volumeChart.getAspect().setView3D(false);
		this.volumeChart.getPanel().setMarginBottom(8.0D);
		this.volumeChart.getPanel().setMarginRight(5.0D);
		this.volumeChart.getPanel().setMarginTop(7.0D);
		this.volumeChart.getPanel().backImageClear();
		this.volumeChart.getPanel().getGradient().setVisible(false);
		this.volumeChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		this.volumeChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		this.volumeChart.getLegend().setVisible(false);
		this.volumeChart.getHeader().setVisible(false);
		this.volumeChart.setEnabled(false);
		this.volumeChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		this.volumeChart.getPanning().setAllow(ScrollMode.NONE);
		this.volumeChart.getPanning().setActive(false);
		this.volumeChart.getAxes().getLeft().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.volumeChart.getAxes().getBottom().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.rsiChart.getPanel().setBorderRound(0);
		this.rsiChart.getAspect().setView3D(false);
		this.rsiChart.getPanel().setMarginBottom(8.0D);
		this.rsiChart.getPanel().setMarginRight(5.0D);
		this.rsiChart.getPanel().setMarginTop(7.0D);
		this.rsiChart.getPanel().backImageClear();
		this.rsiChart.getPanel().getGradient().setVisible(false);
		this.rsiChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		this.rsiChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		this.rsiChart.getLegend().setVisible(false);
		this.rsiChart.getHeader().setVisible(false);
		this.rsiChart.setEnabled(false);
		this.rsiChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		this.rsiChart.getPanning().setAllow(ScrollMode.NONE);
		this.rsiChart.getPanning().setActive(false);
		this.rsiChart.getAxes().getLeft().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.rsiChart.getAxes().getBottom().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.macdChart.getPanel().setBorderRound(0);
		this.macdChart.getAspect().setView3D(false);
		this.macdChart.getPanel().setMarginBottom(8.0D);
		this.macdChart.getPanel().setMarginRight(5.0D);
		this.macdChart.getPanel().setMarginTop(7.0D);
		this.macdChart.getPanel().backImageClear();
		this.macdChart.getPanel().getGradient().setVisible(false);
		this.macdChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		this.macdChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		this.macdChart.getLegend().setVisible(false);
		this.macdChart.getHeader().setVisible(false);
		this.macdChart.setEnabled(false);
		this.macdChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		this.macdChart.getPanning().setAllow(ScrollMode.NONE);
		this.macdChart.getPanning().setActive(false);
		this.macdChart.getAxes().getLeft().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.macdChart.getAxes().getBottom().getAxisPen().setColor(com.steema.teechart.drawing.Color.WHITE);
		// The RSI 70 and 30 labels are created here, before createAnnotations, which styles them
		// and would fail if they were null.
		this.overboughtLabel = new Annotation(this.rsiChart.getChart());
		this.oversoldLabel = new Annotation(this.rsiChart.getChart());
		((RelativeLayout) this.findViewById(R.id.pview)).setOnTouchListener(this);
		this.chartContainer = (ViewGroup) this.findViewById(R.id.linearLayoutChart);
		this.techChartList = (LinearLayout) this.findViewById(R.id.techchartlist);
		this.chartLayout1 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart1);
		this.chartLayout2 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart2);
		this.chartLayout3 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart3);
		this.chartLayout4 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart4);
		this.chartLayout1.addView(this.priceChart);
		this.chartLayout2.addView(this.volumeChart);
		this.chartLayout3.addView(this.rsiChart);
		this.chartLayout4.addView(this.macdChart);
		// Each shared instance is cleared under its own class lock, and any showing loading dialog
		// is dismissed first; only then does this activity register itself with AppSession and
		// call the dialog getInstance methods.
		synchronized (SessionState.class) {
			SessionState.instance = null;
		}
		LegacyState.current = null;
		synchronized (AlertViewDialog.class) {
			AlertViewDialog.instance = null;
		}
		synchronized (LoadingDialog.class) {
			Dialog dialog = LoadingDialog.instance;
			if (dialog != null) {
				dialog.dismiss();
			}
			LoadingDialog.instance = null;
		}
		synchronized (AppSession.class) {
			AppSession.instance = null;
		}
		FileUtils.clearCache();
		AppSession.getInstance().setMainActivity(this);
		AlertViewDialog.getInstance();
		LoadingDialog.getInstance();
		this.searchCounterField = (EditText) this.findViewById(R.id.txtsearchcounter);
		((Button) this.findViewById(R.id.btnChartSearch)).setOnClickListener(new ChartClickListener(this, 7));
		StringBuilder markerBuilder = new StringBuilder()
		.append(AppSession.getInstance().getContext().getDir("Org", Context.MODE_PRIVATE).getAbsolutePath());
		String separator = File.separator;
		// If the "isollab" marker exists in the Org directory, both the Org directory and the
		// files directory are emptied before the assets are copied.
		String markerPath = StringUtils.concat(markerBuilder, separator, "isollab");
		if (new File(markerPath).exists()) {
			FileUtils.clearDirectory(AppSession.getInstance().getContext().getDir("Org", Context.MODE_PRIVATE));
			FileUtils.clearDirectory(AppSession.getInstance().getContext().getFilesDir());
		}

		// Copies asset "sl_v2" into the cache, compares it with the copy in the Org directory, and
		// replaces that copy only when they differ; the cache copy is deleted afterwards either
		// way.
		File cacheDir = AppSession.getInstance().getContext().getCacheDir();
		File assetFile = FileUtils.copyAsset(new File(cacheDir, "sl_v2"), "sl_v2");
		String targetPath = AppSession.getInstance().getContext().getDir("Org", Context.MODE_PRIVATE).getAbsolutePath() + separator
		+ "sl_v2";
		File targetFile = new File(targetPath);
		SecretProviderB.getInstance().getComSec();
		SecretProviderA.getInstance().getComSec();
		SecretProviderB.getInstance().getComKey();
		SecretProviderA.getInstance().getComKey();
		SecureKeys.getInstance();
		// SecureKeys receives the two providers' values joined together before each comparison and
		// copy.
		SecureKeys.setKeys(SecretProviderB.getInstance().getComSec() + SecretProviderA.getInstance().getComSec(),
		SecretProviderB.getInstance().getComKey() + SecretProviderA.getInstance().getComKey());
		boolean changed = !FileUtils.filesMatch(assetFile, targetFile);
		// An existing target is deleted only when it differs; a copy is made whenever the files
		// differ.
		if (targetFile.exists() && changed) {
			targetFile.delete();
		}

		if (changed) {
			String assetPath = assetFile.getAbsolutePath();
			SecretProviderB.getInstance().getComSec();
			SecretProviderA.getInstance().getComSec();
			SecretProviderB.getInstance().getComKey();
			SecretProviderA.getInstance().getComKey();
			String targetFilePath = targetFile.getAbsolutePath();
			SecureKeys.getInstance();
			SecureKeys.setKeys(SecretProviderB.getInstance().getComSec() + SecretProviderA.getInstance().getComSec(),
			SecretProviderB.getInstance().getComKey() + SecretProviderA.getInstance().getComKey());
			FileUtils.copyFile(assetPath, targetFilePath);
		}

		assetFile.delete();
		File tbcCacheDir = AppSession.getInstance().getContext().getCacheDir();
		// Same compare-and-replace step for "sl_tbc_v2".
		File tbcAssetFile = FileUtils.copyAsset(new File(tbcCacheDir, "sl_tbc_v2"), "sl_tbc_v2");
		String tbcTargetPath = AppSession.getInstance().getContext().getDir("Org", Context.MODE_PRIVATE).getAbsolutePath() + separator
		+ "sl_tbc_v2";
		File tbcTargetFile = new File(tbcTargetPath);
		SecretProviderB.getInstance().getComSec();
		SecretProviderA.getInstance().getComSec();
		SecretProviderB.getInstance().getComKey();
		SecretProviderA.getInstance().getComKey();
		SecureKeys.getInstance();
		SecureKeys.setKeys(SecretProviderB.getInstance().getComSec() + SecretProviderA.getInstance().getComSec(),
		SecretProviderB.getInstance().getComKey() + SecretProviderA.getInstance().getComKey());
		boolean tbcChanged = !FileUtils.filesMatch(tbcAssetFile, tbcTargetFile);
		if (tbcTargetFile.exists() && tbcChanged) {
			tbcTargetFile.delete();
		}

		if (tbcChanged) {
			String assetPath = tbcAssetFile.getAbsolutePath();
			SecretProviderB.getInstance().getComSec();
			SecretProviderA.getInstance().getComSec();
			SecretProviderB.getInstance().getComKey();
			SecretProviderA.getInstance().getComKey();
			String destinationPath = AppSession.getInstance().getContext().getDir("Org", Context.MODE_PRIVATE).getAbsolutePath()
			+ separator + "sl_tbc_v2";
			SecureKeys.getInstance();
			SecureKeys.setKeys(SecretProviderB.getInstance().getComSec() + SecretProviderA.getInstance().getComSec(),
			SecretProviderB.getInstance().getComKey() + SecretProviderA.getInstance().getComKey());
			FileUtils.copyFile(assetPath, destinationPath);
		}

		tbcAssetFile.delete();
		// The Org copy of "sl_tbc_v2" is then copied into the app files directory on every start,
		// changed or not.
		FileUtils.copyFile(AppSession.getInstance().getContext().getDir("Org", Context.MODE_PRIVATE).getAbsolutePath() + separator
		+ "sl_tbc_v2",
		AppSession.getInstance().getContext().getFileStreamPath("sl_tbc_v2").getAbsolutePath());
		// Session data is loaded only when still null, so it is read once per AppSession instance.
		AppSession session = AppSession.getInstance();
		if (session.fidMap == null) {
			SecureKeys.getInstance();
			session.fidMap = SecureKeys.load("fidmap");
		}

		if (session.marketSummary == null) {
			SecureKeys.getInstance();
			// Reads the raw resource "marketsummary" into a buffer sized by available() in a
			// single read; any failure leaves an empty JSONObject rather than null.
			InputStream stream = AppSession.getInstance().getContext().getResources()
			.openRawResource(AppSession.getInstance().getContext().getResources()
			.getIdentifier("marketsummary", "raw", AppSession.getInstance().getContext().getPackageName()));

			JSONObject summary;
			try {
				byte[] buffer = new byte[stream.available()];
				stream.read(buffer);
				stream.close();
				summary = new JSONObject(new String(buffer, "utf-8"));
			} catch (Exception e) {
				int code = ErrorCodes.DEFAULT_CODE;
				summary = null;
			}

			session.marketSummary = summary == null ? new JSONObject() : summary;
		}

		if (session.messages == null) {
			SecureKeys.getInstance();
			session.messages = SecureKeys.load("messages");
		}

		// On a new instance periodPopover is still null, so the popover starts on the restored
		// chartTypeIndex.
		int selectedIndex = this.chartTypeIndex;
		SLPopoverView previousPopover = this.periodPopover;
		if (previousPopover != null) {
			selectedIndex = previousPopover.getSelectedIndex();
		}

		// Builds the period popover around the reporttime toggle: a list adapter over
		// periodLabels, a touch overlay, and HttpCallback modes 13, 14 and 11 for item, selection
		// and controller callbacks.
		ToggleButton reportTimeButton = (ToggleButton) this.findViewById(R.id.reporttime);
		Context popoverContext = AppSession.getInstance().getContext();
		SLPopoverView popover = new SLPopoverView(popoverContext);
		popover.labels = this.periodLabels;
		Context layoutContext = AppSession.getInstance().getContext();
		SelectPopupLayout popupLayout = new SelectPopupLayout(layoutContext);
		((LayoutInflater) AppSession.getInstance().getContext().getSystemService("layout_inflater"))
		.inflate(R.layout.popoverview, popupLayout, true);
		ListView listView = (ListView) popupLayout.findViewById(R.id.listView);
		Context adapterContext = AppSession.getInstance().getContext();
		PopupItemAdapter adapter = new PopupItemAdapter(adapterContext, 0, this.periodLabels);
		adapter.selectedIndex = -1;
		adapter.context = adapterContext;
		adapter.items = this.periodLabels;
		adapter.selectedItem = this.periodLabels[0];
		popupLayout.adapter = adapter;
		listView.setAdapter(adapter);
		popupLayout.adapter.setOnItemClickListener(new HttpCallback(popupLayout, 13));
		popover.popupLayout = popupLayout;
		popover.displayMode = 1;
		popover.selectedIndex = selectedIndex;
		popover.popupLayout.adapter.setSelectedPosition(selectedIndex);
		popover.anchorView = reportTimeButton;
		// With null on/off texts the toggle does not replace the period label when its checked
		// state changes.
		reportTimeButton.setTextOff(null);
		popover.anchorView.setTextOn(null);
		popover.anchorView.setBackgroundResource(R.drawable.popup_border);
		// Left padding is 5 dp in pixels, e.g. 10 px at density 2.
		popover.anchorView.setPadding((int) (popover.getResources().getDisplayMetrics().density * 5.0F), 2, 2, 0);
		popover.anchorView.setSingleLine(true);
		popover.anchorView.setCompoundDrawablesWithIntrinsicBounds(null, null,
		AppSession.getInstance().getContext().getResources().getDrawable(R.drawable.expand_tab_selector), null);
		// The selected index must be within 0..6, since it indexes periodLabels directly.
		popover.anchorView.setText(this.periodLabels[popover.selectedIndex.intValue()]);
		Context overlayContext = AppSession.getInstance().getContext();
		popover.touchOverlay = new RelativeLayout(overlayContext);
		popover.anchorView.setOnClickListener(new PopoverClickListener(popover, 0));
		popover.touchOverlay.setOnClickListener(new PopoverClickListener(popover, 1));
		popover.popupLayout.setOnSelectListener(new HttpCallback(popover, 14));
		AppSession.getHandlerUI().post(new PopoverRunnable(popover, 0));
		this.periodPopover = popover;
		popover.setOnSelectListener(new HttpCallback(this, 11));
		((ImageButton) this.findViewById(R.id.chartsetting)).setOnClickListener(new ChartClickListener(this, 8));
		this.refreshButton = (ImageButton) this.findViewById(R.id.refresh);
		this.refreshButton.setOnClickListener(new ChartClickListener(this, 9));
		((Button) this.findViewById(R.id.fullscreen)).setOnClickListener(new ChartClickListener(this, 10));
		this.clearButton = (Button) this.findViewById(R.id.clear);
		this.clearButton.setOnClickListener(new ChartClickListener(this, 11));
		((Button) this.findViewById(R.id.closecharttypeview)).setOnClickListener(new ChartClickListener(this, 12));
		((TextView) this.findViewById(R.id.selectchart)).setOnClickListener(new ChartClickListener(this, 13));
		((TextView) this.findViewById(R.id.selecttechchart)).setOnClickListener(new ChartClickListener(this, 0));
		ActionClickListener backListener = new ActionClickListener(8);
		this.findViewById(R.id.charttypeback).setOnClickListener(backListener);
		this.findViewById(R.id.arrow_charttypeback).setOnClickListener(backListener);
		ChartClickListener chartTypeListener = new ChartClickListener(this, 1);
		this.findViewById(R.id.charttypeitem0).setOnClickListener(chartTypeListener);
		this.findViewById(R.id.charttypeitem1).setOnClickListener(chartTypeListener);
		this.findViewById(R.id.charttypeitem2).setOnClickListener(chartTypeListener);
		// One listener serves all five close labels below.
		ChartClickListener closeIndicatorListener = new ChartClickListener(this, 2);
		((Button) this.findViewById(R.id.clearbutton_techchart)).setOnClickListener(new ChartClickListener(this, 3));
		this.findViewById(R.id.techcharttypeback).setOnClickListener(backListener);
		this.findViewById(R.id.arrow_techcharttypeback).setOnClickListener(backListener);
		// Loads colour settings per indicator by catalog name; createSeries, getData and the close
		// labels read them.
		TechChartCatalog.getInstance();
		this.bollingerParams = TechChartCatalog.loadIndicatorParams("SLBollingerBand");
		TechChartCatalog.getInstance();
		this.emaParams = TechChartCatalog.loadIndicatorParams("SLExpoMovAvg");
		TechChartCatalog.getInstance();
		this.smaParams = TechChartCatalog.loadIndicatorParams("SLSimpleMovAvg");
		TechChartCatalog.getInstance();
		this.rsiParams = TechChartCatalog.loadIndicatorParams("SLRelativeStrIndex");
		TechChartCatalog.getInstance();
		this.macdParams = TechChartCatalog.loadIndicatorParams("SLMovingAvgConvDiverg");
		TechChartCatalog.getInstance();
		this.scatterParams = TechChartCatalog.loadIndicatorParams("SLMainStockScatter");
		TechChartCatalog.getInstance();
		this.barParams = TechChartCatalog.loadIndicatorParams("SLMainStockBar");
		TechChartCatalog.getInstance();
		TechChartCatalog.loadIndicatorParams("SLMainStockOHLC");
		TechChartCatalog.getInstance();
		this.mainChartWallColors = TechChartCatalog.loadIndicatorParams("SLMainChartWall");
		// Wall gradients are turned off so the flat colour from mainChartWallColors shows; a tap
		// that ends the crosshair sets the same colour again.
		this.priceChart.getWalls().getBack().getGradient().setVisible(false);
		this.priceChart.getWalls().getBack()
		.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
		+ (String) this.mainChartWallColors.get(0))));
		this.volumeChart.getWalls().getBack().getGradient().setVisible(false);
		this.volumeChart.getWalls().getBack()
		.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
		+ (String) this.mainChartWallColors.get(0))));
		this.rsiChart.getWalls().getBack().getGradient().setVisible(false);
		this.rsiChart.getWalls().getBack()
		.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
		+ (String) this.mainChartWallColors.get(0))));
		this.macdChart.getWalls().getBack().getGradient().setVisible(false);
		this.macdChart.getWalls().getBack()
		.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
		+ (String) this.mainChartWallColors.get(0))));
		TextView closeBband = (TextView) this.findViewById(R.id.close_bband);
		closeBband.setOnClickListener(closeIndicatorListener);
		// Each close label shows the indicator name in its configured colour followed by a grey X.
		closeBband.setText(Html.fromHtml("<font color=\"#" + (String) this.bollingerParams.get(0)
		+ "\">Bollinger Band</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;"));
		TextView closeEma = (TextView) this.findViewById(R.id.close_ema);
		closeEma.setOnClickListener(closeIndicatorListener);
		closeEma.setText(Html.fromHtml("<font color=\"#" + (String) this.emaParams.get(0)
		+ "\">SMA</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;"));
		TextView closeSma = (TextView) this.findViewById(R.id.close_sma);
		closeSma.setOnClickListener(closeIndicatorListener);
		closeSma.setText(Html.fromHtml("<font color=\"#" + (String) this.smaParams.get(0)
		+ "\">EMA</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;"));
		TextView closeRsi = (TextView) this.findViewById(R.id.close_rsi);
		closeRsi.setOnClickListener(closeIndicatorListener);
		closeRsi.setText(Html.fromHtml("<font color=\"#" + (String) this.rsiParams.get(0)
		+ "\">RSI</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;"));
		TextView closeMacd = (TextView) this.findViewById(R.id.close_macd);
		closeMacd.setOnClickListener(closeIndicatorListener);
		closeMacd.setText(Html.fromHtml("<font color=\"#" + (String) this.macdParams.get(0)
		+ "\">MACD</font>&nbsp;&nbsp;<font color=\"#" + (String) this.macdParams.get(1)
		+ "\">    Signal</font>&nbsp;&nbsp;<font color=\"#" + (String) this.macdParams.get(2)
		+ "\">Difference</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;"));
		// createSeries needs the colour lists above, createAnnotations needs the RSI labels made
		// earlier, and buildTechChartList needs enabledIndicatorIds already restored.
		this.createSeries();
		this.createAnnotations();
		this.buildTechChartList();
		// Replays the saved price style by clicking its chart-type item; a saved mode of 3 matches
		// no item, so nothing is clicked, but the chart-type view is still hidden.
		if (savedChartTypeIndex != -10) {
			if (savedChartTypeIndex == 0) {
				this.findViewById(R.id.charttypeitem0).performClick();
			} else if (savedChartTypeIndex == 1) {
				this.findViewById(R.id.charttypeitem1).performClick();
			} else if (savedChartTypeIndex == 2) {
				this.findViewById(R.id.charttypeitem2).performClick();
			}

			this.findViewById(R.id.charttypeView).setVisibility(View.GONE);
		}

		this.refreshChart();
		if (this.enabledIndicatorIds != null && this.enabledIndicatorIds.size() > 0) {
			this.clearButton.setVisibility(View.VISIBLE);
		}

		// Rebuilds stockInfo as a new StockQuote(0) with every listed field copied across, or
		// makes a fresh one if it is null.
		StockQuote quote = this.stockInfo;
		if (quote == null) {
			this.stockInfo = new StockQuote();
		} else {
			String recordID = quote.getRecordID();
			boolean fromLG = quote.isFromLG();
			StockQuote copy = new StockQuote(0);
			copy.recordID = recordID;
			copy.fromLG = fromLG;
			copy.stockCode = quote.stockCode;
			copy.dayHigh = quote.getDayHigh();
			copy.dayLow = quote.getDayLow();
			copy.remark = quote.getRemark();
			copy.indicator = quote.getInd();
			copy.buyVol = quote.getBuyVol();
			copy.stockName = quote.getStockName();
			copy.exchCode = quote.getExchCode();
			copy.buyValue = quote.getBuyValue();
			copy.sellValue = quote.getSellValue();
			copy.sellVol = quote.getSellVol();
			copy.lastDone = quote.getLastDone();
			copy.absChange = quote.getAbsChange();
			copy.openPrice = quote.getOpen();
			copy.percChange = quote.getPercChange();
			copy.previous = quote.getPrevious();
			copy.volume = quote.getVolume();
			copy.valid = quote.isValid();
			copy.ccy = quote.getCcy();
			copy.updown = quote.getUpdown();
			copy.lotSize = quote.getLotSize();
			copy.delayType = quote.getDelayType();
			copy.counterId = quote.getCounterID();
			copy.refPrice = quote.getRefPrice();
			copy.upperLimitPrice = quote.getUpperLimitPrice();
			copy.lowerLimitPrice = quote.getLowerLimitPrice();
			copy.cbStartDate = quote.getCbStartDate();
			copy.cbStartTime = quote.getCbStartTime();
			copy.cbEndDate = quote.getCbEndDate();
			copy.cbEndTime = quote.getCbEndTime();
			copy.freq = quote.getFreq();
			copy.value = quote.getValue();
			this.stockInfo = copy;
		}

		CountDownTimer timer = this.refreshTimer;
		if (timer != null) {
			timer.cancel();
		}

		// Starts a refresh timer only for a non-zero delay; a delay of 5000 builds it with 5100
		// and 5000.
		if (this.packageDelays.containsKey(this.getApplication().getPackageName())) {
			int delay = (Integer) this.packageDelays.get(this.getApplication().getPackageName());
			if (delay != 0) {
				this.refreshTimer = new RefreshCountdownTimer(this, delay + 100, delay).start();
			}
		}
	}

	/**
	 * Saves the period, price style and indicator list for the next onCreate, tells the
	 * application it went to the background, and stops the refresh timer.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		savedChartType = this.chartTypeIndex;
		savedChartTypeIndex = this.chartTypeMode;
		savedAdjustments = this.enabledIndicatorIds;

		// The cast sits inside a catch of Throwable, so an Application of another type is ignored
		// instead of crashing the pause.
		try {
			((LifecycleApplication) this.getApplication()).markAppBackgrounded();
		} catch (Throwable e) {
		}

		CountDownTimer timer = this.refreshTimer;
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Same guarded cast as onPause, reporting the resume instead.
		try {
			((LifecycleApplication) this.getApplication()).onActivityResumed(this);
		} catch (Throwable e) {
		}
	}

	/**
	 * Drives all chart gestures: hold for the crosshair, tap to clear it, two fingers to zoom, one
	 * finger to pan. Any exception is swallowed and the event reported as handled.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Stops parent views from taking the gesture; it is released again on ACTION_UP.
		view.getParent().requestDisallowInterceptTouchEvent(true);
		if (this.loadingInProgress) {
			return true;
		}

		// No records means nothing to zoom, pan or read, so the event is passed on.
		if (this.quoteRecords == null || this.quoteRecords.size() == 0 || event == null) {
			return false;
		}

		try {
			int action = event.getAction();
			switch (action) {
			// A hold switches the crosshair on through redrawTask after 200 ms unless it is on
			// already; the down time and axis position are kept for tap and drag checks.
			case MotionEvent.ACTION_DOWN:
				if (!this.crosshairActive) {
					this.uiHandler.postDelayed(this.redrawTask, 200L);
				}

				this.lastTouchTime = DateTime.getNow().getTimeInMillis();
				this.touchDownPosition = this.priceChart.getAxes().getBottom().internalCalcPosPoint((int) event.getX());
				this.touchDownX = event.getX();
				return false;
			// Clears the gesture state; a lift within 150 ms of the down counts as a tap, e.g. 100
			// ms is a tap and 300 ms is not.
			case MotionEvent.ACTION_UP:
				this.touchDeltaX = 0.0F;
				this.touchDownPosition = 0.0D;
				if (this.crosshairActive) {
					this.clearButton.setVisibility(View.VISIBLE);
				}

				if (DateTime.getNow().getTimeInMillis() - this.lastTouchTime < 150.0D) {
					// A tap cancels any pending redrawTask, then turns the crosshair off, restores
					// the series, overlays and wall colours, and hides the clear button.
					if (this.crosshairActive) {
						if (this.priceChart.getBackground() != null) {
							this.priceChart.getBackground().setAlpha(0);
							this.volumeChart.getBackground().setAlpha(0);
							if (this.enabledIndicatorIds.contains(200)) {
								this.rsiChart.getBackground().setAlpha(0);
							}

							if (this.enabledIndicatorIds.contains(201)) {
								this.macdChart.getBackground().setAlpha(0);
							}
						}

						this.uiHandler.removeCallbacks(this.redrawTask);
					}

					this.setCrosshairVisible(false);
					this.clearButton.setVisibility(View.GONE);
					this.setSeriesVisibility(this.chartTypeMode);
					this.updateIndicatorVisibility();
					this.priceChart.getWalls().getBack()
					.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
					+ (String) this.mainChartWallColors.get(0))));
					this.volumeChart.getWalls().getBack()
					.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
					+ (String) this.mainChartWallColors.get(0))));
					this.rsiChart.getWalls().getBack()
					.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
					+ (String) this.mainChartWallColors.get(0))));
					this.macdChart.getWalls().getBack()
					.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
					+ (String) this.mainChartWallColors.get(0))));
				}

				// Pinch and drag each post one redraw when they end.
				if (this.pinchActive) {
					this.pinchActive = false;
					this.scheduleRedraw();
				}

				if (this.dragActive) {
					this.dragActive = false;
					this.scheduleRedraw();
				}

				// Moves the stored time 10 s ahead; the next ACTION_DOWN overwrites it.
				this.lastTouchTime = DateTime.getNow().getTimeInMillis() + 10000L;
				this.lastTouchX = 0.0F;
				view.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			case MotionEvent.ACTION_MOVE:
				// Two fingers: turn the crosshair off and zoom the price chart by the change in
				// finger spread.
				if (event.getPointerCount() > 1) {
					this.setCrosshairVisible(false);
					this.pinchActive = true;
					if (this.priceChart.getBackground() != null) {
						this.priceChart.getBackground().setAlpha(0);
						this.volumeChart.getBackground().setAlpha(0);
						if (this.enabledIndicatorIds.contains(200)) {
							this.rsiChart.getBackground().setAlpha(0);
						}

						if (this.enabledIndicatorIds.contains(201)) {
							this.macdChart.getBackground().setAlpha(0);
						}
					}

					this.setSeriesVisibility(this.chartTypeMode);
					float rightX;
					float leftX;
					// Orders the two x values so the spread is never negative.
					if (event.getX(1) - event.getX(0) > 0.0F) {
						rightX = event.getX(1);
						leftX = event.getX(0);
					} else {
						rightX = event.getX(0);
						leftX = event.getX(1);
					}

					float distance = rightX - leftX;
					float previousDistance = this.touchDeltaX;
					// The first pinch sample only records the spread.
					if (previousDistance == 0.0F) {
						this.touchDeltaX = distance;
						return false;
					}

					this.touchDeltaX = distance;
					int left = this.priceChart.getAxes().getBottom()
					.calcXPosValue(this.priceChart.getAxes().getBottom().getMinimum());
					int top = this.priceChart.getAxes().getLeft()
					.calcYPosValue(this.priceChart.getAxes().getLeft().getMaximum());
					int height = this.priceChart.getAxes().getLeft()
					.calcYPosValue(this.priceChart.getAxes().getLeft().getMinimum())
					- this.priceChart.getAxes().getLeft().calcYPosValue(this.priceChart.getAxes().getLeft().getMaximum());
					// The zoom rectangle keeps the plot's left edge and height, and its width is
					// the plot width minus the spread change: a 600 px plot whose spread grows
					// from 40 to 60 px zooms into 580 px, while a shrinking spread makes it wider
					// than the plot and zooms out.
					int width = this.priceChart.getAxes().getBottom()
					.calcXPosValue(this.priceChart.getAxes().getBottom().getMaximum())
					- this.priceChart.getAxes().getBottom()
					.calcXPosValue(this.priceChart.getAxes().getBottom().getMinimum())
					- (int) (distance - previousDistance);
					Rectangle zoomArea = new Rectangle(left, top, width, height);
					this.priceChart.getZoom().zoomRect(zoomArea);
					// Copies the price chart's new bottom range to the other three so all panels
					// stay aligned.
					this.volumeChart.getAxes().getBottom().setMinMax(this.priceChart.getAxes().getBottom().getMinimum(),
					this.priceChart.getAxes().getBottom().getMaximum());
					this.rsiChart.getAxes().getBottom().setMinMax(this.priceChart.getAxes().getBottom().getMinimum(),
					this.priceChart.getAxes().getBottom().getMaximum());
					this.macdChart.getAxes().getBottom().setMinMax(this.priceChart.getAxes().getBottom().getMinimum(),
					this.priceChart.getAxes().getBottom().getMaximum());
					// For high-low or candle, picks candles when zoomed in and high-low otherwise.
					if (this.chartTypeMode > 1) {
						if (this.isZoomedIn()) {
							this.setSeriesVisibility(3);
						} else {
							this.setSeriesVisibility(2);
						}
					}

					this.clampAxes();
					this.updateAxisLabels();
				} else {
					// With the crosshair on, a single-finger move only moves the crosshair.
					if (this.crosshairActive) {
						this.setCrosshairVisible(true);
						this.updateCrosshairValues(event.getX());
						return false;
					}

					if (this.lastTouchX == 0.0F) {
						this.lastTouchX = event.getX();
						return true;
					}

					// A 3 px dead zone: from 100 px, a move to 102 is ignored and a move to 105
					// pans.
					if (event.getX() - this.lastTouchX > 3.0F || event.getX() - this.lastTouchX < -3.0F) {
						this.lastTouchX = event.getX();
						this.dragActive = true;
						// After a reset the first drag step only records the axis position under
						// the finger.
						if (this.touchDownPosition == 0.0D) {
							this.touchDownPosition = this.priceChart.getAxes().getBottom()
							.internalCalcPosPoint((int) event.getX());
							return true;
						}

						double position = this.priceChart.getAxes().getBottom().internalCalcPosPoint((int) event.getX());
						this.priceChart.getAxes().getLeft().internalCalcPosPoint((int) event.getY());
						// Shifts both bounds by the axis distance moved, so the data follows the
						// finger: a 20..60 window with the finger going from value 30 to 32
						// becomes 18..58.
						double delta = position - this.touchDownPosition;
						this.touchDownPosition = position;
						double newMinimum = this.priceChart.getAxes().getBottom().getMinimum() - delta;
						double newMaximum = this.priceChart.getAxes().getBottom().getMaximum() - delta;
						double lowerBound = 0;
						// If a bound would leave 0..pointCount, only that bound is pinned to the
						// limit and the other keeps its value.
						if (newMinimum < lowerBound) {
							this.priceChart.getAxes().getBottom().setMinimum(lowerBound);
							this.volumeChart.getAxes().getBottom().setMinimum(lowerBound);
							this.rsiChart.getAxes().getBottom().setMinimum(lowerBound);
							this.macdChart.getAxes().getBottom().setMinimum(lowerBound);
						} else if (newMaximum > this.pointCount) {
							this.priceChart.getAxes().getBottom().setMaximum(this.pointCount);
							this.volumeChart.getAxes().getBottom().setMaximum(this.pointCount);
							this.rsiChart.getAxes().getBottom().setMaximum(this.pointCount);
							this.macdChart.getAxes().getBottom().setMaximum(this.pointCount);
						} else {
							this.priceChart.getAxes().getBottom().setMinimum(newMinimum);
							this.priceChart.getAxes().getBottom().setMaximum(newMaximum);
							this.volumeChart.getAxes().getBottom().setMinimum(newMinimum);
							this.volumeChart.getAxes().getBottom().setMaximum(newMaximum);
							this.rsiChart.getAxes().getBottom().setMinimum(newMinimum);
							this.rsiChart.getAxes().getBottom().setMaximum(newMaximum);
							this.macdChart.getAxes().getBottom().setMinimum(newMinimum);
							this.macdChart.getAxes().getBottom().setMaximum(newMaximum);
						}

						this.updateAxisLabels();
					}
				}

				return false;
			// Case 3 is ACTION_CANCEL; it resets gesture state like a lift, and a cancel within
			// 150 ms of the down also turns the crosshair off.
			case 3:
				this.touchDeltaX = 0.0F;
				this.touchDownPosition = 0.0D;
				if (DateTime.getNow().getTimeInMillis() - this.lastTouchTime < 150.0D) {
					this.setCrosshairVisible(false);
					this.clearButton.setVisibility(View.GONE);
				}

				this.pinchActive = false;
				this.dragActive = false;
				this.lastTouchX = 0.0F;
				if (this.crosshairActive) {
					this.clearButton.setVisibility(View.VISIBLE);
				}

				return false;
			default:
				return false;
			}
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * The flag is set before the empty check, so it changes even when there are no records to hide
	 * or show.
	 */
	public final void setCrosshairVisible(boolean visible) {
		this.crosshairActive = visible;
		if (this.quoteRecords == null || this.quoteRecords.size() == 0) {
			return;
		}

		this.priceCrosshairH.setVisible(visible);
		this.priceCrosshairV.setVisible(visible);
		this.volumeCrosshairH.setVisible(visible);
		this.volumeCrosshairV.setVisible(visible);
		this.rsiCrosshairH.setVisible(visible);
		this.rsiCrosshairV.setVisible(visible);
		this.macdCrosshairH.setVisible(visible);
		this.macdCrosshairV.setVisible(visible);
		this.priceValueLabel.setActive(visible);
		this.dateLabel.setActive(visible);
		this.volumeValueLabel.setActive(visible);
		this.rsiValueLabel.setActive(visible);
		this.macdValueLabel.setActive(visible);
		this.pricePointer.setVisible(visible);
		this.volumePointer.setVisible(visible);
		this.rsiPointer.setVisible(visible);
		this.macdPointer.setVisible(visible);
	}

	/**
	 * Creates the crosshair labels, pointers and lines on the matching charts, all hidden at
	 * first; it uses the RSI labels from onCreate, and the crosshair lines stay pointless until
	 * getData adds their two points.
	 */
	public final void createAnnotations() {
		this.priceValueLabel = new Annotation(this.priceChart.getChart());
		this.priceValueLabel.getShape().setCustomPosition(true);
		this.priceValueLabel.getShape().getFont().setSize(22);
		this.priceValueLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.priceValueLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);
		this.dateLabel = new Annotation(this.priceChart.getChart());
		this.dateLabel.getShape().setCustomPosition(true);
		this.dateLabel.getShape().getFont().setSize(22);
		this.dateLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.dateLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);
		this.volumeValueLabel = new Annotation(this.volumeChart.getChart());
		this.volumeValueLabel.getShape().setCustomPosition(true);
		this.volumeValueLabel.getShape().getFont().setSize(22);
		this.volumeValueLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.volumeValueLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);
		this.rsiValueLabel = new Annotation(this.rsiChart.getChart());
		this.rsiValueLabel.getShape().setCustomPosition(true);
		this.rsiValueLabel.getShape().getFont().setSize(22);
		this.rsiValueLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.rsiValueLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);
		this.macdValueLabel = new Annotation(this.macdChart.getChart());
		this.macdValueLabel.getShape().setCustomPosition(true);
		this.macdValueLabel.getShape().getFont().setSize(22);
		this.macdValueLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.macdValueLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);
		// Each pointer gets a point at 0,0 now so updateCrosshairValues can move getPoint(0)
		// directly.
		this.pricePointer = new Points(this.priceChart.getChart());
		this.pricePointer.add(0.0D, 0.0D);
		this.pricePointer.getPointer().setStyle(PointerStyle.CIRCLE);
		this.pricePointer.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
		this.pricePointer.getPointer().setHorizSize(5);
		this.pricePointer.getPointer().setVertSize(5);
		this.priceChart.addSeries(this.pricePointer);
		this.volumePointer = new Points(this.volumeChart.getChart());
		this.volumePointer.add(0.0D, 0.0D);
		this.volumePointer.getPointer().setStyle(PointerStyle.RECTANGLE);
		this.volumePointer.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
		this.volumePointer.getPointer().setHorizSize(5);
		this.volumePointer.getPointer().setVertSize(5);
		this.volumeChart.addSeries(this.volumePointer);
		this.rsiPointer = new Points(this.rsiChart.getChart());
		this.rsiPointer.add(0.0D, 0.0D);
		this.rsiPointer.getPointer().setStyle(PointerStyle.RECTANGLE);
		this.rsiPointer.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
		this.rsiPointer.getPointer().setHorizSize(5);
		this.rsiPointer.getPointer().setVertSize(5);
		this.rsiChart.addSeries(this.rsiPointer);
		this.macdPointer = new Points(this.macdChart.getChart());
		this.macdPointer.add(0.0D, 0.0D);
		this.macdPointer.getPointer().setStyle(PointerStyle.RECTANGLE);
		this.macdPointer.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
		this.macdPointer.getPointer().setHorizSize(5);
		this.macdPointer.getPointer().setVertSize(5);
		this.macdChart.addSeries(this.macdPointer);
		this.priceCrosshairH = new Line(this.priceChart.getChart());
		this.priceCrosshairH.getLinePen().setWidth(1);
		this.priceCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.priceChart.addSeries(this.priceCrosshairH);
		this.priceCrosshairV = new Line(this.priceChart.getChart());
		this.priceCrosshairV.getLinePen().setWidth(1);
		this.priceCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.priceChart.addSeries(this.priceCrosshairV);
		this.volumeCrosshairH = new Line(this.volumeChart.getChart());
		this.volumeCrosshairH.getLinePen().setWidth(1);
		this.volumeCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.volumeChart.addSeries(this.volumeCrosshairH);
		this.volumeCrosshairV = new Line(this.volumeChart.getChart());
		this.volumeCrosshairV.getLinePen().setWidth(1);
		this.volumeCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.volumeChart.addSeries(this.volumeCrosshairV);
		this.rsiCrosshairH = new Line(this.rsiChart.getChart());
		this.rsiCrosshairH.getLinePen().setWidth(1);
		this.rsiCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.rsiChart.addSeries(this.rsiCrosshairH);
		this.rsiCrosshairV = new Line(this.rsiChart.getChart());
		this.rsiCrosshairV.getLinePen().setWidth(1);
		this.rsiCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.rsiChart.addSeries(this.rsiCrosshairV);
		this.macdCrosshairH = new Line(this.macdChart.getChart());
		this.macdCrosshairH.getLinePen().setWidth(1);
		this.macdCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.macdChart.addSeries(this.macdCrosshairH);
		this.macdCrosshairV = new Line(this.macdChart.getChart());
		this.macdCrosshairV.getLinePen().setWidth(1);
		this.macdCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.macdChart.addSeries(this.macdCrosshairV);
		// The RSI 70 and 30 labels are styled but left inactive; refreshChart also keeps them
		// inactive.
		this.overboughtLabel.setText("Overbought (RSI:70)");
		this.overboughtLabel.getShape().getFont().setSize(22);
		this.overboughtLabel.getShape().getFont()
		.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#409708")));
		this.overboughtLabel.getShape().setCustomPosition(true);
		this.overboughtLabel.getShape().setTransparent(true);
		this.oversoldLabel.setText("Oversold (RSI:30)");
		this.oversoldLabel.getShape().getFont().setSize(22);
		this.oversoldLabel.getShape().getFont()
		.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#BC0C00")));
		this.oversoldLabel.getShape().setCustomPosition(true);
		this.oversoldLabel.getShape().setTransparent(true);
		this.overboughtLabel.setActive(false);
		this.oversoldLabel.setActive(false);
		// The 70 and 30 lines use the same colours as their labels and are added to the RSI chart
		// only by getData.
		this.rsiOverboughtLine = new Line(this.rsiChart.getChart());
		this.rsiOverboughtLine.getLinePen().setWidth(1);
		this.rsiOverboughtLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#409708")));
		this.rsiOversoldLine = new Line(this.rsiChart.getChart());
		this.rsiOversoldLine.getLinePen().setWidth(1);
		this.rsiOversoldLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#BC0C00")));
		this.priceValueLabel.setText("");
		this.priceValueLabel.setTop(0);
		this.priceValueLabel.setLeft(0);
		this.dateLabel.setText("");
		this.dateLabel.setLeft(0);
		this.volumeValueLabel.setText("");
		this.volumeValueLabel.setTop(0);
		this.volumeValueLabel.setLeft(0);
		this.rsiValueLabel.setText("");
		this.rsiValueLabel.setTop(0);
		this.rsiValueLabel.setLeft(0);
		this.macdValueLabel.setText("");
		this.macdValueLabel.setTop(0);
		this.macdValueLabel.setLeft(0);
		this.priceCrosshairH.setVisible(false);
		this.priceCrosshairV.setVisible(false);
		this.volumeCrosshairH.setVisible(false);
		this.volumeCrosshairV.setVisible(false);
		this.rsiCrosshairH.setVisible(false);
		this.rsiCrosshairV.setVisible(false);
		this.macdCrosshairH.setVisible(false);
		this.macdCrosshairV.setVisible(false);
		this.priceValueLabel.setActive(false);
		this.dateLabel.setActive(false);
		this.volumeValueLabel.setActive(false);
		this.rsiValueLabel.setActive(false);
		this.macdValueLabel.setActive(false);
		this.pricePointer.setVisible(false);
		this.volumePointer.setVisible(false);
		this.rsiPointer.setVisible(false);
		this.macdPointer.setVisible(false);
	}

	/**
	 * Builds the data series by reflection through Series.createNewSeries, which is why four
	 * reflection exceptions are caught; on a failure only the stack trace is printed, and later
	 * series stay null.
	 */
	public final void createSeries() {
		try {
			this.priceArea = Series.createNewSeries(this.priceChart.getChart(), Area.class, null);
			this.priceLine = Series.createNewSeries(this.priceChart.getChart(), Line.class, null);
			this.highLowSeries = Series.createNewSeries(this.priceChart.getChart(), HighLow.class, null);
			((HighLow) this.highLowSeries).getHighPen().setVisible(false);
			((HighLow) this.highLowSeries).getLowPen().setVisible(false);
			this.candleSeries = Series.createNewSeries(this.priceChart.getChart(), Candle.class, null);
			this.bollingerMidLine = new Line(this.priceChart.getChart());
			this.bollingerUpperLine = new Line(this.priceChart.getChart());
			this.bollingerLowerLine = new Line(this.priceChart.getChart());
			// Needs bollingerParams, emaParams and smaParams loaded first, since colours come from
			// their element 0.
			this.bollingerMidLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.bollingerParams.get(0))));
			this.bollingerUpperLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.bollingerParams.get(0))));
			this.bollingerLowerLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.bollingerParams.get(0))));
			this.bollingerUpperLine.getLinePen().setWidth(2);
			this.bollingerLowerLine.getLinePen().setWidth(2);
			this.emaLine = Series.createNewSeries(this.priceChart.getChart(), Line.class, null);
			this.emaLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.emaParams.get(0))));
			this.smaLine = Series.createNewSeries(this.priceChart.getChart(), Line.class, null);
			this.smaLine.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"
			+ (String) this.smaParams.get(0))));
			this.volumeBars = Series.createNewSeries(this.volumeChart.getChart(), Bar.class, null);
			this.rsiLine = Series.createNewSeries(this.rsiChart.getChart(), Line.class, null);
			this.macdLine = Series.createNewSeries(this.macdChart.getChart(), Line.class, null);
			this.macdSignalLine = Series.createNewSeries(this.macdChart.getChart(), Line.class, null);
			this.macdHistBars = Series.createNewSeries(this.macdChart.getChart(), Bar.class, null);
			this.priceChart.addSeries(this.priceArea);
			this.priceChart.addSeries(this.priceLine);
			this.priceChart.addSeries(this.highLowSeries);
			this.priceChart.addSeries(this.candleSeries);
			this.priceChart.addSeries(this.bollingerMidLine);
			this.priceChart.addSeries(this.bollingerUpperLine);
			this.priceChart.addSeries(this.bollingerLowerLine);
			this.priceChart.addSeries(this.smaLine);
			this.priceChart.addSeries(this.emaLine);
			// Overlays start hidden; updateIndicatorVisibility shows them for the enabled ids.
			this.bollingerMidLine.setVisible(false);
			this.bollingerUpperLine.setVisible(false);
			this.bollingerLowerLine.setVisible(false);
			this.smaLine.setVisible(false);
			this.emaLine.setVisible(false);
			this.volumeChart.addSeries(this.volumeBars);
			this.rsiChart.addSeries(this.rsiLine);
			this.macdChart.addSeries(this.macdLine);
			this.macdChart.addSeries(this.macdSignalLine);
			this.macdChart.addSeries(this.macdHistBars);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves every crosshair part to the record under screen x; cast to int, an axis value of 12.8
	 * gives record 12.
	 */
	public final void updateCrosshairValues(float touchX) {
		if (this.quoteRecords.size() == 0) {
			return;
		}

		int index = (int) this.priceChart.getAxes().getBottom().internalCalcPosPoint((int) touchX);
		Date date = new Date();
		float price;
		long volume;
		double rsi;
		double macd;
		// getData puts RSI and MACD before price for each index and volume and date right after,
		// so a price entry means the others are there. Off the data, values fall back to 0 with
		// the current date.
		if (this.priceByIndex.indexOfKey(index) >= 0) {
			price = (Float) this.priceByIndex.get(index);
			volume = (Long) this.volumeByIndex.get(index);
			rsi = (Double) this.rsiByIndex.get(index);
			macd = (Double) this.macdByIndex.get(index);
			date = (Date) this.dateByIndex.get(index);
		} else {
			rsi = 0.0D;
			price = 0.0F;
			volume = 0L;
			macd = 0.0D;
		}

		double priceValue = price;
		this.priceCrosshairH.getPoint(0).setY(priceValue);
		this.priceCrosshairH.getPoint(1).setY(priceValue);
		double position = index;
		this.priceCrosshairV.getPoint(0).setX(position);
		this.priceCrosshairV.getPoint(1).setX(position);
		this.priceValueLabel.setText(this.priceFormat.format(priceValue));
		// A width or height of 0 means the label has not been measured yet, so fixed offsets of 15
		// and 10 px stand in; afterwards the label is centred on the value and its right edge kept
		// at 90 px.
		if (this.priceValueLabel.getHeight() == 0) {
			this.priceValueLabel.setTop(this.priceChart.getAxes().getLeft().calcYPosValue(priceValue) - 15);
		} else {
			this.priceValueLabel.setTop(this.priceChart.getAxes().getLeft().calcYPosValue(priceValue)
			- this.priceValueLabel.getHeight() / 2);
		}
		if (this.priceValueLabel.getWidth() == 0) {
			this.priceValueLabel.setLeft(10);
		} else {
			this.priceValueLabel.setLeft(90 - this.priceValueLabel.getWidth());
		}

		this.dateLabel.setText(DateFormat.format(this.dateFormatLong, date).toString());
		// The date label sits on the bottom of the price plot, centred under the vertical line (35
		// px offset before it is measured).
		this.dateLabel.setTop(this.priceChart.getAxes().getLeft()
		.calcYPosValue(this.priceChart.getAxes().getLeft().getMinimum()));
		if (this.dateLabel.getWidth() == 0) {
			this.dateLabel.setLeft(this.priceChart.getAxes().getBottom().calcXPosValue(position) - 35);
		} else {
			this.dateLabel.setLeft(this.priceChart.getAxes().getBottom().calcXPosValue(position)
			- this.dateLabel.getWidth() / 2);
		}

		this.pricePointer.getPoint(0).setX(position);
		this.pricePointer.getPoint(0).setY(priceValue);
		this.volumePointer.getPoint(0).setX(position);
		double volumeValue = volume;
		this.volumePointer.getPoint(0).setY(volumeValue);
		this.volumeCrosshairH.getPoint(0).setY(volumeValue);
		this.volumeCrosshairH.getPoint(1).setY(volumeValue);
		this.volumeCrosshairV.getPoint(0).setX(position);
		this.volumeCrosshairV.getPoint(1).setX(position);
		this.volumeValueLabel.setText(this.volumeFormat.format(volume));
		if (this.volumeValueLabel.getHeight() == 0) {
			this.volumeValueLabel.setTop(this.volumeChart.getAxes().getLeft().calcYPosValue(volumeValue) - 15);
		} else {
			this.volumeValueLabel.setTop(this.volumeChart.getAxes().getLeft().calcYPosValue(volumeValue)
			- this.volumeValueLabel.getHeight() / 2);
		}
		if (this.volumeValueLabel.getWidth() == 0) {
			this.volumeValueLabel.setLeft(10);
		} else {
			this.volumeValueLabel.setLeft(90 - this.volumeValueLabel.getWidth());
		}

		this.rsiCrosshairH.getPoint(0).setY(rsi);
		this.rsiCrosshairH.getPoint(1).setY(rsi);
		this.rsiCrosshairV.getPoint(0).setX(position);
		this.rsiCrosshairV.getPoint(1).setX(position);
		this.rsiValueLabel.setText(this.priceFormat.format(rsi));
		if (this.rsiValueLabel.getHeight() == 0) {
			this.rsiValueLabel.setTop(this.rsiChart.getAxes().getLeft().calcYPosValue(rsi) - 15);
		} else {
			this.rsiValueLabel.setTop(this.rsiChart.getAxes().getLeft().calcYPosValue(rsi)
			- this.rsiValueLabel.getHeight() / 2);
		}
		if (this.rsiValueLabel.getWidth() == 0) {
			this.rsiValueLabel.setLeft(10);
		} else {
			this.rsiValueLabel.setLeft(90 - this.rsiValueLabel.getWidth());
		}

		this.rsiPointer.getPoint(0).setX(position);
		this.rsiPointer.getPoint(0).setY(rsi);
		this.macdPointer.getPoint(0).setX(position);
		this.macdPointer.getPoint(0).setY(macd);
		this.macdCrosshairH.getPoint(0).setY(macd);
		this.macdCrosshairH.getPoint(1).setY(macd);
		this.macdCrosshairV.getPoint(0).setX(position);
		this.macdCrosshairV.getPoint(1).setX(position);
		this.macdValueLabel.setText(this.priceFormat.format(macd));
		if (this.macdValueLabel.getHeight() == 0) {
			this.macdValueLabel.setTop(this.macdChart.getAxes().getLeft().calcYPosValue(macd) - 15);
		} else {
			this.macdValueLabel.setTop(this.macdChart.getAxes().getLeft().calcYPosValue(macd)
			- this.macdValueLabel.getHeight() / 2);
		}
		if (this.macdValueLabel.getWidth() == 0) {
			this.macdValueLabel.setLeft(10);
		} else {
			this.macdValueLabel.setLeft(90 - this.macdValueLabel.getWidth());
		}
	}

	/**
	 * Pins all four bottom axes to 0..pointCount and the price axis to the padded range getData
	 * set; it runs after a pinch, since zoomRect can go past the data.
	 */
	public final void clampAxes() {
		double minimum = this.priceChart.getAxes().getBottom().getMinimum();
		double lowerBound = 0;
		if (minimum < lowerBound) {
			this.priceChart.getAxes().getBottom().setMinimum(lowerBound);
			this.volumeChart.getAxes().getBottom().setMinimum(lowerBound);
			this.rsiChart.getAxes().getBottom().setMinimum(lowerBound);
			this.macdChart.getAxes().getBottom().setMinimum(lowerBound);
		}

		if (this.priceChart.getAxes().getBottom().getMaximum() > this.pointCount) {
			this.priceChart.getAxes().getBottom().setMaximum(this.pointCount);
			this.volumeChart.getAxes().getBottom().setMaximum(this.pointCount);
			this.rsiChart.getAxes().getBottom().setMaximum(this.pointCount);
			this.macdChart.getAxes().getBottom().setMaximum(this.pointCount);
		}

		if (this.priceChart.getAxes().getLeft().getMinimum() < this.priceAxisMin) {
			this.priceChart.getAxes().getLeft().setMinimum(this.priceAxisMin);
		}

		if (this.priceChart.getAxes().getLeft().getMaximum() > this.priceAxisMax) {
			this.priceChart.getAxes().getLeft().setMaximum(this.priceAxisMax);
		}
	}

	/**
	 * Points AppSession at this activity, shows the loading dialog, turns the crosshair and RSI
	 * labels off, then posts ChartUpdateTask mode 1 to the worker handler.
	 */
	public final void refreshChart() {
		AppSession.getInstance().setMainActivity(this);
		LoadingDialog.getInstance().show();
		this.overboughtLabel.setActive(false);
		this.oversoldLabel.setActive(false);
		if (this.crosshairActive) {
			this.setCrosshairVisible(false);
			this.setSeriesVisibility(this.chartTypeMode);
			if (this.priceChart.getBackground() != null) {
				this.priceChart.getBackground().setAlpha(0);
				this.volumeChart.getBackground().setAlpha(0);
				if (this.enabledIndicatorIds.contains(200)) {
					this.rsiChart.getBackground().setAlpha(0);
				}

				if (this.enabledIndicatorIds.contains(201)) {
					this.macdChart.getBackground().setAlpha(0);
				}
			}
		}

		AppSession.getHandlerWorker().post(new ChartUpdateTask(this, 1));
	}

	/**
	 * Sets label density by how much is in view: with 200 points, 40 visible gives 16 bottom
	 * labels, 80 gives 8, and more gives 4; the price axis gets 8 labels instead of 4 when under
	 * half its padded range is visible.
	 */
	public final void updateAxisLabels() {
		double visibleX = (this.priceChart.getAxes().getBottom().getMaximum()
		- this.priceChart.getAxes().getBottom().getMinimum()) / this.pointCount;
		double visibleY = (this.priceChart.getAxes().getLeft().getMaximum()
		- this.priceChart.getAxes().getLeft().getMinimum()) / (this.priceAxisMax - this.priceAxisMin);
		int leftLabelCount = 4;
		int bottomLabelCount;
		if (visibleX < 0.25D) {
			bottomLabelCount = 16;
		} else if (visibleX < 0.5D) {
			bottomLabelCount = 8;
		} else {
			bottomLabelCount = 4;
		}

		if (visibleY < 0.5D) {
			leftLabelCount = 8;
		}

		this.priceChart.getAxes().getLeft().getLabels().getItems().clear();
		// Price labels are spread evenly over the visible range, and the maximum is added after
		// the loop as a separate label.
		for (int step = 0; step < leftLabelCount; step++) {
			double minimum = this.priceChart.getAxes().getLeft().getMinimum();
			double value = (this.priceChart.getAxes().getLeft().getMaximum()
			- this.priceChart.getAxes().getLeft().getMinimum()) * step / leftLabelCount + minimum;
			TextShape label = this.priceChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
			label.getFont().setSize(22);
			label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		}

		TextShape topLabel = this.priceChart.getAxes().getLeft().getLabels().getItems()
		.add(this.priceChart.getAxes().getLeft().getMaximum(),
		formatPrice(this.priceChart.getAxes().getLeft().getMaximum()));
		topLabel.getFont().setSize(22);
		topLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		this.priceChart.getAxes().getBottom().setAutomatic(false);
		this.priceChart.getAxes().getBottom().getLabels().getItems().clear();
		// Bottom labels are spread over all records, not just the visible window: 100 points with
		// 4 labels puts them at 0, 25, 50 and 75, each with that record's date, or today's if
		// missing.
		for (int step = 0; step < bottomLabelCount; step++) {
			int index = this.pointCount * step / bottomLabelCount;
			Date date = new Date();
			if (this.dateByIndex.indexOfKey(index) >= 0) {
				date = (Date) this.dateByIndex.get(index);
			}

			TextShape label = this.priceChart.getAxes().getBottom().getLabels().getItems()
			.add((double) index, DateFormat.format(this.dateFormatShort, date).toString());
			label.getFont().setSize(22);
			label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
		}

		AxisLabelsItems items = this.priceChart.getAxes().getBottom().getLabels().getItems();
		int count = this.pointCount;
		// The final label at pointCount takes the last record's date, since no record sits at that
		// slot.
		TextShape lastLabel = items.add((double) count,
		DateFormat.format(this.dateFormatShort, (Date) this.dateByIndex.get(count - 1)).toString());
		lastLabel.getFont().setSize(22);
		lastLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	}

	/**
	 * Shows or hides the price overlays (ids 0, 1, 2) and their close labels, the RSI (200) and
	 * MACD (201) panels, then shares the height between the panels by weight.
	 */
	public final void updateIndicatorVisibility() {
		((RelativeLayout) AppSession.getInstance().getMainActivity().findViewById(R.id.close_bband).getParent())
		.setVisibility(View.VISIBLE);
		((RelativeLayout) AppSession.getInstance().getMainActivity().findViewById(R.id.close_bband).getParent())
		.bringToFront();
		if (this.enabledIndicatorIds.contains(0)) {
			this.bollingerMidLine.setVisible(true);
			this.bollingerUpperLine.setVisible(true);
			this.bollingerLowerLine.setVisible(true);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_bband).setVisibility(View.VISIBLE);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_bband).bringToFront();
		} else {
			this.bollingerMidLine.setVisible(false);
			this.bollingerUpperLine.setVisible(false);
			this.bollingerLowerLine.setVisible(false);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_bband).setVisibility(View.GONE);
		}

		if (this.enabledIndicatorIds.contains(1)) {
			this.smaLine.setVisible(true);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_sma).setVisibility(View.VISIBLE);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_sma).bringToFront();
		} else {
			this.smaLine.setVisible(false);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_sma).setVisibility(View.GONE);
		}

		if (this.enabledIndicatorIds.contains(2)) {
			this.emaLine.setVisible(true);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_ema).setVisibility(View.VISIBLE);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_ema).bringToFront();
		} else {
			this.emaLine.setVisible(false);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_ema).setVisibility(View.GONE);
		}

		if (this.enabledIndicatorIds.contains(200)) {
			this.chartLayout3.setVisibility(View.VISIBLE);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_rsi).setVisibility(View.VISIBLE);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_rsi).bringToFront();
			// Showing the RSI panel also posts ChartUpdateTask mode 2.
			new Handler().post(new ChartUpdateTask(this, 2));
		} else {
			this.chartLayout3.setVisibility(View.GONE);
		}

		if (this.enabledIndicatorIds.contains(201)) {
			this.chartLayout4.setVisibility(View.VISIBLE);
			AppSession.getInstance().getMainActivity().findViewById(R.id.close_macd).bringToFront();
		} else {
			this.chartLayout4.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) this.chartLayout1.getLayoutParams();
		LinearLayout.LayoutParams volumeParams = (LinearLayout.LayoutParams) this.chartLayout2.getLayoutParams();
		LinearLayout.LayoutParams rsiParamsLayout = (LinearLayout.LayoutParams) this.chartLayout3.getLayoutParams();
		LinearLayout.LayoutParams macdParamsLayout = (LinearLayout.LayoutParams) this.chartLayout4.getLayoutParams();
		// Weights sum to 1 in every case: no lower panel gives 0.75 and 0.25; one gives 0.5, 0.125
		// and 0.375; both give 0.5, 0.125, 0.1875 and 0.1875. A hidden panel with weight 0.375 is
		// GONE and takes no space.
		if (!this.enabledIndicatorIds.contains(200) && !this.enabledIndicatorIds.contains(201)) {
			priceParams.weight = 0.75F;
			volumeParams.weight = 0.25F;
		} else {
			priceParams.weight = 0.5F;
			volumeParams.weight = 0.125F;
			if (this.enabledIndicatorIds.contains(200) && this.enabledIndicatorIds.contains(201)) {
				rsiParamsLayout.weight = 0.1875F;
				macdParamsLayout.weight = 0.1875F;
			} else {
				rsiParamsLayout.weight = 0.375F;
				macdParamsLayout.weight = 0.375F;
			}
		}

		this.chartLayout1.setLayoutParams(priceParams);
		this.chartLayout2.setLayoutParams(volumeParams);
		this.chartLayout3.setLayoutParams(rsiParamsLayout);
		this.chartLayout4.setLayoutParams(macdParamsLayout);
	}

	/**
	 * Loads the indicator registry and builds one header per non-empty group and one row per
	 * indicator; every view is attached through an AddViewTask posted to the UI handler, so views
	 * appear in the order posted.
	 */
	public final void buildTechChartList() {
		LoadingDialog.getInstance().show();
		this.techChartRegistry.load();
		AppSession.getHandlerUI().post(new ChartUpdateTask(this, 4));
		LayoutInflater inflater = (LayoutInflater) AppSession.getInstance().getContext()
		.getSystemService("layout_inflater");
		for (int group = 0; group < this.techChartRegistry.groupCount; group++) {
			int itemCount = this.techChartRegistry.itemCounts.get(group);
			String groupTitle = this.techChartRegistry.groupTitles.get(group);
			if (itemCount > 0) {
				RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.view_techchart_headeritem, null, false);
				((TextView) header.findViewById(R.id.textlabel_techchart_headeritem)).setText(groupTitle);
				AppSession.getHandlerUI().post(new AddViewTask(this, header, 0));
			}

			for (int item = 0; item < itemCount; item++) {
				RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.view_techchart_item, null, false);
				ImageView checkBox = (ImageView) row.findViewById(R.id.chkbox_techchart);
				View settingButton = (ImageButton) row.findViewById(R.id.setting_techchart_btn);
				// Indicator ids combine group and item: group * 100 + item
				int indicatorId = group * 100 + item;
				row.setTag(Integer.valueOf(indicatorId));
				if (this.enabledIndicatorIds.size() > 0
				&& AppSession.getInstance().getMainActivity().findViewById(R.id.clearbutton_techchart) != null) {
					AppSession.getInstance().getMainActivity().findViewById(R.id.clearbutton_techchart)
					.setVisibility(View.VISIBLE);
				}

				// Example: group 2, item 1 gives id 201, so the row is ticked when 201 is enabled
				// and its setting button shows.
				if (this.enabledIndicatorIds.contains(indicatorId)) {
					checkBox.setImageResource(R.drawable.tick_selected);
					settingButton.setVisibility(View.VISIBLE);
				}

				if (this.techChartRegistry.itemInfo.indexOfKey(indicatorId) >= 0) {
					Map info = (Map) this.techChartRegistry.itemInfo.get(indicatorId);
					((TextView) row.findViewById(R.id.textlabel_techchart_item)).setText(info.get("title").toString());
					ArrayList defaults = new ArrayList<>();
					String detail = "(";
					// Builds the row's detail text from each parameter with a non-zero max, using
					// registry defaults the first time and stored values after: defaults 20 and 2
					// give "(20,2)".
					for (int param = 1; param <= 3; param++) {
						if (Integer.valueOf(info.get(String.valueOf(param) + " max").toString()).intValue() != 0) {
							if (this.adjustmentValues.indexOfKey(indicatorId) < 0) {
								detail = HtmlBuilder.start(detail)
								.append(info.get(String.valueOf(param) + " current").toString()).append(",").toString();
								defaults.add(info.get(String.valueOf(param) + " current").toString());
							} else {
								detail = StringUtils.concat(HtmlBuilder.start(detail),
								(String) ((List) this.adjustmentValues.get(indicatorId)).get(param - 1), ",");
							}
						}
					}

					// Defaults are stored only the first time, so rebuilding the list keeps values
					// the user already adjusted.
					if (this.adjustmentValues.indexOfKey(indicatorId) < 0) {
						this.adjustmentValues.put(indicatorId, defaults);
					}

					// A detail of just "(" means no parameters, so the row shows no detail text.
					String detailText = detail.length() == 1 ? "" : detail.substring(0, detail.length() - 1) + ")";
					((TextView) row.findViewById(R.id.detailtextlabel_techchart_item)).setText(detailText);
				}

				// Row clicks go to ViewClickListener with the checkbox and setting button so it
				// can change both, and the setting button opens adjustments through
				// ChartClickListener mode 4.
				row.setOnClickListener(new ViewClickListener(this, settingButton, checkBox, 2));
				settingButton.setOnClickListener(new ChartClickListener(this, 4));
				AppSession.getHandlerUI().post(new AddViewTask(this, row, 1));
			}
		}

		LoadingDialog.getInstance().dismiss();
	}
}
