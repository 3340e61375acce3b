/*
 * Lets the user pick an exchange and search its products by keyword. onActivityCreated fills the
 * exchange spinner from the session's exchange master and wires up the filter field's editor
 * action and the search button. Choosing an exchange stores it in selectedExchange and clears the
 * result list. The static search method registers the fragment as the session callback and sends a
 * product_master_search request with that exchange and the trimmed keyword. onResponse passes a
 * product_master_response on to a UiTask after a short delay. While resumed, the fragment is the
 * session callback and UI context; pausing clears both, along with the price callbacks.
 */
package app.trade.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.EditorActionListener;
import app.calmevio.ListItemClickListener;
import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.QuoteSpec;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.settings.ThemeManager;
import app.trade.adapter.AccountSummaryAdapter;
import app.ui.dispatch.UiTask;
import app.ui.BaseFragment;
import app.ui.BorderDrawable;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import tree.TreeAdapter;
import app.util.AppContext;

public class ProductSearchFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, ResponseCallback, PriceCallback {
	/**
	 * Exchange codes shown in the spinner. A spinner position indexes straight into this list.
	 */
	public ArrayList<CharSequence> choiceList;
	public ArrayList<product_master_response_product> uiCellDataSource;
	/**
	 * filteredItems and filteredValues are replaced with new empty lists on each setupProductList
	 * call and passed to the TreeAdapter built there.
	 */
	public ArrayList filteredItems;
	public ArrayList filteredValues;
	public EditText filterEdit;
	/**
	 * The exchange chosen in the spinner. It stays null until onItemSelected runs and is sent as
	 * the request's exchange code.
	 */
	public String selectedExchange;
	
	 /**
	  * Needs the fragment to be attached, since it reads the fragment's activity and filter field.
	  */
	 public static void search(ProductSearchFragment fragment) {
	     TradeSession session = TradeSession.instance;
	     session.setCallback(fragment);
	     session.setUIContext((ExtendedActivity) fragment.getActivity());
	     // The keyword is trimmed first, so a keyword of only spaces such as "   " counts as empty
	     // and shows the prompt instead of sending a request.
	     String keyword = fragment.filterEdit.getText().toString().trim();
	     boolean loggedIn = ExtendedApplication.loggedIn;
	     if(!keyword.equals("")) {
	         // Old results are cleared and the progress dialog is shown before the request is
	         // built.
	         fragment.setupProductList();
	         ((ExtendedActivity)fragment.getActivity()).showProgressDialog();
	         String exchangeCode = fragment.selectedExchange;
	         ApiRequest request = new ApiRequest();
	         XMLRequestMessage requestMessage = request.getRequestMessage();
	         requestMessage.a_type = "product_master_search";
	         requestMessage.type = "1";
	         requestMessage.exchange_code = exchangeCode;
	         requestMessage.keyword = keyword;
	         boolean valid = request.isValid();
	         if(valid) {
	             session.sendRequest(request);
	         }
	     } else {
	         Activity activity = fragment.getActivity();
	         String prompt = fragment.getString(R.string.please_enter_product);
	         AppUtils.showMessageDialog(activity, prompt);
	     }
	 }

	 @Override
	 public final void onResponse(ApiRequest request, XMLApiResponseMessage message, int requestType) {
	     Objects.toString(message);
	     // Each product reply is validated and then handed to a UiTask with code 5. The task is
	     // posted through AppContext.runOnMainThreadDelayed to run 200 ms later, not processed
	     // inside this callback.
	     if(message != null && message instanceof product_master_response) {
	         product_master_response response = (product_master_response)message;
	        response.validate();
	        UiTask task = new UiTask(5, this, response);
	        long delayMillis = 200L;
	        AppContext.runOnMainThreadDelayed(task, delayMillis);
	     }

	}

	public ArrayList<CharSequence> getChoiceList() {
		return this.choiceList;
	}

	/**
	 * Reads the filter field straight from the view. Any exception, such as when the view is not
	 * created yet, gives an empty string.
	 */
	public String getFilterString() {
		String filter = "";

		try {
			EditText filterView = (EditText)this.getView().findViewById(R.id.filterEditText);
			filter = filterView.getText().toString();
			return filter;
		} catch (Exception e) {
			return "";
		}
	}

	public ArrayList<product_master_response_product> getUiCellDataSourceArray() {
		return this.uiCellDataSource;
	}

	@Override
	public final void onFinished() {
	}

	@Override
	public final void onQuote(HashMap quote) {

	      ListView listView = (ListView)this.getView().findViewById(R.id.accountSummaryListView);
	      AccountSummaryAdapter summaryAdapter = new AccountSummaryAdapter();

	      Map commandList = PriceFeed.optionMasterCommandList;
	      String field10000 = (String)quote.get(10000);
	      String field10001 = (String)quote.get(10001);
	      String field2 = (String)quote.get(2);
	      String field10003 = (String)quote.get(10003);
	      String field1 = (String)quote.get(1);
	      String field3 = (String)quote.get(3);
	      String field4 = (String)quote.get(4);
	      String field7 = (String)quote.get(7);
	      String field5 = (String)quote.get(5);
	      String field6 = (String)quote.get(6);
	      Integer firstSpecKey = 18;
	      String firstSpecs = (String)quote.get(firstSpecKey);
	      Integer secondSpecKey = 19;
	      String secondSpecs = (String)quote.get(secondSpecKey);
	      int secondIndex = 0;
	      if(firstSpecs != null) {
	         String specText = (String)quote.get(firstSpecKey);
	         // parseQuoteSpecs can return null, which is checked before its length is read.
	         QuoteSpec[] specs = PriceFeed.parseQuoteSpecs((String)quote.get(firstSpecKey));
	         if(specs != null) {
	            for(int firstIndex = 0; firstIndex < specs.length; ++firstIndex) {
	            }
	         }
	      }

	      if(secondSpecs != null) {
	         Map secondCommandList = PriceFeed.optionMasterCommandList;
	         String specText = (String)quote.get(secondSpecKey);
	         QuoteSpec[] specs = PriceFeed.parseQuoteSpecs((String)quote.get(secondSpecKey));
	         if(specs != null) {
	            for(; secondIndex < specs.length; ++secondIndex) {
	            }
	         }
	      }

	      listView.setAdapter(summaryAdapter);
	   }

	public void setChoiceList(ArrayList<CharSequence> choiceList) {
		this.choiceList = choiceList;
	}

	public void setUiCellDataSourceArray(ArrayList<product_master_response_product> dataSource) {
		this.uiCellDataSource = dataSource;
	}

	@Override
	public final void setupViews() {
		// The spinner and the filter field each get a BorderDrawable filled with the theme control
		// colour, with different edge flags. Spinner styling sits inside a try, so a failure there
		// still leaves the filter field styled.
		ThemeManager theme = ThemeManager.instance;
	      new BorderDrawable();
	      Spinner exchangeSpinner = (Spinner)this.getView().findViewById(R.id.exchangeSelectSpinner);

	      try {
	         BorderDrawable spinnerBorder = new BorderDrawable();
	         int controlColor = theme.getControlColor();
	         spinnerBorder.setFillColor(controlColor);
	         spinnerBorder.setEdges(false, true, false, false);
	         exchangeSpinner.setBackgroundDrawable(spinnerBorder);
	      } catch (Exception e) {
	         e.printStackTrace();
	      }

	      EditText filterView = (EditText)this.getView().findViewById(R.id.filterEditText);
	      BorderDrawable filterBorder = new BorderDrawable();
	      int filterColor = theme.getControlColor();
	      filterBorder.setFillColor(filterColor);
	      filterBorder.setEdges(false, true, true, false);
	      filterView.setBackgroundDrawable(filterBorder);
	   }

	@Override
	public final void resumeChildren() {
		TradeSession session = TradeSession.instance;
		session.setCallback(this);
		session.setUIContext((ExtendedActivity) this.getActivity());
		PriceFeed priceFeed = PriceFeed.getInstance();
		// Only the session callback points at this fragment; the price feed and the alternate
		// provider are both set to no callback here.
		priceFeed.setCallback(null);
		AlternatePriceProvider alternateProvider = AlternatePriceProvider.INSTANCE;
		alternateProvider.setCallback(null);
		EditText filterView = (EditText)this.getView().findViewById(R.id.filterEditText);
		filterView.requestFocus();
		// "input_method" is the system input method service. After the filter field takes focus,
		// SHOW_IMPLICIT asks for the keyboard without forcing it.
		InputMethodManager inputManager = (InputMethodManager)AppContext.appContext.getSystemService("input_method");
		int showFlags = InputMethodManager.SHOW_IMPLICIT;
		inputManager.showSoftInput(filterView, showFlags);
	}

	public ProductSearchFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView productList = (ListView)this.getView().findViewById(R.id.productSelectListView);
		// If the activity has a menu bar fragment, that menu bar is hidden.
		if(((ExtendedActivity)this.getActivity()).getMenuBarFragment() != null) {
			((ExtendedActivity)this.getActivity()).getMenuBarFragment().setVisible(false);
		}

		EditText filterView = (EditText)this.getView().findViewById(R.id.filterEditText);
		this.filterEdit = filterView;
		// Editor actions on the filter field go through an EditorActionListener with code 2, and
		// search button clicks go through an OwnerClickListener with code 10.
		this.filterEdit.setOnEditorActionListener(new EditorActionListener(this, 2));
		Button searchButton = (Button)this.getView().findViewById(R.id.filterSearchBtn);
		// Touch listeners are installed on every non-EditText view under the root layout.
		this.setupUI(this.getView().findViewById(R.id.view_derivative_select_1_id));
		searchButton.setOnClickListener(new OwnerClickListener(this, 10));
		Spinner exchangeSpinner = (Spinner)this.getView().findViewById(R.id.exchangeSelectSpinner);
		TradeSession session = TradeSession.instance;
		// Without an exchange master, the spinner stays empty and selectedExchange stays null.
		if(session.getExchangeMaster() != null) {
			ArrayList exchanges = session.getExchangeMaster().getExchange();
			this.setChoiceList(exchanges);
			ArrayAdapter exchangeAdapter = new ArrayAdapter<>(this.getActivity(), R.layout.spinner_exchange_select, exchanges);
			exchangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			exchangeSpinner.setAdapter(exchangeAdapter);
			exchangeSpinner.setOnItemSelectedListener(this);
			// Selecting the first entry lets the spinner report it to onItemSelected, which sets
			// selectedExchange.
			if(exchanges.size() > 0) {
				exchangeSpinner.setSelection(0);
			}
		}

		boolean loggedIn = ExtendedApplication.loggedIn;
		this.setupProductList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_derivative_select_2, container, false);
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Child 0 of the spinner is the view showing the current choice. It gets a transparent
			// background and the theme button text colour.
			TextView selectedView = (TextView)parent.getChildAt(0);
			selectedView.setBackgroundColor(Color.TRANSPARENT);
			TextView selectedText = (TextView)parent.getChildAt(0);
			int textColor = ExtendedApplication.appContext.getResources().getColor(R.color.theme1_button_text_colour);
			selectedText.setTextColor(textColor);
			// The position indexes choiceList, which is the same list given to the spinner's
			// adapter, so the two stay in step. Changing the exchange also clears the result list.
			String exchange = this.getChoiceList().get(position).toString();
			this.selectedExchange = exchange;
			this.setupProductList();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public final void onStart() {
		super.onStart();
		Bundle arguments = this.getArguments();
	}

	@Override
	public final void pauseChildren() {
		// On pause the keyboard is hidden. The session and both price sources lose their
		// callbacks, and the session loses its UI context.
		AppContext.hideKeyboard((EditText)this.getView().findViewById(R.id.filterEditText));
		TradeSession session = TradeSession.instance;
		session.setCallback((ResponseCallback)null);
		session.setUIContext((ExtendedActivity)null);
		PriceFeed priceFeed = PriceFeed.getInstance();
		priceFeed.setCallback((PriceCallback)null);
		AlternatePriceProvider alternateProvider = AlternatePriceProvider.INSTANCE;
		alternateProvider.setCallback((PriceCallback)null);
	}

	/**
	 * Each call builds fresh empty lists and a new TreeAdapter over them, discarding the previous
	 * lists and adapter. "layout_inflater" is the layout inflater system service name.
	 */
	public void setupProductList() {
		ArrayList items = new ArrayList();
		this.filteredItems = items;
		ArrayList values = new ArrayList();
		this.filteredValues = values;
		ListView productList = (ListView)this.getView().findViewById(R.id.productSelectListView);
		Activity activity = this.getActivity();
		String serviceName = "layout_inflater";
		Object service = activity.getSystemService(serviceName);
		LayoutInflater inflater = (LayoutInflater)service;
		ArrayList listItems = this.filteredItems;
		ArrayList listValues = this.filteredValues;
		TreeAdapter listAdapter = new TreeAdapter(listItems, listValues, inflater);
		ListItemClickListener clickListener = new ListItemClickListener(listAdapter,18);
		productList.setAdapter(listAdapter);
		productList.setOnItemClickListener(clickListener);
	}

	/**
	 * Walks the view tree depth first. Every view that is not an EditText gets a ViewTouchListener
	 * with code 3, and every ViewGroup also has its children visited the same way.
	 */
	public void setupUI(View view) {
		if(!(view instanceof EditText)) {
			View.OnTouchListener touchListener = new ViewTouchListener(this, 3);
			view.setOnTouchListener(touchListener);
		}

		if(view instanceof ViewGroup) {
			for(int index = 0; index < ((ViewGroup)view).getChildCount(); ++index) {
				View child = ((ViewGroup)view).getChildAt(index);
				this.setupUI(child);
			}
		}

	}

	public ProductSearchFragment(int i) {
	}
}
