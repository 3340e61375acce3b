package app.callback;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trade.ui.OrderInputFragment;
import app.trade.ui.TaskRunnable;
import app.ui.dispatch.UiTask;
import app.click.ActionReceiver;
import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.quote.util.AuthCodeGenerator;
import app.quote.util.MarketInfoBridge;
import app.quote.util.StockBroadcastTask;
import app.marketinfo.AppConfig;
import app.settings.AppUtils;
import app.settings.HttpClientHolder;
import app.settings.LanguageManager;
import app.util.AppContext;
import app.order.ProductSelection;
import app.format.NumberFormatter;
import app.price.PriceTickCalculator;
import app.trade.ui.ViewTouchListener;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.AHMapping;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.mg_quote_enq_response;
import hk.com.lanberel.xml.model.product_info_enq_response;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.quote_enq_response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class QuoteDetailFragment extends QuoteFragment implements PriceCallback, ProductSelectListener, ResponseCallback {
	public View bidAskBoard2;
	public LinearLayout bidAskExpandLayout2;
	public String spreadTableCode;
	public ProductSearchDialog detailAdapter;
	private ActionReceiver quoteActionReceiver;

	public QuoteDetailFragment() {
	}

	@Override
	public final void onProductSelected(product_lite_response_product dataItem) {
		try {
			String productCode = dataItem.product_code;
			String exchange = dataItem.exchange_code;
			if (productCode == null) {
				return;
			}
			productCode = productCode.trim();
			if (productCode.length() > 0) {
				if (NumberFormatter.isEmpty(exchange)) {
					if (productCode.length() <= 5) {
						exchange = "HKEX";
					} else if (productCode.charAt(0) == '6') {
						exchange = "SHA";
					} else {
						exchange = "SZA";
					}
				}
				TradeSession session = TradeSession.INSTANCE;
				session.getUserSetting().shouldApplyPriceFilterAfterSearch(exchange);
				if (session.getUserSetting().shouldApplyPriceFilterAfterSearch(exchange)) {
					PriceFeed.getInstance().setCallback(this);
					AlternatePriceProvider.INSTANCE.setCallback(this);
					HashMap params = PriceFeed.buildQuoteParams(exchange, productCode, dataItem.name);
					PriceFeed.getInstance().postQuoteDelayed(params);
					PriceTickCalculator.updateLastProduct(exchange, productCode);
				} else {
					PriceFeed.getInstance().setCallback(this);
					AlternatePriceProvider.INSTANCE.setCallback(this);
					HashMap params = PriceFeed.buildQuoteParams(exchange, productCode, dataItem.name);
					params.put(10002, "QUOTE_LOCAL_NON_BLOCK");
					PriceFeed.getInstance().postQuoteShort(params);
					requestQuote(exchange, productCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onVisible() {
		TradeSession session = TradeSession.INSTANCE;
		session.setUIContext((ExtendedActivity) getActivity());
		ExtendedApplication.instance.runOnMainThread(new FragmentTask(this, 0), 800L);
		boolean codeEmpty = quote.getCode().equals("");
		String defaultExchange = "HKEX";
		if (codeEmpty) {
			Quote current = quote;
			current.isRealTime = session.isRealtimeExchange(current.market == 1 ? "HKEX" : "UNKNOWN") || session.isRealtimeMarket(quote.market);
			updatePropertyPairs();
		}
		PriceFeed.getInstance().setCallback(this);
		AlternatePriceProvider.INSTANCE.setCallback(this);
		String code = quote.getCode();
		if (code != null && !code.equals("")) {
			String exchange = code.length() > 5 ? code.charAt(0) == '6' ? "SHA" : "SZA" : defaultExchange;
			if (!session.isQuoteStreaming(quote.getExchangeCode() != null && !quote.getExchangeCode().equals("") ? quote.getExchangeCode() : exchange)) {
				refreshMarketInfo();
			}
		}
	}

	@Override
	public final void onHidden() {
		super.onHidden();
		TradeSession.INSTANCE.setUIContext(null);
		PriceFeed.getInstance().setCallback(null);
		AlternatePriceProvider.INSTANCE.setCallback(null);
		RequestSender.subscribeAllProducts();
	}

	@Override
	public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int arg3) {
		if (response != null) {
			if (response instanceof mg_quote_enq_response) {
				mg_quote_enq_response quoteResponse = (mg_quote_enq_response) response;
				String exchangeCode = quoteResponse.exchange_code;
				Quote newQuote = quoteResponse.newQuote(this.quote);
				this.quote = newQuote;
				MarketInfoBridge.INSTANCE.setQuote(newQuote);
				bidAskExpandLayout2 = getBidaskexpandlayout();
				bidAskExpandLayout2.setVisibility(View.VISIBLE);
				bindBoardClicks();
				reloadData();
				OrderInputFragment.updateFromQuote(exchangeCode, newQuote, null, false);
			} else if (response instanceof product_info_enq_response) {
				product_info_enq_response productInfoResponse = (product_info_enq_response) response;
				Stock stock = this.quote;
				String exchangeCode = productInfoResponse.exchange_code;
				String productCode = productInfoResponse.product_code;

				try {
					if (stock.getExchangeCode().equals(exchangeCode) && stock.getCode().equals(productCode) && productInfoResponse.status.equals("S")) {
						stock.setStatus(productInfoResponse.status);
						this.updateSuspendedState();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else if (response instanceof quote_enq_response) {
				quote_enq_response quoteEnqResponse = (quote_enq_response) response;
			}
		}
	}

	@Override
	public final void onLotDefaulted() {
		try {
			String code = searchEditText.getText().toString().trim();
			// pad short codes with leading zeros to five digits
			if (code.length() <= 5) {
				String padding = new String(new char[5 - code.length()]).replace("\u0000", "0");
				code = padding + code;
			}
			String exchange = "HKEX";
			if (code.length() > 5) {
				if (code.charAt(0) == '6') {
					exchange = "SHA";
				} else {
					exchange = "SZA";
				}
			}
			requestQuote(exchange, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void onPaused() {
	}

	@Override
	public final void onStockClick(View view) {
		super.onStockClick(view);

		try {
			quote.getStock().getCode();
			String mappedCode = AHMapping.getInstance().hkexProductCode(quote.getStock().getCode());
			String shaCode = AHMapping.getInstance().shaProductCode(quote.getStock().getCode());
			if (mappedCode == null) {
				if (shaCode != null) {
					mappedCode = shaCode;
				} else {
					mappedCode = null;
				}
			}

			if (mappedCode != null) {
				AppContext.runOnMainThreadDelayed(new StockBroadcastTask(mappedCode, 10), 100L);
			}
		} catch (Throwable ignored) {
		}
	}

	@Override
	public final void onSearchText(String string) {
	}

	@Override
	public final void onQuote(HashMap quoteData) {
		try {
			PriceFeed.getInstance();
			String lastPrice = (String) quoteData.get(1);
			String exchangeCode = (String) quoteData.get(10000);
			String productCode = (String) quoteData.get(10001);
			String lotSize = (String) quoteData.get(9);
			ProductSelection.getInstance().setLot_size(lotSize);
			QuoteDetailFragment.class.toString();
			QuoteDetailFragment.class.toString();
			if (!TradeSession.getInstance().getUserSetting().PriceQuoteTagFilteredForExchange(exchangeCode)) {
				if (lastPrice == null) {
					if (ExtendedApplication.topActivity.getPackageName()
							.equals("hk.com.lanberel.posang.trade")) {
						AppUtils.showResourceMessageDialog(this.getActivity(), R.string.alert_stock_not_found);
					}

					return;
				}
			} else if ((String) quoteData.get(3) == null) {
				return;
			}

			String quoteCommand = (String) quoteData.get(10002);
			if (exchangeCode == null || productCode == null) {
				return;
			}

			try {
				if (!exchangeCode.equals(this.getQuote().getExchangeCode()) || !productCode.equals(this.getQuote().getCode())) {
					if (TradeSession.getInstance().getUserSetting() != null && TradeSession.getInstance().getUserSetting().LanberelReutersMarketDataEnabledForExchange(exchangeCode)) {
						((ChartView) this.chartView).setVisibility(View.GONE);
						this.chartViewLayout.setVisibility(View.GONE);
						this.getActionImageview().setVisibility(View.GONE);
						this.updateTextSizes();
					} else if (ExtendedApplication.isNetworkReachable) {
						((ChartView) this.chartView).setVisibility(View.GONE);
						this.chartViewLayout.setVisibility(View.VISIBLE);
						this.newChartView.setVisibility(View.VISIBLE);
					} else {
						((ChartView) this.chartView).setVisibility(View.VISIBLE);
						this.chartViewLayout.setVisibility(View.VISIBLE);
						this.getActionImageview().setVisibility(View.VISIBLE);
						this.updateTextSizes();
					}
				}
			} catch (Throwable ignored) {
			}

			// pushed quotes are only taken for products that were subscribed
			String quoteKey = exchangeCode + ":" + productCode;
			if (!quoteCommand.equals("QUOTE_LOCAL_NON_BLOCK") && !quoteCommand.equals("QUOTE_LOCAL")) {
				String lastCodeString = PriceFeed.getInstance().lastCodeString;
				boolean subscribed;
				if (lastCodeString != null) {
					subscribed = lastCodeString.replace("*", "").contains(quoteKey.replace("*", ""));
				} else {
					subscribed = false;
				}
				if (!subscribed) {
					String alternateCodeString = AlternatePriceProvider.INSTANCE.lastCodeString;
					boolean alternateSubscribed;
					if (alternateCodeString != null) {
						alternateSubscribed = alternateCodeString.replace("*", "").contains(quoteKey.replace("*", ""));
					} else {
						alternateSubscribed = false;
					}
					if (!alternateSubscribed) {
						return;
					}
				}
			}

			if ((!exchangeCode.equals(this.getQuote().getExchangeCode()) || !productCode.equals(this.getQuote().getCode())) && !PriceFeed.getInstance().shouldQuoteScreenAllowProductCodeChange) {
				return;
			}

			this.getQuote().getCode();
			if (!productCode.equals(this.getQuote().getCode()) || (this.getQuote() != null && this.getQuote().command.equals("QUOTE_LOCAL_NON_BLOCK"))) {
				try {
					Quote newQuote = new Quote(this.getQuote());
					newQuote.command = quoteCommand;
					if (!quoteCommand.equals("QUOTE_LOCAL_NON_BLOCK")) {
						newQuote.isRealTime = !quoteCommand.equals("QUOTE_DLY") && !quoteCommand.equals("QUOTE_LOCAL");
						String exchangeEntitlements = TradeSession.getInstance().getUserSetting().LanberelReutersExchangeEntitlement;
						String marketDepth = TradeSession.getInstance().getUserSetting().LanberelReutersMarketDepthForExchange(exchangeCode);
						String entitlement = TradeSession.getInstance().getUserSetting().LanberelReutersEntitlementForExchange(exchangeCode);
						if (marketDepth != null && entitlement != null) {
							newQuote.isRealTime = !marketDepth.equals("1");
							newQuote.isRealTimeEntitlement = entitlement.equals("R") || entitlement.equals("S");
							newQuote.getCode();
							newQuote.getExchangeCode();
							String yield = (String) quoteData.get(72);
							if (yield != null) {
								newQuote.yield = NumberFormatter.parseDouble(yield);
							}

							String peRatio = (String) quoteData.get(90);
							if (peRatio != null) {
								newQuote.p_e = NumberFormatter.parseDouble(peRatio);
							}

							String marketCap = (String) quoteData.get(91);
							if (marketCap != null) {
								newQuote.setMarketCapDoubleString(marketCap);
							}

							String yearHigh = (String) quoteData.get(92);
							if (yearHigh != null) {
								newQuote.week52High = NumberFormatter.parseDouble(yearHigh);
							}

							String yearLow = (String) quoteData.get(93);
							if (yearLow != null) {
								newQuote.week52Low = NumberFormatter.parseDouble(yearLow);
							}

							String yearHighDate = (String) quoteData.get(92);
							if (yearHighDate != null) {
								newQuote.week52HighDate = yearHighDate;
							}

							String yearLowDate = (String) quoteData.get(93);
							if (yearLowDate != null) {
								newQuote.week52LowDate = yearLowDate;
							}
						}
					}

					newQuote.isQuoteLocal = quoteCommand.equals("QUOTE_LOCAL");
					boolean isPoSang = this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade");
					if (isPoSang && (exchangeCode.equals("SHA") || exchangeCode.equals("SZA"))) {
						newQuote.isRealTime = false;
					}

					newQuote.setName((String) quoteData.get(2));
					newQuote.setCode(productCode);
					newQuote.setExchangeCode(exchangeCode);
					newQuote.type = 2;
					newQuote.market = newQuote.getStock().getCode().length() <= 5 ? 1 : 0;
					newQuote.isSHHK = false;
					newQuote.isSZHK = false;
					String shaCode = AHMapping.getInstance().shaProductCode(newQuote.getStock().getCode());
					String hkexCode = AHMapping.getInstance().hkexProductCode(newQuote.getStock().getCode());
					boolean hasShaCode = shaCode != null;
					newQuote.setAShare(hkexCode != null);
					newQuote.setHShare(hasShaCode);
					if (TradeSession.getInstance().getUserSetting().QuoteCheckProductSuspend()) {
						TradeSession.getInstance().setThirdCallback(this);
						ApiRequest productInfoRequest = new ApiRequest();
						XMLRequestMessage requestMessage = productInfoRequest.getRequestMessage();
						requestMessage.a_type = "product_info_enq";
						requestMessage.exchange_code = exchangeCode;
						requestMessage.product_code = productCode;
						if (productInfoRequest.isValid()) {
							TradeSession.INSTANCE.sendRequest(productInfoRequest);
						}
					}

					newQuote.getStock().getExchangeCode();
					newQuote.getStock().getCode();
					MarketInfoBridge bridge = MarketInfoBridge.INSTANCE;
					bridge.setQuote(newQuote);
					this.quote = newQuote;
					String fdUrlFormat = TradeSession.getInstance().getUserSetting().FDURLFormatCfg();
					String fdUrl = String.format(fdUrlFormat, newQuote.getCode(), bridge.getLanberelWebServiceAuthCode(), AuthCodeGenerator.INSTANCE.getLanberelWebServiceLanguage());
					if (exchangeCode.equals("HKEX")) {
						HttpClientHolder.getInstance().fetchAsync(fdUrl, new CallbackAdapter(this, 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (ExtendedApplication.isNetworkReachable) {
					((ChartView) this.chartView).setVisibility(View.GONE);
					this.chartViewLayout.setVisibility(View.VISIBLE);
					this.newChartView.setVisibility(View.VISIBLE);
					this.onNewChartResized();
				} else {
					this.onChartLayoutResized();
				}
				this.updatePropertyPairs();
			}

			Quote current = this.getQuote();
			if (ExtendedApplication.useExtendedQuoteFields) {
				String name = PriceFeed.getField(quoteData, 24);
				if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
					name = PriceFeed.getField(quoteData, 25);
					if (name == null) {
						name = (String) quoteData.get(2);
					}
				}
				current.setName(name);
			} else {
				current.setName((String) quoteData.get(2));
			}
			current.setCode(productCode);
			current.market = current.getStock().getCode().length() <= 5 ? 1 : 0;
			String status = (String) quoteData.get(30);
			if (status != null && !status.equals("")) {
				current.setStatus(status);
			}
			current.nominal = NumberFormatter.parseDouble((String) quoteData.get(1));
			current.open = NumberFormatter.parseDouble((String) quoteData.get(4));
			current.high = NumberFormatter.parseDouble((String) quoteData.get(5));
			current.low = NumberFormatter.parseDouble((String) quoteData.get(6));
			current.setVolume((String) quoteData.get(7));
			String monthLow = PriceFeed.getField(quoteData, 158);
			if (monthLow != null) {
				current.month1Low = NumberFormatter.parseDouble(monthLow);
			}
			String monthHigh = PriceFeed.getField(quoteData, 157);
			if (monthHigh != null) {
				current.month1High = NumberFormatter.parseDouble(monthHigh);
			}
			String yearLow = PriceFeed.getField(quoteData, 160);
			if (yearLow != null) {
				current.week52Low = NumberFormatter.parseDouble(yearLow);
			}
			String yearHigh = PriceFeed.getField(quoteData, 159);
			if (yearHigh != null) {
				current.week52High = NumberFormatter.parseDouble(yearHigh);
			}
			String quoteTime = (String) quoteData.get(39);
			if (quoteTime != null) {
				if (quoteTime.length() > 9) {
					current.date = quoteTime;
				} else {
					// time only: prefix with today's date
					long time = new Date().getTime();
					current.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Long.valueOf(time))
							+ " " + quoteTime;
				}
			} else {
				current.date = (String) quoteData.get(10003);
			}
			current.setTurnover((String) quoteData.get(8));
			for (int i = 0; i < 11; i++) {
				current.askBrokers[i] = 0;
				current.bidBrokers[i] = 0;
				current.askPrices[i] = 0.0;
				current.bidPrices[i] = 0.0;
				current.askVolumes[i] = "";
				current.bidVolumes[i] = "";
			}
			bidAskExpandLayout2 = getBidaskexpandlayout();
			bidAskExpandLayout2.setVisibility(View.VISIBLE);
			current.askPrices[0] = NumberFormatter.parseDouble((String) quoteData.get(12));
			current.askVolumes[0] = (String) quoteData.get(25);
			current.bidPrices[0] = NumberFormatter.parseDouble((String) quoteData.get(11));
			current.bidVolumes[0] = (String) quoteData.get(24);
			current.close = NumberFormatter.parseDouble((String) quoteData.get(3));
			current.setCCY((String) quoteData.get(28));
			current.lot = NumberFormatter.parseInt((String) quoteData.get(9));
			if (!quoteCommand.equals("QUOTE_LOCAL_NON_BLOCK")) {
				current.isRealTime = !quoteCommand.equals("QUOTE_DLY") && !quoteCommand.equals("QUOTE_LOCAL");
			}
			current.isQuoteLocal = quoteCommand.equals("QUOTE_LOCAL");
			boolean isPoSang = getActivity().getPackageName().equals("hk.com.lanberel.posang.trade");
			if (isPoSang && (exchangeCode.equals("SHA") || exchangeCode.equals("SZA"))) {
				current.isRealTime = false;
			}
			String spreadTable = spreadTableCode = PriceFeed.getField(quoteData, 210);
			if (!ExtendedApplication.useExtendedQuoteFields) {
				current.spreadDown = PriceTickCalculator.spreadForExchange(exchangeCode, current.bidPrices[0]);
				current.spreadUp = PriceTickCalculator.spreadForExchange(exchangeCode, current.askPrices[0]);
			} else {
				try {
					current.spreadDown = PriceTickCalculator.spreadForTable(spreadTable, current.bidPrices[0]);
					current.spreadUp = PriceTickCalculator.spreadForTable(spreadTableCode, current.askPrices[0]);
					if (!TradeSession.getInstance().hasFundamentalData(exchangeCode)) {
						String earnings = PriceFeed.getField(quoteData, 28);
						String dividend = PriceFeed.getField(quoteData, 29);
						current.p_e = Double.parseDouble(lastPrice) / Double.parseDouble(earnings);
						current.yield = Double.parseDouble(dividend) / Double.parseDouble(lastPrice) * 100.0;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			String transTimes = (String) quoteData.get(26);
			String bidBrokerIds = (String) quoteData.get(16);
			String askBrokerIds = (String) quoteData.get(17);
			if (transTimes != null) {
				String[] parts = transTimes.split("@");
				if (parts != null) {
					current.transTimes.clear();
					for (String part : parts) {
						current.transTimes.add(part);
					}
				}
			}
			if (bidBrokerIds != null) {
				String[] parts = bidBrokerIds.split(",,,,,@");
				if (parts != null) {
					current.bidBrokerIDs.clear();
					for (String part : parts) {
						current.bidBrokerIDs.add(part.replace(",,,,,", "").replace("@", ""));
					}
				}
			}
			if (askBrokerIds != null) {
				String[] parts = askBrokerIds.split(",,,,,@");
				if (parts != null) {
					current.askBrokerIDs.clear();
					for (String part : parts) {
						current.askBrokerIDs.add(part.replace(",,,,,", "").replace("@", ""));
					}
				}
			}

			// bid depth: "broker,price,volume@..." filling levels 1..10
			String bidDepth = (String) quoteData.get(18);
			if (bidDepth != null) {
				String[] levels = bidDepth.split("@");
				if (levels != null) {
					for (int i = 1; i < 11; i++) {
						current.bidBrokers[i] = 0;
						current.bidPrices[i] = 0.0;
						current.bidVolumes[i] = "";
					}
					int count = levels.length < 11 ? levels.length : 11;
					for (int i = 0; i < count; i++) {
						String[] fields = levels[i].split(",");
						if (fields.length >= 3) {
							int level = i + 1;
							current.bidBrokers[level] = NumberFormatter.parseInt(fields[0]);
							if (i == 0 && fields[1].equals("")) {
								current.bidPrices[level] = NumberFormatter.parseDouble((String) quoteData.get(11));
							} else {
								current.bidPrices[level] = NumberFormatter.parseDouble(fields[1]);
							}
							current.bidVolumes[level] = fields[2];
						}
					}
				}
			}

			// ask depth in the same format as the bid depth
			String askDepth = (String) quoteData.get(19);
			if (askDepth != null) {
				String[] levels = askDepth.split("@");
				if (levels != null) {
					for (int i = 1; i < 11; i++) {
						current.askBrokers[i] = 0;
						current.askPrices[i] = 0.0;
						current.askVolumes[i] = "";
					}
					int count = 11;
					if (levels.length < 11) {
						count = levels.length;
					}
					for (int i = 0; i < count; i++) {
						String[] fields = levels[i].split(",");
						if (fields.length >= 3) {
							int level = i + 1;
							current.askBrokers[level] = NumberFormatter.parseInt(fields[0]);
							if (i == 0 && fields[1].equals("")) {
								current.askPrices[level] = NumberFormatter.parseDouble((String) quoteData.get(12));
							} else {
								current.askPrices[level] = NumberFormatter.parseDouble(fields[1]);
							}
							current.askVolumes[level] = fields[2];
						}
					}
				}
			}

			if (current.askPrices[1] == 0.0) {
				current.askPrices[1] = current.askPrices[0];
			}
			if (current.askVolumes[1].equals("")) {
				current.askVolumes[1] = current.askVolumes[0];
			}
			if (current.bidPrices[1] == 0.0) {
				current.bidPrices[1] = current.bidPrices[0];
			}
			if (current.bidVolumes[1].equals("")) {
				current.bidVolumes[1] = current.bidVolumes[0];
			}
			current.calculate();
			this.bindBoardClicks();
			QuoteDetailFragment.class.toString();
			QuoteDetailFragment.class.toString();
			this.reloadData();
			QuoteDetailFragment.class.toString();
			QuoteDetailFragment.class.toString();
			String qtyBefore = OrderInputFragment.getSharedInstance().getOrderInputModel().qty;
			String priceBefore = OrderInputFragment.getSharedInstance().getOrderInputModel().price;
			OrderInputFragment.setDefaultPrice((String) quoteData.get(1));
			OrderInputFragment.updateFromQuote(exchangeCode, current, null, false);
			String qtyAfter = OrderInputFragment.getSharedInstance().getOrderInputModel().qty;
			String priceAfter = OrderInputFragment.getSharedInstance().getOrderInputModel().price;
		} catch (Exception e) {
			QuoteDetailFragment.class.toString();
			QuoteDetailFragment.class.toString();
			e.getMessage();
			e.printStackTrace();
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		TradeSession session = TradeSession.INSTANCE;
		if (session.getUserSetting() != null) {
			if (session.getUserSetting().SecQuoteZoomSupported()) {
				this.setListItemHeight(56);
				this.setIsZoom(true);
			} else {
				this.setListItemHeight(28);
				this.setIsZoom(false);
			}
		} else {
			this.setListItemHeight(28);
			this.setIsZoom(false);
		}

		super.onViewCreated(view, bundle);

		try {
			if (view.findViewById(R.id.actionZoom_imageview) != null && !session.getUserSetting().SecQuoteZoomSupported()) {
				view.findViewById(R.id.actionZoom_imageview).setVisibility(View.GONE);
			}
		} catch (Throwable ignored) {
		}

		AppConfig.getInstance().getquoteTitlefontSize();
		AppConfig.getInstance().getquoteValuefontSize();
		((ChartView) chartView).setOnClickListener(new QuoteClickListener(this, 1));
		if (AppConfig.getInstance().getAutoCompleteSearch()) {
			searchEditText.setOnTouchListener(new ViewTouchListener(this, 8));
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("AYQuoteReload");
		filter.addAction("AYQuoteOrderAction");
		quoteActionReceiver = new ActionReceiver(this, 3);
		NumberFormatter.registerReceiver(AppContext.getGlobalContext(), quoteActionReceiver, filter);

		if (TradeSession.INSTANCE.getUserSetting().LotCalcuationEnabled()) {
			getLotEditText().setVisibility(View.VISIBLE);
			getLotTextView().setVisibility(View.VISIBLE);
		} else {
			getLotEditText().setVisibility(View.GONE);
			getLotTextView().setVisibility(View.GONE);
		}

		if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
			view.findViewById(R.id.buy_imageview).setVisibility(View.GONE);
			view.findViewById(R.id.sell_imageview).setVisibility(View.GONE);
			view.findViewById(R.id.add_imageview).setVisibility(View.GONE);
			view.findViewById(R.id.action_imageview).setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		if (quoteActionReceiver != null) {
			try {
				AppContext.getGlobalContext().unregisterReceiver(quoteActionReceiver);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			quoteActionReceiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onChartLayoutResized() {
		Quote current = this.quote;
		if (current != null && current.getStock() != null) {
			String code = this.quote.getCode();
			if (ExtendedApplication.isNetworkReachable) {
				return;
			}
			if (TradeSession.INSTANCE.getUserSetting().shouldChartSupported(this.quote.getStock().getExchangeCode())) {
				buildChartUrl(code);
				AppContext.runOnMainThreadDelayed(new UiTask(22, this, code), 100L);
			}
		}
	}

	@Override
	public final void onNewChartResized() {
		Quote current = this.quote;
		if (current != null && current.getStock() != null) {
			String code = this.quote.getCode();
			String exchange = this.quote.getExchangeCode();
			TradeSession.INSTANCE.getUserSetting().shouldChartSupported(this.quote.getStock().getExchangeCode());
			AppContext.runOnMainThreadDelayed(new TaskRunnable(this, code, exchange, 4), 150L);
		}
	}

	@Override
	public final void refreshMarketInfo() {
		try {
			String code = this.quote.getCode().trim();
			String exchangeCode = quote.getExchangeCode();
			String exchange = "SZA";
			if (exchangeCode != null && (this.quote.getExchangeCode().equals("HKEX") || this.quote.getExchangeCode().equals("SHA") || this.quote.getExchangeCode().equals("SZA")) && code.length() <= 5) {
				// pad short codes with leading zeros to five digits
				String padding = new String(new char[5 - code.length()]).replace("\u0000", "0");
				code = padding + code;
			}

			if (code.length() <= 5) {
				exchange = "HKEX";
			} else if (code.charAt(0) == '6') {
				exchange = "SHA";
			}

			this.requestQuote(quote.getExchangeCode() != null && !quote.getExchangeCode().equals("") ? this.quote.getExchangeCode() : exchange, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCustomLayoutInflater(LayoutInflater layoutInflater) {
	}

	public final String buildChartUrl(String productCode) {
		String exchangeCode = productCode.length() <= 5 ? "HKEX" : productCode.charAt(0) == '6' ? "SHA" : "SZA";
		String region = productCode.length() <= 5 ? "HK" : ("SZA".equals(exchangeCode) ? "SZ" : "SH");
		int width = ((ChartView) chartView).getWidth();
		int height = ((ChartView) chartView).getHeight();
		// scale the requested image down for wide views
		if (width > 600) {
			width /= 4;
			height /= 4;
		} else if (width > 400) {
			width /= 3;
			height /= 3;
		} else if (width > 200) {
			width /= 2;
			height /= 2;
		}
		Object[] args = new Object[6];
		args[0] = productCode;
		args[1] = region;
		int realtime = TradeSession.INSTANCE.isRealtimeExchange(exchangeCode) ? 1 : 0;
		String urlFormat = ExtendedApplication.chartUrlFormat;
		args[2] = 0;
		args[3] = width;
		args[4] = height;
		args[5] = realtime;
		return String.format(urlFormat, args);
	}

	public final void bindBoardClicks() {
		Quote currentQuote = quote;
		bidAskBoard2 = getBidAskBoard();
		ViewGroup bidBoard = (LinearLayout) bidAskBoard2.getRootView().findViewById(R.id.bid_board);
		ViewGroup askBoard = (LinearLayout) bidAskBoard2.getRootView().findViewById(R.id.ask_board);
		if (currentQuote.isRealTime) {
			if (bidBoard != null) {
				for (int i = 0; i < bidBoard.getChildCount(); i++) {
					((TextView) bidBoard.getChildAt(i)).setOnClickListener(new PriceClickListener(this, i, 1));
				}
			}

			if (askBoard != null) {
				for (int i = 0; i < askBoard.getChildCount(); i++) {
					((TextView) askBoard.getChildAt(i)).setOnClickListener(new PriceClickListener(this, i, 0));
				}
			}

			View expandLayout = bidAskExpandLayout2;
			if (expandLayout != null) {
				expandLayout.setOnClickListener(new QuoteClickListener(this, 0));
			}
		}
	}

	public final void requestQuote(String exchangeCode, String productCode) {
		PriceTickCalculator.updateLastProduct(exchangeCode, productCode);
		TradeSession session = TradeSession.INSTANCE;
		if (session.getUserSetting().MobileGatewayPricefeedEnabled()) {
			if (exchangeCode != null && productCode != null && !exchangeCode.equals("") && !productCode.equals("")) {
				session.setThirdCallback(this);
				ApiRequest request = new ApiRequest();
				XMLRequestMessage requestMessage = request.getRequestMessage();
				requestMessage.a_type = "mg_quote_enq";
				requestMessage.exchange_code = exchangeCode;
				requestMessage.product_code = productCode;
				if (request.isValid()) {
					session.sendOrQueueRequest(request);
				}
			}
			return;
		}

		ArrayList<ExchangeProduct> codes = new ArrayList<>();
		codes.add(new ExchangeProduct(exchangeCode, productCode));
		if (!PriceFeed.getInstance().shouldQuoteScreenAllowProductCodeChange) {
			ExtendedApplication.instance.runOnMainThread(new UiTask(23, this, codes), 500L);
		} else {
			RequestSender sender = RequestSender.INSTANCE;
			RequestSender.subscribeAllProducts();
			PriceFeed.getInstance().setCallback(this);
			AlternatePriceProvider.INSTANCE.setCallback(this);
			sender.subscribeQuotes(codes, false);
		}
	}

	public QuoteDetailFragment(int flag) {
	}
}
