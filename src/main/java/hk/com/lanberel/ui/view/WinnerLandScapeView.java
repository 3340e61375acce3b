package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.market.CodeInfo;
import app.market.request.StockData;
import app.trade.ui.ChartFragment;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.xml.model.LanberelStock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import trade.period.PriceBar;

import view.WinnerRefresher;
import view.WinnerTabClickListener;

/**
 * The landscape K-line screen's view: the product's name and price, its K-line with an indicator panel chosen by
 * the tabs below, a brush switch and a refresh button.
 */
public class WinnerLandScapeView extends LinearLayout {
	/** K-line periods of the tabs: day, week, month (KLineView's period codes and the server's history types). */
	public static final short[] PERIODS = { 16, 17, 18 };
	public static final String[] HISTORY_TYPES = { "d", "w", "m" };

	public final Context context;
	public LanberelStock stock;
	public short period;
	public int selectedTab;
	public StockData quotePacket;
	public final ArrayList<PriceBar> stockDataList = new ArrayList<>();
	public KLineView klineView;
	public KLineView chartView;
	public TextView nameTextView;
	public TextView priceTextView;
	public TextView selectedTabView;
	public ImageView brushView;
	public ImageView refreshView;
	public boolean brushEnabled;
	public Animation rotateAnimation;

	public WinnerLandScapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.period = PERIODS[0];
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_winner_landscape, this, true);
		nameTextView = (TextView) findViewById(R.id.winnerNameTextView);
		priceTextView = (TextView) findViewById(R.id.winnerPriceTextView);
		brushView = (ImageView) findViewById(R.id.winnerBrushImageView);
		refreshView = (ImageView) findViewById(R.id.winnerRefreshImageView);
		klineView = (KLineView) findViewById(R.id.winnerKLineView);
		chartView = klineView;
		klineView.setLand(true);
		brushView.setOnClickListener(new WinnerTabClickListener(this, 0));
		refreshView.setOnClickListener(new WinnerTabClickListener(this, 1));
		int[] tabIds = { R.id.macd, R.id.kdj, R.id.rsi, R.id.vol, R.id.boll, R.id.psy, R.id.obv, R.id.dmi, R.id.wr };
		for (int id : tabIds) {
			findViewById(id).setOnClickListener(new WinnerTabClickListener(this, 2));
		}
		selectedTabView = (TextView) findViewById(R.id.macd);
		selectedTabView.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
	}

	/** The product's info has come (LanberelChartActivity): show it and load its K-line. */
	public void loadData(LanberelStock stock, int loadState) {
		LanberelChartActivity activity = (LanberelChartActivity) this.context;
		if (stock.getCodeInfo() == null) {
			CodeInfo codeInfo = new CodeInfo();
			codeInfo.code = activity.productCode;
			stock.setCodeInfo(codeInfo);
		}
		stock.setExchange(activity.exchangeCode);
		this.stock = stock;
		nameTextView.setText(stock.getStockName() == null ? activity.productCode : stock.getStockName());
		priceTextView.setText(stock.getNewPriceStr());
		if (loadState != 0) {
			reload(this.selectedTab);
		}
	}

	/** Loads the K-line of the tab's period off the main thread. */
	public void reload(final int tab) {
		if (this.stock == null) {
			return;
		}
		this.selectedTab = tab;
		this.period = PERIODS[tab];
		post(new WinnerRefresher(this, 0));
		final String url = ChartFragment.buildHistChartUrl().replace("[LIST_TYPE]", "HistChart")
				.replace("[EXCHANGE_CODE]", this.stock.getExchange()).replace("[PRODUCT_CODE]", this.stock.getCode())
				.replace("[HISTORY_TYPE]", HISTORY_TYPES[tab]).replace("[MIN_TYPE]", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<PriceBar> bars = new ArrayList<>();
				try {
					ChartFragment.parseBars(fetch(url), bars);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				synchronized (stockDataList) {
					stockDataList.clear();
					stockDataList.addAll(bars);
				}
				post(new WinnerRefresher(WinnerLandScapeView.this, 1));
			}
		}).start();
	}

	public static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public void setQuoteKlinePacket(StockData packet) {
		this.klineView.setData(packet);
		this.klineView.invalidate();
	}
}
