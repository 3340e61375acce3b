/*
 * Lets the user pick a tradable product: a spinner lists exchange codes from TradeSession's
 * exchange master, a text field holds a filter, and a tree list shows the products. Choosing an
 * exchange shows a progress dialog and starts a UiTask of type 3 on a new thread with that
 * exchange code. A product_master_response arriving in onResponse is validated and passed to a
 * UiTask of type 4, posted to the main thread after 200 ms. cacheAndShowProducts can write a
 * response to a dated XML cache file before calling buildProductList. buildProductList refills the
 * shared groupItems and displayItems lists with group, type, month and sub-type nodes, then
 * refreshes the TreeAdapter that onActivityCreated bound to those same list objects.
 */
package app.trade.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.SearchTextWatcher;
import app.calmevio.ListItemClickListener;
import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.QuoteSpec;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.settings.CacheManager;
import app.settings.LanguageManager;
import app.settings.ThemeManager;
import app.trade.adapter.AccountSummaryAdapter;
import app.ui.dispatch.UiTask;
import app.ui.BaseFragment;
import app.ui.BorderDrawable;

import app.util.AppContext;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.simpleframework.xml.core.Persister;

import tree.TreeAdapter;
import tree.TreeNode;

public final class ProductSelectFragment extends BaseFragment implements
		AdapterView.OnItemSelectedListener, ResponseCallback, PriceCallback {

	/**
	 * Top-level group nodes only, in creation order; the TreeAdapter holds this same list object,
	 * so buildProductList clears and refills it in place.
	 */
	public ArrayList groupItems;
	/**
	 * Every tree node: groups, types, months, sub-types and product rows. It is shared with the
	 * TreeAdapter, and nodes are inserted at index 0 except non-C option sub-types, which are
	 * appended, so the list is mostly newest-first.
	 */
	public ArrayList displayItems;

	/**
	 * The list most recently passed to buildProductList, kept even when the filter lets no product
	 * through.
	 */
	public ArrayList<product_master_response_product> uiCellDataSource;

	/**
	 * Exchange codes backing the spinner; it is the same list object given to the ArrayAdapter, so
	 * onItemSelected can index it by spinner position.
	 */
	public ArrayList<CharSequence> choiceList;

	public ProductSelectFragment() {
	}

	public ProductSelectFragment(int ignored) {
	}

	/**
	 * Binds the filter field, the exchange spinner and the tree list. The lists and TreeAdapter
	 * created here must exist before buildProductList runs, because that method reaches the
	 * adapter through the list view.
	 */
	@Override
	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		final ListView listView = (ListView) getView().findViewById(R.id.productSelectListView);
		final LayoutInflater inflater;
		final ListItemClickListener listItemCommand;

		// Hides the host activity's menu bar while this screen is shown, only when the activity
		// has one.
		if (((ExtendedActivity) getActivity()).getMenuBarFragment() != null)
			((ExtendedActivity) getActivity()).getMenuBarFragment().setVisible(false);

		final EditText filterEditView = (EditText) getView().findViewById(R.id.filterEditText);

		// Filter edits go to a SearchTextWatcher bound to this fragment in mode 1; getFilterString
		// reads the same field whenever the list is rebuilt.
		filterEditView.addTextChangedListener(new SearchTextWatcher(this, 1));

		// populate spinner
		final Spinner exchangeChoiceSpinner = (Spinner) getView().findViewById(R.id.exchangeSelectSpinner);

		// This list object is both stored as choiceList and shown by the spinner, so spinner
		// positions and choiceList indexes always refer to the same entries.
		final ArrayList<CharSequence> choiceListValue = TradeSession.instance.getExchangeMaster().getExchange();

		setChoiceList(choiceListValue);

		final ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_exchange_select, choiceListValue);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		exchangeChoiceSpinner.setAdapter(adapter);
		exchangeChoiceSpinner.setOnItemSelectedListener(this);

		// Preselects the first exchange; an empty exchange list leaves the spinner with no
		// selection, so no product load starts from here.
		if (choiceListValue.size() > 0) {
			exchangeChoiceSpinner.setSelection(0);
		}

		// New lists are created before the TreeAdapter because the adapter receives these exact
		// objects; buildProductList later mutates them rather than replacing them.
		groupItems = new ArrayList();
		displayItems = new ArrayList();

		final ListView listView1 = (ListView) getView().findViewById(R.id.productSelectListView);

		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final TreeAdapter adapter1 = new TreeAdapter(groupItems, displayItems, inflater);

		// Row taps are handled by a ListItemClickListener in mode 18 that works on the same
		// adapter.
		listItemCommand = new ListItemClickListener(adapter1, 18);
		listView1.setAdapter(adapter1);
		listView1.setOnItemClickListener(listItemCommand);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_derivative_select_1, container, false);
	}

	@Override
	public final void onFinished() {

	}

	@Override
	public final void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Restyles the spinner's first child view, giving it a transparent background and the
		// theme button text colour, then starts loading the chosen exchange's products. If
		// choiceList is null or shorter than the position, the exception is only printed and no
		// load starts.
		try {
			((TextView) parent.getChildAt(0)).setBackgroundColor(Color.TRANSPARENT);
			((TextView) parent.getChildAt(0)).setTextColor(ExtendedApplication.appContext.getResources().getColor(R.color.theme1_button_text_colour));

			final String _exchangeCode = getChoiceList().get(position).toString();

			((ExtendedActivity) getActivity()).showProgressDialog();
			// The load runs on a new thread through UiTask type 3. The progress dialog shown just
			// before stays up until something dismisses it, as cacheAndShowProducts does after a
			// rebuild.
			new Thread(new UiTask(3, this, _exchangeCode)).start();
		} catch (Exception paramView) {
			paramView.printStackTrace();
		}
	}

	@Override
	public final void onResponse(ApiRequest apirequest, XMLApiResponseMessage xmlapiresponsemessage, int status) {
		Objects.toString(xmlapiresponsemessage);
		// Acts only on a product_master_response; null, any other message type and the status code
		// are all ignored.
		if (xmlapiresponsemessage != null && xmlapiresponsemessage instanceof product_master_response) {
			final product_master_response product_master_response = (product_master_response) xmlapiresponsemessage;

			// The response is validated here. A progress dialog is shown again, and the
			// main-thread task receives the same validated object after a 200 ms delay.
			product_master_response.validate();
			((ExtendedActivity) getActivity()).showProgressDialog();
			AppContext.runOnMainThreadDelayed(new UiTask(4, this, product_master_response), 200L);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {

	}

	/**
	 * Reads quote fields by integer key and parses keys 18 and 19 into QuoteSpec arrays when
	 * present. Each value is cast to String, so a non-String entry under any of these keys throws
	 * ClassCastException.
	 */
	@Override
	public final void onQuote(HashMap quoteMap) {
		// accountSummaryListView must exist in this fragment's layout, otherwise the setAdapter
		// call at the end throws a NullPointerException.
		final ListView accountListView = (ListView) getView().findViewById(R.id.accountSummaryListView);
		final AccountSummaryAdapter accountSummaryAdapter = new AccountSummaryAdapter();
		final Map commandList = PriceFeed.optionMasterCommandList;
		final String product = (String) quoteMap.get(Integer.valueOf(10000));
		final String productSubType = (String) quoteMap.get(Integer.valueOf(10001));

		final String last = (String) quoteMap.get(Integer.valueOf(2));
		final String lastSSA = (String) quoteMap.get(Integer.valueOf(10003));
		final String chg = (String) quoteMap.get(Integer.valueOf(1));

		final String bid = (String) quoteMap.get(Integer.valueOf(3));
		final String ask = (String) quoteMap.get(Integer.valueOf(4));
		final String vol = (String) quoteMap.get(Integer.valueOf(7));
		final String open = (String) quoteMap.get(Integer.valueOf(5));
		final String close = (String) quoteMap.get(Integer.valueOf(6));

		if (quoteMap.get(Integer.valueOf(18)) != null) {
			final String optionMarket = (String) quoteMap.get(Integer.valueOf(18));
			final QuoteSpec optionMarketQuoteSpecs[] = app.market.request.PriceFeed.parseQuoteSpecs(optionMarket);

			if (optionMarketQuoteSpecs != null) {
				for (final QuoteSpec optionMarketQuoteSpec : optionMarketQuoteSpecs) {
				}
			}
		}
		if (quoteMap.get(Integer.valueOf(19)) != null) {
			final Map optionMasterCommandList = app.market.request.PriceFeed.optionMasterCommandList;
			final String optionMasterValue = (String) quoteMap.get(Integer.valueOf(19));
			final QuoteSpec optionMasterQuoteSpecs[] = app.market.request.PriceFeed.parseQuoteSpecs(optionMasterValue);

			if (optionMasterQuoteSpecs != null) {
				for (final QuoteSpec optionMasterQuoteSpec : optionMasterQuoteSpecs) {
				}
			}
		}
		// Binds a freshly created AccountSummaryAdapter, so each quote replaces whatever adapter
		// the list had before.
		accountListView.setAdapter(accountSummaryAdapter);

	}

	@Override
	public final void onStart() {
		super.onStart();
		getArguments();
	}

	@Override
	public final void pauseChildren() {
		// Drops this fragment and its activity from TradeSession and clears both price callbacks
		// while paused; resumeChildren registers them again.
		TradeSession.instance.setCallback(null);
		TradeSession.instance.setUIContext(null);
		app.market.request.PriceFeed.getInstance().setCallback(null);
		app.market.request.AlternatePriceProvider.INSTANCE.setCallback(null);
	}

	/**
	 * Rebuilds the tree from productList. A product is kept when its six required fields are
	 * non-null, every space-separated filter term matches, and its exchange and group are
	 * tradable. It is then filed under its group node and, by sub-type S, type OPT or type FUT,
	 * under the matching type, month and sub-type nodes. A kept product that fits none of these
	 * still creates its group node but adds no row. A null list returns with the old tree intact;
	 * an empty list clears it.
	 */
	public final void buildProductList(String paramString, final ArrayList productList) {
		if (productList == null) {
			return;
		}
		final String KEY_TYPE_PREFIX = "derivativeselect_product_type_";
		final String KEY_SUB_TYPE_PREFIX = "derivativeselect_product_sub_type_";
		final String FILTER_DELIM = " ";
		final String JOIN_DELIM = "_";

		final HashMap<String, TreeNode> groupMap;
		final pg_list_response tradableProductGroup;
		boolean filterMode;
		boolean productTradableForExchange;
		int language;

		// groupMap is built fresh on each call, so header nodes are created once per rebuild; its
		// keys are group, group_type, group_type_month and group_type_month_subtype.
		this.uiCellDataSource = productList;
		groupItems.clear();
		displayItems.clear();

		groupMap = new HashMap();
		// filterMode is true when TradeSession has no tradable group list, and then
		// pg_list_response's default rule decides whether a group is tradable for an exchange.
		tradableProductGroup = TradeSession.instance.getTradableProductGroup();

		// without a loaded tradable product group list, the default one is used
		filterMode = tradableProductGroup == null;

		// retrieve current language
		language = LanguageManager.instance.getCurrentAppLangauge();

		for (int i = 0; i < productList.size(); i++) {
			// retrieve attributes
			final product_master_response_product currentProduct = (product_master_response_product) productList.get(i);
			final String exchangeCode = currentProduct.exchange_code;
			final String productSubType = currentProduct.product_sub_type;
			final String productGroup = currentProduct.product_group;
			final String contractMonth = currentProduct.contract_month;

			// retrieve localized product name
			String productName = currentProduct.name;
			// Language 3 selects gb_name, 2 selects big5_name and any other value selects
			// eng_name; each choice falls back to name when the localized field is null.
			if (language == 3) {
				if (((product_master_response_product) productList.get(i)).gb_name != null) {
					productName = (((product_master_response_product) productList.get(i)).gb_name);
				}
			} else if (language == 2) {
				if (((product_master_response_product) productList.get(i)).big5_name != null) {
					productName = (((product_master_response_product) productList.get(i)).big5_name);
				}
			} else {
				if (((product_master_response_product) productList.get(i)).eng_name != null) {
					productName = (((product_master_response_product) productList.get(i)).eng_name);
				}
			}

			if (ExtendedApplication.loggedIn)
				;

			final String productType = currentProduct.product_type;
			final String productCode = currentProduct.product_code;

			// Products missing any of these six fields are skipped. productCode is not checked,
			// and when it is null the row text reads "null - " followed by the name.
			if (productGroup != null && productType != null && productSubType != null && contractMonth != null && productName != null
					&& exchangeCode != null) {
				String productDetail = productCode + " - " + productName;

				boolean productTradable = false;

				// A null or empty filter admits every product.
				if (paramString == null || paramString.equals("")) {
					productTradable = true;
				} else {
					// every filter term has to match the product group or the product detail
					final String term[] = paramString.split(FILTER_DELIM);
					// Every term must occur, ignoring case, in the group or in "code - name". For
					// example, filter "hsi 03" keeps a product only if both "hsi" and "03" occur.
					// Doubled spaces produce empty terms, which match everything.
					productTradableForExchange = true;
					for (int j = 0; j < term.length; j++) {
						if (productGroup.toLowerCase().contains(term[j].toLowerCase()) || productDetail.toLowerCase().contains(term[j].toLowerCase())) {
							productTradableForExchange = true;
						} else {
							productTradableForExchange = false;
							break;
						}
					}
					if (productTradableForExchange) {
						productTradable = true;
					}
				}

				if (productTradable) {
					// Tradability is checked only for products that passed the filter; the boolean
					// is reused here to hold that result.
					if (!filterMode) {
						productTradableForExchange = tradableProductGroup.isProductTradableForExchange(exchangeCode, productGroup);
					} else {
						productTradableForExchange = pg_list_response.isDefaultProductTradableForExchange(exchangeCode, productGroup);
					}

					if (productTradableForExchange) {
						// section header group level
						TreeNode grp = groupMap.get(productGroup);
						// The first kept product of a group creates its header at level 0 with
						// parent -1 and copies its own identity fields onto it. Header numbers
						// come from the displayItems size at creation, so the first header gets 0.
						if (grp == null) {
							final String localizedProductGroupName = TradeSession.instance.getProductGroup().getLocalizedProductGroupName(exchangeCode, productGroup, language);
							grp = new TreeNode(localizedProductGroupName, 0, displayItems.size(), -1, true);
							grp.exchangeCode = currentProduct.exchange_code;
							grp.productCode = currentProduct.product_code;
							grp.name = currentProduct.name;
							grp.big5Name = currentProduct.big5_name;
							grp.gbName = currentProduct.gb_name;
							grp.engName = currentProduct.eng_name;
							groupMap.put(productGroup, grp);
							groupItems.add(grp);
							grp.getLevel();
							grp.getId();
							grp.getParendId();
							// Groups also go into groupItems in encounter order, while
							// displayItems receives them at the front.
							displayItems.add(0, grp);
						}

						// product row level
						final TreeNode row = new TreeNode(productDetail, 0, displayItems.size() + 10000, -1, false);
						row.exchangeCode = currentProduct.exchange_code;
						row.productCode = currentProduct.product_code;
						row.name = currentProduct.name;
						row.big5Name = currentProduct.big5_name;
						row.gbName = currentProduct.gb_name;
						row.engName = currentProduct.eng_name;

						// Sub-type S is tested before product type, so such a product sits at
						// level 2 under a group_S sub-type node even when its type is OPT or FUT.
						if (productSubType.equals("S")) {
							// retrieve product group
							final TreeNode pGroup = groupMap.get(productGroup);

							// retrieve product sub type
							String key = productGroup + JOIN_DELIM + productSubType;
							// The group node always exists here, because it was created above for
							// this product if it was missing.
							TreeNode pSubType = groupMap.get(key);
							if (pSubType == null) {
								// get localized product sub type
								String subTypeName = KEY_SUB_TYPE_PREFIX + productSubType.toLowerCase();

								subTypeName = LanguageManager.localizeString(subTypeName);

								pSubType = new TreeNode(subTypeName, 1, displayItems.size(), pGroup.getId(), true);
								pSubType.exchangeCode = currentProduct.exchange_code;
								pSubType.productCode = currentProduct.product_code;
								pSubType.name = currentProduct.name;
								pSubType.big5Name = currentProduct.big5_name;
								pSubType.gbName = currentProduct.gb_name;
								pSubType.engName = currentProduct.eng_name;
								groupMap.put(key, pSubType);
								pSubType.getLevel();
								pSubType.getId();
								pSubType.getParendId();

								displayItems.add(0, pSubType);
							}

							// The row's level and parent are reset from the constructor's values
							// to place it under the sub-type node.
							row.setLevel(2);
							row.setParendId(pSubType.getId());
							row.getLevel();
							row.getId();
							row.getParendId();
							row.getContentText();
							displayItems.add(0, row);
						} else if (productType.equals("OPT")) {
							// retrieve product group
							final TreeNode pGroup = groupMap.get(productGroup);

							// key = productGroup + _ + productType
							String key = productGroup + JOIN_DELIM + productType;

							// retrieve product type
							TreeNode pType = groupMap.get(key);

							// Options get three header levels below the group: type at 1, contract
							// month at 2 and sub-type at 3, with the row at level 4.
							if (pType == null) {
								// get localized product type
								String typeName = KEY_TYPE_PREFIX + productType.toLowerCase();
								typeName = LanguageManager.localizeString(typeName);
								pType = new TreeNode(typeName, 1, displayItems.size(), pGroup.getId(), true);
								pType.exchangeCode = currentProduct.exchange_code;
								pType.productCode = currentProduct.product_code;
								pType.name = currentProduct.name;
								pType.big5Name = currentProduct.big5_name;
								pType.gbName = currentProduct.gb_name;
								pType.engName = currentProduct.eng_name;
								groupMap.put(key, pType);
								pType.getLevel();
								pType.getId();
								pType.getParendId();

								displayItems.add(0, pType);
							}

							// refetch product type for use in next level
							pType = groupMap.get(key);

							// key = productGroup + _ + productType + _ +
							// contractMonth
							key = productGroup + JOIN_DELIM + productType + JOIN_DELIM + contractMonth;

							// retrieve month
							TreeNode month = groupMap.get(key);

							if (month == null) {
								month = new TreeNode(contractMonth, 2, displayItems.size(), pType.getId(), true);
								month.exchangeCode = currentProduct.exchange_code;
								month.productCode = currentProduct.product_code;
								month.name = currentProduct.name;
								month.big5Name = currentProduct.big5_name;
								month.gbName = currentProduct.gb_name;
								month.engName = currentProduct.eng_name;
								groupMap.put(key, month);
								month.getLevel();
								month.getId();
								month.getParendId();

								displayItems.add(0, month);
							}

							// refetch month for use in next level
							month = groupMap.get(key);

							// The month node comes from the key just above; it was either found
							// there or created and stored under that key.
							key = productGroup + JOIN_DELIM + productType + JOIN_DELIM + contractMonth + "_" + productSubType;

							// retrieve product sub type
							TreeNode pSubType = groupMap.get(key);

							// create new item for product sub type
							if (pSubType == null) {
								// get localized product sub type
								String subTypeName = KEY_SUB_TYPE_PREFIX + productSubType.toLowerCase();
								subTypeName = LanguageManager.localizeString(subTypeName);
								pSubType = new TreeNode(subTypeName, 3, displayItems.size(), month.getId(), true);
								pSubType.exchangeCode = currentProduct.exchange_code;
								pSubType.productCode = currentProduct.product_code;
								pSubType.name = currentProduct.name;
								pSubType.big5Name = currentProduct.big5_name;
								pSubType.gbName = currentProduct.gb_name;
								pSubType.engName = currentProduct.eng_name;
								groupMap.put(key, pSubType);
								pSubType.getLevel();
								pSubType.getId();
								pSubType.getParendId();
								// A C sub-type node goes to the front like the other headers,
								// while any other option sub-type is appended at the end of
								// displayItems.
								if ("C".equals(productSubType)) {
									displayItems.add(0, pSubType);
								} else {
									displayItems.add(pSubType);
								}
							}

							row.setLevel(4);
							row.setParendId(pSubType.getId());
							row.getLevel();
							row.getId();
							row.getParendId();
							row.getContentText();
							displayItems.add(0, row);
						} else if (productType.equals("FUT")) {
							// retrieve product group
							final TreeNode pGroup = groupMap.get(productGroup);

							String key = productGroup + JOIN_DELIM + productType;

							// retrieve product type
							TreeNode pType = groupMap.get(key);

							// create new item for product type
							if (pType == null) {
								// get localized product type
								String typeName = KEY_TYPE_PREFIX + productType.toLowerCase();
								typeName = LanguageManager.localizeString(typeName);
								pType = new TreeNode(typeName, 1, displayItems.size(), pGroup.getId(), true);
								pType.exchangeCode = currentProduct.exchange_code;
								pType.productCode = currentProduct.product_code;
								pType.name = currentProduct.name;
								pType.big5Name = currentProduct.big5_name;
								pType.gbName = currentProduct.gb_name;
								pType.engName = currentProduct.eng_name;
								groupMap.put(key, pType);
								pType.getLevel();
								pType.getId();
								pType.getParendId();
								displayItems.add(0, pType);
							}

							// refetch product type for use in next level
							pType = groupMap.get(key);

							key = productGroup + JOIN_DELIM + productType + JOIN_DELIM + contractMonth;

							// retrieve month under product type
							TreeNode month = groupMap.get(key);

							// create new item for month
							if (month == null) {
								month = new TreeNode(contractMonth, 2, displayItems.size(), pType.getId(), true);
								month.exchangeCode = currentProduct.exchange_code;
								month.productCode = currentProduct.product_code;
								month.name = currentProduct.name;
								month.big5Name = currentProduct.big5_name;
								month.gbName = currentProduct.gb_name;
								month.engName = currentProduct.eng_name;
								groupMap.put(key, month);
								month.getLevel();
								month.getId();
								month.getParendId();
								displayItems.add(0, month);
							}

							row.setLevel(3);
							row.setParendId(month.getId());
							row.getLevel();
							row.getId();
							row.getParendId();
							row.getContentText();
							displayItems.add(0, row);
						}
					}
				}
			}
		}

		// The adapter is taken from the list view rather than a field, so onActivityCreated must
		// have bound it before any rebuild.
		groupItems.size();
		displayItems.size();

		((TreeAdapter) ((ListView) getView().findViewById(R.id.productSelectListView)).getAdapter()).notifyDataSetChanged();

	}

	/**
	 * When paramboolean is true and the response has products, saves the whole response as XML in
	 * the cache directory and then rebuilds the tree with the current filter text. The file is
	 * named product_master_, then the first product's exchange code, an underscore, today's date
	 * as yyyyMMdd, and .xml.
	 */
	public final void cacheAndShowProducts(product_master_response paramproduct_master_response, boolean paramboolean) {
		File file = null;
		// A null response returns before the progress dialog is dismissed.
		if (paramproduct_master_response == null)
			return;

		// A null product list becomes an empty one, so the rebuild clears the tree instead of
		// returning early.
		if (paramproduct_master_response.products == null) {
			paramproduct_master_response.products = new ArrayList();
		}

		if (paramproduct_master_response.products.size() > 0 && paramboolean) {

			final CacheManager cacheManager = CacheManager.getInstance();
			final String string = "product_master_" + paramproduct_master_response.products.get(0).exchange_code;
			try {
				// Locale.ENGLISH keeps the date digits ASCII whatever the device locale is.
				final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
				final String string1 = string + "_" + simpleDateFormat.format(new Date()) + ".xml";
				file = new File(cacheManager.getCacheDirectory(), string1);

				final Persister persister = new Persister();
				// A failed write is only printed; the products are still shown below.
				persister.write(paramproduct_master_response, file);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		final ArrayList<product_master_response_product> productList = paramproduct_master_response.products;

		// Rebuilds with the filter currently typed and then closes the progress dialog opened when
		// the load began.
		buildProductList(getFilterString(), productList);
		((ExtendedActivity) getActivity()).dismissProgressDialog();

	}

	public ArrayList<CharSequence> getChoiceList() {
		return choiceList;
	}

	/**
	 * Returns the filter field's text, or an empty string if the view lookup throws, for example
	 * when the fragment has no view.
	 */
	public String getFilterString() {
		String string = null;
		try {
			final EditText filterEditView = (EditText) getView().findViewById(R.id.filterEditText);

			string = filterEditView.getText().toString();
		} catch (Exception exception) {
			string = "";
		}
		return string;
	}

	public ArrayList<product_master_response_product> getUiCellDataSourceArray() {
		return uiCellDataSource;
	}

	/**
	 * Gives the spinner and the filter field a control-colour border drawable with different edge
	 * flags. A failure while styling the spinner is printed and does not stop the filter field
	 * being styled.
	 */
	@Override
	public final void setupViews() {

		ThemeManager themeManager;
		themeManager = ThemeManager.instance;

		final BorderDrawable borderDrawable = new BorderDrawable();

		final Spinner exchangeChoiceSpinner = (Spinner) getView().findViewById(R.id.exchangeSelectSpinner);
		try {
			final BorderDrawable borderDrawableForController = new BorderDrawable();
			borderDrawableForController.setFillColor(themeManager.getControlColor());
			borderDrawableForController.setEdges(false, true, false, false);

			exchangeChoiceSpinner.setBackgroundDrawable(borderDrawableForController);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		final EditText filterEditView = (EditText) getView().findViewById(R.id.filterEditText);

		final BorderDrawable controllerDrawable = new BorderDrawable();
		controllerDrawable.setFillColor(themeManager.getControlColor());
		controllerDrawable.setEdges(false, true, true, false);

		filterEditView.setBackgroundDrawable(controllerDrawable);

	}

	@Override
	public final void resumeChildren() {
		// Registers this fragment, which implements ResponseCallback, with TradeSession along with
		// its activity as UI context; both price callbacks stay cleared while the screen is
		// active.
		TradeSession.instance.setCallback(this);
		TradeSession.instance.setUIContext((ExtendedActivity) getActivity());
		app.market.request.PriceFeed.getInstance().setCallback(null);
		app.market.request.AlternatePriceProvider.INSTANCE.setCallback(null);
	}

	public void setChoiceList(final ArrayList<CharSequence> choiceList) {
		this.choiceList = choiceList;
	}

	public void setUiCellDataSourceArray(final ArrayList<product_master_response_product> uiCellDataSource2) {
		this.uiCellDataSource = uiCellDataSource2;
	}

}
