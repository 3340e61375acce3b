/*
 * Shows a live quote screen for one product, which the launching intent passes in, beside embedded
 * order-input and order-history fragments. onCreate binds the views and ten bid and ten ask
 * buttons. onResume makes this activity the price and response callback and subscribes to the
 * product's price, and onPause undoes both and subscribes to all products again. Price pushes
 * reach onQuote, which merges them into the shared quote, may prefill the order price and lot
 * size, and redraws through refreshQuoteView. Product master and T+1 session responses in
 * onResponse pass contract size, code and the T+1 flag to the order input, and tapping a depth
 * button copies its price into the order.
 */
package hk.com.lanberel.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trade.ui.OrderHistoryFragment3;
import app.trade.ui.OrderInputFragment;

import app.click.IndexedClickListener;

import app.market.request.AlternatePriceProvider;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.settings.LanguageManager;
import app.settings.ThemeManager;

import app.trade.adapter.LeftDrawerAdapter;

import app.ui.BorderDrawable;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.hkf_t1_session_enq_response;
import hk.com.lanberel.xml.model.product_master_response;

import java.util.ArrayList;
import java.util.HashMap;

import format.NumberFormatter;

import app.market.request.ApiRequest;

public class QuotePriceActivity
  extends ExtendedActivity
  implements PriceCallback, ResponseCallback, View.OnClickListener
{
  public static final QuotePriceActivity instance = new QuotePriceActivity();
  public static QuotePriceActivity getInstance()
  {
    return instance;
  }
  
  public Button backButton;
  public TextView productIdView;
  public TextView nominalView;
  public TextView productIdTopView;
  public TextView changeView;
  public TextView openView;
  public TextView highView;
  public TextView prevCloseView;
  public TextView lowView;
  public TextView volumeView;
  public TextView hiddenVolumeView;
  public LinearLayout bidAskExtendLayout;
  public LinearLayout currPricePanelLayout;
  public LinearLayout bid06Layout;
  public LinearLayout bid07Layout;
  public LinearLayout bid08Layout;
  public LinearLayout bid09Layout;
  public LinearLayout bid10Layout;
  public ImageView bidHeaderImageView;
  public ImageView askHeaderImageView;
  public TextView headerTextView;
  public OrderInputFragment orderInputFragment;
  public Button outstandingOrderHeaderButton;
  /**
   * Index-aligned depth buttons: position i in each list shows level i of the quote's bid or ask
   * arrays, added in onCreate from level 01 to 10. refreshQuoteView and clearBidAskButtons index
   * askButtons using bidButtons' size, so both lists must stay the same length.
   */
  public final ArrayList<Button> bidButtons = new ArrayList();
  public final ArrayList<Button> askButtons = new ArrayList();
  /**
   * Holds the last product master response; contract size and code below come from its first
   * product, and they stay empty strings until a non-empty response arrives.
   */
  public product_master_response productMaster = null;
  public String contractSize = "";
  public String psCode = "";
  /**
   * The product being shown, read from the intent in onCreate and updated in place by onQuote;
   * most methods dereference it directly, so it must be set before the first refresh, onResume or
   * any price push.
   */
  public AYQuote quote = null;
  public boolean firstLoad = true;
  
  public QuotePriceActivity() {
	  new Handler();
  }
  
  @Override
  public int getLayoutResourceId()
  {
    return R.layout.activity_quote_and_order;
  }
  
  @Override
  public final void initViews() {}

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    productIdView = ((TextView)findViewById(R.id.cellTextView1_1));
    nominalView = ((TextView)findViewById(R.id.cellTextView1_2));
    productIdTopView = ((TextView)findViewById(R.id.cellTextView2_1));
    changeView = ((TextView)findViewById(R.id.cellTextView2_2));
    
    openView = ((TextView)findViewById(R.id.currPrice1_2));
    highView = ((TextView)findViewById(R.id.currPrice1_4));
    prevCloseView = ((TextView)findViewById(R.id.currPrice2_2));
    lowView = ((TextView)findViewById(R.id.currPrice2_4));
    volumeView = ((TextView)findViewById(R.id.currPrice3_2));
    hiddenVolumeView = ((TextView)findViewById(R.id.currPrice3_4));
    bidAskExtendLayout = ((LinearLayout)findViewById(R.id.bidAskExtendLayout));
    currPricePanelLayout = ((LinearLayout)findViewById(R.id.currPricePanelView));
    bid06Layout = ((LinearLayout)findViewById(R.id.bid06Layout));
    bid07Layout = ((LinearLayout)findViewById(R.id.bid07Layout));
    bid08Layout = ((LinearLayout)findViewById(R.id.bid08Layout));
    bid09Layout = ((LinearLayout)findViewById(R.id.bid09Layout));
    bid10Layout = ((LinearLayout)findViewById(R.id.bid10Layout));
    bidHeaderImageView = ((ImageView)findViewById(R.id.bidHeaderImageView));
    askHeaderImageView = ((ImageView)findViewById(R.id.askHeaderImageView));
    headerTextView = ((TextView)findViewById(R.id.headerTextView));
    
    this.bidButtons.add((Button)findViewById(R.id.bid01Button));
    this.bidButtons.add((Button)findViewById(R.id.bid02Button));
    this.bidButtons.add((Button)findViewById(R.id.bid03Button));
    this.bidButtons.add((Button)findViewById(R.id.bid04Button));
    this.bidButtons.add((Button)findViewById(R.id.bid05Button));
    this.bidButtons.add((Button)findViewById(R.id.bid06Button));
    this.bidButtons.add((Button)findViewById(R.id.bid07Button));
    this.bidButtons.add((Button)findViewById(R.id.bid08Button));
    this.bidButtons.add((Button)findViewById(R.id.bid09Button));
    this.bidButtons.add((Button)findViewById(R.id.bid10Button));
    
    this.askButtons.add((Button)findViewById(R.id.ask01Button));
    this.askButtons.add((Button)findViewById(R.id.ask02Button));
    this.askButtons.add((Button)findViewById(R.id.ask03Button));
    this.askButtons.add((Button)findViewById(R.id.ask04Button));
    this.askButtons.add((Button)findViewById(R.id.ask05Button));
    this.askButtons.add((Button)findViewById(R.id.ask06Button));
    this.askButtons.add((Button)findViewById(R.id.ask07Button));
    this.askButtons.add((Button)findViewById(R.id.ask08Button));
    this.askButtons.add((Button)findViewById(R.id.ask09Button));
    this.askButtons.add((Button)findViewById(R.id.ask10Button));
    
    // The intent must carry an AYQuote under this key; without extras or the key, quote stays null
    // and the exchange_code check below throws.
    this.quote = ((AYQuote)getIntent().getExtras().get("PRICE_QUOTE"));
    
    // Every field is blanked before the first refresh so layout placeholder text never shows while
    // data loads.
    productIdView.setText("");
    nominalView.setText("");
    productIdTopView.setText("");
    changeView.setText("");
    openView.setText("");
    highView.setText("");
    prevCloseView.setText("");
    lowView.setText("");
    volumeView.setText("");
    hiddenVolumeView.setText("");
    clearBidAskButtons();
    
    
    TextView localTextView = (TextView)findViewById(R.id.headerTextView);
    this.outstandingOrderHeaderButton = ((Button)findViewById(R.id.outstandingOrderHeaderButton));
    findViewById(R.id.outstandingOrderHeaderTextView);
    
    backButton = ((Button)findViewById(R.id.quote_and_order_backActionButton));
    ImageButton localImageButton1 = (ImageButton)findViewById(R.id.toggleChartButton);
    ImageButton localImageButton2 = (ImageButton)findViewById(R.id.addToWatchlistButton);
    ImageButton localImageButton3 = (ImageButton)findViewById(R.id.goToPortfolioButton);
    
    // An empty exchange code hides the watchlist and chart buttons; any other value shows both.
    if (quote.exchange_code.isEmpty())
    {
      localImageButton2.setVisibility(View.GONE);
      localImageButton1.setVisibility(View.GONE);
    }
    else
    {
      localImageButton2.setVisibility(View.VISIBLE);
      localImageButton1.setVisibility(View.VISIBLE);
    }
    
    // Indices 0 to 6 are assigned across this method, one per control, and the listener receives
    // them together with this activity, so each number must stay unique.
    this.outstandingOrderHeaderButton.setOnClickListener(new IndexedClickListener(this, 0));
    localImageButton1.setOnClickListener(new IndexedClickListener(this, 1));
    localImageButton2.setOnClickListener(new IndexedClickListener(this, 2));
    localImageButton3.setOnClickListener(new IndexedClickListener(this, 3));
    headerTextView.setOnClickListener(new IndexedClickListener(this, 4));
    
    // The back button is shown and given index 5 only when the package name contains one specific
    // string, and it is hidden for every other build; both branches tolerate a layout without the
    // button.
    if (getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")) {
      if (backButton != null) {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new IndexedClickListener(this, 5));
      }
    } else if (backButton != null) {
      backButton.setVisibility(View.GONE);
    }
    
    // Only a plain colour background on the header is replaced, by a BorderDrawable filled with
    // the theme's main colour and edged by the four flags; any other drawable is left as it is.
    Drawable backgroundDrawable = localTextView.getBackground();
    if ((backgroundDrawable instanceof ColorDrawable))
    {
      ColorDrawable localColorDrawable = (ColorDrawable)backgroundDrawable;
      localColorDrawable.getColor();
      BorderDrawable localBorderDrawable = new BorderDrawable();
      localBorderDrawable.setFillColor(ThemeManager.instance.getMainColor());
      localBorderDrawable.setEdges(true, true, false, false);
      localTextView.setBackgroundDrawable(localBorderDrawable);
    }
    
    // The try swallows any error in hiding the history header, including a missing fragment or
    // view, so the fragment is still registered as the session's second callback afterwards.
    final OrderHistoryFragment3 localOrderHistoryFragment = (OrderHistoryFragment3)getFragmentManager().findFragmentById(R.id.orderHistoryFragment);
    // The embedded order history shows no header of its own
    try {
      localOrderHistoryFragment.headerHidden = true;
      localOrderHistoryFragment.getView().findViewById(R.id.headerLayout).setVisibility(View.GONE);
    } catch (Throwable localThrowable) {}
    TradeSession.INSTANCE.setSecondCallback(localOrderHistoryFragment);
    
    this.orderInputFragment = ((OrderInputFragment)getFragmentManager().findFragmentById(R.id.orderInputFragment));
    
    ((RelativeLayout)findViewById(R.id.outstandingOrderPanelLayout)).setBackgroundColor(getResources().getColor(R.color.theme1_de_order_input_order_history_area_background_color));
    
    // The bid/ask extension layout gets a tap handler only when the application has animations
    // enabled.
    if (ExtendedApplication.instance.enableAnimations) {
      bidAskExtendLayout.setOnClickListener(new IndexedClickListener(this, 6));
    }
    
    // The first draw uses whatever the intent's quote already holds, before any price push
    // arrives.
    refreshQuoteView();
  }

  @Override
  public final void onPause()
  {
    // Detaches this activity from the session and both price sources so no callback touches its
    // views while paused, then subscribes to all products again.
    super.onPause();
    TradeSession.INSTANCE.setUIContext(null);
    PriceFeed.getInstance().setCallback(null);
    AlternatePriceProvider.INSTANCE.setCallback(null);
    RequestSender.subscribeAllProducts();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    TradeSession localTradeSession = TradeSession.INSTANCE;
    // The disclaimer link is the user setting's base URL with the current language key appended
    // directly, with no separator added.
    String str = localTradeSession.getUserSetting().getMobileDisclaimerURL() + LanguageManager.INSTANCE.getXMLMessageLanguageKey();
    getFooterBarFragment().setDisclaimerURL(str);
    // Order history is requested only for an authenticated client; any failure, such as a missing
    // auth response, is ignored so the screen still resumes.
    try {
      if (localTradeSession.getClientAuthResponse().isUserAuth()) {
        ((OrderHistoryFragment3)getFragmentManager().findFragmentById(R.id.orderHistoryFragment)).requestOrders();
      }
    } catch (Throwable localThrowable2) {}
    // Mirrors onPause: the session, price feed and alternate provider all call back into this
    // activity until the next pause.
    TradeSession.INSTANCE.setUIContext(this);
    TradeSession.INSTANCE.setThirdCallback(this);
    PriceFeed.getInstance().setCallback(this);
    AlternatePriceProvider.INSTANCE.setCallback(this);
    
    // Subscribes to price pushes for the product shown here.
    RequestSender.subscribeProductPrice(quote.exchange_code, quote.product_code, false);
    
    getActionBarFragment().setbackButtonVisible(false);
    getActionBarFragment().setLeftDrawerVisible(true);
  }
  
  	@Override
	public final boolean matchesChild(int requestCode, int messageCode, Object arg1) {
	    return false;
  	}

  	@Override
    public final void onResponse(ApiRequest paramXMLSocketAPIRequest, XMLApiResponseMessage paramXMLApiResponseMessage, int paramInt) {
	    // A T+1 session response sets the order input's T+1 checkbox from its t1_session value and
	    // redraws the order input.
	    if ((paramXMLApiResponseMessage != null) && ((paramXMLApiResponseMessage instanceof hkf_t1_session_enq_response)))
	    {
	      hkf_t1_session_enq_response localhkf_t1_session_enq_response = (hkf_t1_session_enq_response)paramXMLApiResponseMessage;
	      orderInputFragment.setT1EnableCheckBoxFromQuotePrice(localhkf_t1_session_enq_response.t1_session);
	      orderInputFragment.refreshView();
	    }
	    
	    // A product master response is stored even when it lists no products, but only a non-empty
	    // list updates contract size and code, passes them to the order input and redraws both
	    // panels. When several products are listed, only the first is used.
	    if ((paramXMLApiResponseMessage != null) && ((paramXMLApiResponseMessage instanceof product_master_response)))
	    {
	      productMaster = ((product_master_response)paramXMLApiResponseMessage);
	      if ((productMaster.products != null) && (productMaster.products.size() > 0))
	      {
	        contractSize = productMaster.products.get(0).contract_size;
	        String str = productMaster.products.get(0).name;
	        psCode = productMaster.products.get(0).ps_code;
	        orderInputFragment.setContractSizeFromQuotePrice(contractSize);
	        orderInputFragment.setPsCodeFromQuotePrice(psCode);
	        orderInputFragment.refreshView();
	        refreshQuoteView();
	      }
	    }
	  }

  @Override
  public final void onFinished() {}

  public LeftDrawerAdapter getLeftDrawerListViewAdapter()
  {
    LeftDrawerAdapter localLeftDrawerAdapter = new LeftDrawerAdapter(R.layout.cell_kimeng_left_drawer_cssf_quoteprice);
    if (ExtendedApplication.loggedIn) {}
    return localLeftDrawerAdapter;
  }

  @Override
  public void onClick(View paramView)
  {
    if (ExtendedApplication.loggedIn) {}
    // Depth buttons carry their raw price string as the tag, set in refreshQuoteView, so a tap
    // sets that unformatted price as the order price; a view whose tag is not a String would throw
    // a ClassCastException here.
    orderInputFragment.getOrderInputModel().price = ((String)paramView.getTag());
    orderInputFragment.refreshView();
  }
  
  /**
   * Handles a price push keyed by integer field ids: key 10001 holds the product code, 1 the price
   * and 9 the lot size. Pushes for another product are dropped, and a quote with a null product
   * code accepts every push.
   */
  @Override
  public final void onQuote(HashMap dict)
  {
    // Ignore updates that belong to another product
    if (quote != null) {
      if (quote.product_code != null)
      {
        if (!quote.product_code.equals(dict.get(Integer.valueOf(10001)))) {
          return;
        }
      }
    }

    // Merges the push into the shared quote, which requires quote to be set.
    quote.updateQuote(dict);
    String str2 = (String)dict.get(Integer.valueOf(1));
    
    // Take the quoted price only when no price has been entered yet
    boolean bool1;
    // bool1 records whether the order price was prefilled. Only a null or blank price takes the
    // pushed one, so "" or "  " becomes the quoted price while "12.5" stays; any error counts as
    // no change.
    try {
      String price = orderInputFragment.orderInputModel.price;
      if ((price == null) || (price.trim().equals(""))) {
        orderInputFragment.orderInputModel.price = str2;
        bool1 = true;
      } else {
        bool1 = false;
      }
    } catch (Throwable localThrowable3) {
      bool1 = false;
    }
    
    // bool3 records a lot size change. Field 9 is parsed as an int and written only when it
    // differs, so a push of "500" against lot_size 500 changes nothing. A missing or non-numeric
    // value throws, is logged and counts as no change.
    String str = (String)dict.get(Integer.valueOf(9));
    boolean bool3;
    try {
      int lotSize = Integer.parseInt(str);
      OrderInputOrderModel orderModel = orderInputFragment.orderInputModel;
      if (orderModel.lot_size != lotSize) {
        orderModel.lot_size = lotSize;
        bool3 = true;
      } else {
        bool3 = false;
      }
    } catch (Throwable localThrowable4) {
      localThrowable4.printStackTrace();
      bool3 = false;
    }
    
    try {
      // The quote panel is redrawn on every accepted push, but the order input only when its price
      // or lot size changed; errors from either redraw are swallowed.
      boolean bool2 = bool1 || bool3;
      refreshQuoteView();
      if (bool2) {
        orderInputFragment.refreshView();
      }
      
    } catch (Throwable localThrowable2) {}
  }

  /**
   * Redraws every quote field from quote, namely product id, formatted nominal, change, open,
   * high, low, previous close and volume, plus up to ten depth levels, and rebinds the depth
   * buttons' tags and click handling.
   */
  public final void refreshQuoteView()
  {
    clearBidAskButtons();
    
    if (ExtendedApplication.loggedIn) {}
    productIdTopView.setText(quote.getProductID());
    productIdView.setText(quote.getProductID());
    nominalView.setText(NumberFormatter.addThousandSeperator(quote.nominalString));
    
    double d1 = quote.change;
    double d2 = quote.changePer;
    
    // Change text has the form signed change, then signed percent in brackets with a % sign. When
    // both format as "+0" it becomes "0(0%)", and an empty product code or blank nominal clears it
    // entirely.
    String str = NumberFormatter.toSignedString(d1) + "(" + NumberFormatter.toSignedPercentString(d2) + "%)";
    if ((NumberFormatter.toSignedString(d1).equals("+0")) && (NumberFormatter.toSignedString(d2).equals("+0"))) {
      str = "0(0%)";
    }
    
    if ((quote.product_code.isEmpty()) || (nominalView.getText() == "")) {
      str = "";
    }
    this.changeView.setText(str);
    
    ThemeManager localThemeManager = ThemeManager.instance;
    int upTextColour;
    // Colour uses a 1e-12 dead band so rounding noise counts as unchanged. A change of 0.05 takes
    // the up colour, -0.05 the down colour, and 0 keeps the product id's current text colour;
    // nominal and change share the result.
    if (d1 > 1.0E-12D) {
      upTextColour = localThemeManager.getUpTextColour();
    } else if (d1 < -1.0E-12D) {
      upTextColour =localThemeManager.getDownTextColour();
    } else {
      upTextColour =this.productIdView.getCurrentTextColor();
    }
    
    changeView.setTextColor(upTextColour);
    nominalView.setTextColor(upTextColour);
    
    openView.setText(NumberFormatter.addThousandSeperator(quote.openString));
    highView.setText(NumberFormatter.addThousandSeperator(quote.highString));
    prevCloseView.setText(NumberFormatter.addThousandSeperator(quote.prevString));
    lowView.setText(NumberFormatter.addThousandSeperator(quote.lowString));
    volumeView.setText(NumberFormatter.addThousandSeperator(quote.volumeString));
    // The second volume cell is always hidden on this screen.
    hiddenVolumeView.setVisibility(View.INVISIBLE);
    // Texts are blanked first so levels after a failure in the loop below stay empty rather than
    // stale.
    for (int i = 0; i < bidButtons.size(); i++)
    {
      bidButtons.get(i).setText("");
      askButtons.get(i).setText("");
    }
    
    // If the quote's depth arrays are null or hold fewer than ten levels, the exception stops the
    // loop and is logged. Levels already filled stay, the rest stay blank, and their buttons keep
    // any earlier tag and listener.
    try
    {
      for (int i = 0; i < bidButtons.size(); i++)
      {
        String lbl1 = NumberFormatter.addThousandSeperator(this.quote.bidPricesString[i]) + "(" + NumberFormatter.addThousandSeperator(this.quote.bidVolumesString[i]) + ")";
        String lbl2 = NumberFormatter.addThousandSeperator(this.quote.askPricesString[i]) + "(" + NumberFormatter.addThousandSeperator(this.quote.askVolumesString[i]) + ")";
        
        bidButtons.get(i).setText(lbl1);
        askButtons.get(i).setText(lbl2);
        
        // The tag keeps the raw price without thousand separators, since onClick copies it
        // straight into the order.
        bidButtons.get(i).setTag(this.quote.bidPricesString[i]);
        askButtons.get(i).setTag(this.quote.askPricesString[i]);
        
        bidButtons.get(i).setOnClickListener(this);
        askButtons.get(i).setOnClickListener(this);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Blanks only the button texts; tags and listeners are left in place.
   */
  public final void clearBidAskButtons()
  {
    for (int i = 0; i < this.bidButtons.size(); i++)
    {
      this.bidButtons.get(i).setText("");
      this.askButtons.get(i).setText("");
    }
  }
}
