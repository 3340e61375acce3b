/*
 * Runnable that defers one of several UI or network actions, chosen by kind, onto a target object
 * whose real type depends on kind. Cases reload fragments, send product or client-account searches
 * from search dialogs through TradeSession, build coinfo REST URLs for HttpConnectionManager, and
 * rebind list adapters. The default case fires a ReadyTrigger once all three of its flags are set.
 * A target that does not match its kind throws ClassCastException; only the search cases catch it.
 */
package app.callback;

import android.widget.EditText;

import app.click.ActionReceiver;
import app.click.CallbackHandler;
import app.market.request.ApiRequest;
import app.market.request.DelayedTask;
import app.market.request.TradeSession;
import app.marketinfo.AppConfig;
import app.trigger.ReadyTrigger;

import com.joanzapata.pdfview.HttpConnectionManager;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;

import news.download.DownloadAttachmentTask;

import view.NewsLoadTask;

/**
 * The target's expected type is fixed by kind: 0 is a QuoteDetailFragment, 1 a CallbackAdapter, 2,
 * 3, 13 and 14 a TimedPostTask holding a search dialog, 6 and 7 coinfo fragments, and 8 and 10 an
 * ActionReceiver.
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int id) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Acts only when the top activity's package name matches. If the current quote has no
            // code (null or ""), it focuses the search box and requests a fixed default quote.
            case 0: {
                if (ExtendedApplication.topActivity.getPackageName().equals("com.example.broker.trade")) {
                    QuoteDetailFragment qq = (QuoteDetailFragment) target;
                    String code = qq.quote.getCode();
                    if (code == null || code.equals("")) {
                        qq.searchEditText.requestFocus();
                        qq.requestQuote("SHA", "601988");
                    }
                }

                boolean isModelReady = ExtendedApplication.loggedIn;
            } break;
            // The adapter's own target is cast to the quote fragment and reloaded.
            case 1: {
                CallbackAdapter mm = (CallbackAdapter) target;
                QuoteDetailFragment qq = (QuoteDetailFragment) mm.target;
                qq.reloadData();
            } break;
            // Product search for CNProductSearchDialog. A non-empty exchangeString sets
            // exchange_code on the request; an empty one leaves exchange_code unset. The keyword
            // is the current search box text.
            case 2: {
                String exchangeStr2 = null;
                TimedPostTask ntp = (TimedPostTask) target;
                try {
                    CNProductSearchDialog dialog = (CNProductSearchDialog) ntp.dialogFragment;
                    // A null exchangeString throws here, and the catch below ends the search
                    // quietly.
                    if (!dialog.exchangeString.equals("")) {
                        exchangeStr2 = ((CNProductSearchDialog) ntp.dialogFragment).exchangeString;
                    }

                    long startTime = System.currentTimeMillis();

                    // The search box is found through the dialog's rootView, so the dialog must
                    // already have built its view.
                    EditText searchBox2 = (EditText) ((CNProductSearchDialog) ntp.dialogFragment).rootView.findViewById(R.id.serachBox);
                    String searchedTxt = searchBox2.getText().toString();
                    String exchangStr2 = searchBox2.getText().toString();

                    ApiRequest productEnq2 = new ApiRequest();
                    XMLRequestMessage _requestMessage2 = productEnq2.getRequestMessage();
                    _requestMessage2.a_type = "product_enq";
                    _requestMessage2.search_keyword = exchangStr2;
                    if (exchangeStr2 != null) {
                        _requestMessage2.exchange_code = exchangeStr2;
                    }
                    // Only a request that passes isValid is sent through the shared TradeSession.
                    boolean valid = productEnq2.isValid();
                    if (valid) {
                        TradeSession.instance.sendRequest(productEnq2);
                    }
                } catch (Exception ex) {
                    // a failed search request is ignored
                }
            } break;
            // Client-account search for ClientAccSearchDialog, sent as managed_client_acc_enq with
            // the session's user code and the search box text as keyword.
            case 3: {
                TimedPostTask ntp = (TimedPostTask) target;
                try {
                    String exchangeStr2 = null;
                    ClientAccSearchDialog dialog = (ClientAccSearchDialog) ntp.dialogFragment;
                    if (!dialog.selectedClientAcc.equals("")) {
                        exchangeStr2 = ((ClientAccSearchDialog) ntp.dialogFragment).selectedClientAcc;
                    }

                    long startTime = System.currentTimeMillis();

                    EditText searchBox2 = (EditText) ((ClientAccSearchDialog) ntp.dialogFragment).rootView.findViewById(R.id.serachBox);
                    String exchangStr2 = searchBox2.getText().toString();

                    ApiRequest productEnq2 = new ApiRequest();
                    XMLRequestMessage _requestMessage2 = productEnq2.getRequestMessage();
                    _requestMessage2.a_type = "managed_client_acc_enq";

                    // The same session instance supplies the user code and sends the request.
                    TradeSession sess2 = TradeSession.instance;
                    _requestMessage2.user_code = sess2.getUserCode();


                    if (exchangStr2 != null) {
                        _requestMessage2.search_keyword = exchangStr2;
                    }

                    boolean valid = productEnq2.isValid();
                    if (valid) {
                        sess2.sendRequest(productEnq2);
                    }
                } catch (Exception ex) {
                    // a failed search request is ignored
                }
            } break;
            // Copies the fragment's counterName into its name text view.
            case 4: {
                PhillipCoInfoFragment coInfoFragment = (PhillipCoInfoFragment) target;
                coInfoFragment.getNameTextView().setText(coInfoFragment.counterName);
            } break;
            // The CallbackHandler's target is cast to CoInfoRelatedFragment and reloaded.
            case 5: {
                CallbackHandler coInfoFragment = (CallbackHandler) target;
                CoInfoRelatedFragment frag = (CoInfoRelatedFragment) coInfoFragment.target;

                frag.reloadData();
            } break;
            case 6: {
                String apihost = AppConfig.phillipDataApiHost;
                String urlstr =
                        "https://" + AppConfig.phillipDataApiHost + "/rest_api_server?format=json&action=coinfo_enq&app_type=2";
                String deviceId = AppConfig.getInstance().getDevice_id();
                AppConfig.getInstance();
                urlstr += "&device_id=" + deviceId;
                urlstr += "&coinfo_type=8&counter_id=" + ((CoInfoSummaryFragment) target).stockCode;

                // The request is tagged QUOTE_ENQ_CO_INFO. Any exception is only printed, so a
                // failed send leaves the screen unchanged.
                try {
                    HttpConnectionManager httpManager = HttpConnectionManager.getInstance();
                    httpManager.sendHttpRequest(((CoInfoSummaryFragment) target).getActivity(), urlstr, HttpConnectionManager.getInstance().QUOTE_ENQ_CO_INFO);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } break;
            // Same URL as case 6, but coinfo_type comes from the fragment's coInfoIndex; index 3
            // gives &coinfo_type=3&counter_id=<stockCode>.
            case 7: {
                String apihost = AppConfig.phillipDataApiHost;
                String urlstr =
                        "https://" + AppConfig.phillipDataApiHost + "/rest_api_server?format=json&action=coinfo_enq&app_type=2";
                String deviceId = AppConfig.getInstance().getDevice_id();
                CoInfoPhillipFragment fragment = (CoInfoPhillipFragment) target;
                urlstr += "&device_id=" + deviceId;
                urlstr += "&coinfo_type=" + fragment.coInfoIndex + "&counter_id=" + fragment.stockCode;

                try {
                    HttpConnectionManager httpManager = HttpConnectionManager.getInstance();

                    httpManager.sendHttpRequest(fragment.getActivity(), urlstr, HttpConnectionManager.getInstance().QUOTE_ENQ_CO_INFO);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } break;
            // Rebinds the world-index list to its adapter and tells it the data changed. This
            // touches views, which Android allows only on the UI thread.
            case 8: {
                ActionReceiver mactionrec = (ActionReceiver) target;
                WorldIndexFragment frag = (WorldIndexFragment) mactionrec.target;

                frag.listView.setAdapter(frag.adapter);
                ((WorldIndexFragment) mactionrec.target).adapter.notifyDataSetChanged();
            } break;
            // The DelayedTask's timer field holds the IndexBarFragment to refresh.
            case 9: {
                DelayedTask task = (DelayedTask) target;
                IndexBarFragment mdf = (IndexBarFragment) task.timer;
                mdf.refreshMarketInfo();
            } break;
            // Same rebind as case 8, for the top-counter quote list.
            case 10: {
                ActionReceiver mactionrec = (ActionReceiver) target;
                QuoteTopCounterFragment frag = (QuoteTopCounterFragment) mactionrec.target;

                frag.fetchQuote.setAdapter(frag.quoteAdapter);
                ((QuoteTopCounterFragment) mactionrec.target).quoteAdapter.notifyDataSetChanged();
            } break;
            // Unwraps two levels of targets: the handler's target is a DownloadAttachmentTask, and
            // that task's activity field holds the NewsListFragment to reload.
            case 11: {
                CallbackHandler coInfoFragment = (CallbackHandler) target;
                DownloadAttachmentTask dat = (DownloadAttachmentTask) coInfoFragment.target;
                NewsListFragment nlf = (NewsListFragment) dat.activity;
                nlf.reloadData();
            } break;
            // The NewsLoadTask's activity field holds the NewsListFragment to reload.
            case 12: {
                NewsLoadTask pf = (NewsLoadTask) target;
                NewsListFragment newsListView = (NewsListFragment) pf.activity;
                newsListView.reloadData();
            } break;
            // Same client-account enquiry as case 3, but for AccountSearchDialog, whose search box
            // is found through dialogView instead of rootView.
            case 13: {
                TimedPostTask ntp = (TimedPostTask) target;
                try {
                    String exchangeCodeValue = null;
                    AccountSearchDialog dialog = (AccountSearchDialog) ntp.dialogFragment;
                    if (!dialog.exchangeCode.equals("")) {
                        exchangeCodeValue = ((AccountSearchDialog) ntp.dialogFragment).exchangeCode;
                    }

                    long startTime = System.currentTimeMillis();
                    EditText searchBox2 = (EditText) ((AccountSearchDialog) ntp.dialogFragment).dialogView.findViewById(R.id.serachBox);
                    String exchangStr2 = searchBox2.getText().toString();

                    ApiRequest productEnq2 = new ApiRequest();
                    XMLRequestMessage _requestMessage2 = productEnq2.getRequestMessage();
                    _requestMessage2.a_type = "managed_client_acc_enq";

                    TradeSession sess2 = TradeSession.instance;

                    _requestMessage2.user_code = sess2.getUserCode();

                    if (exchangStr2 != null) {
                        _requestMessage2.search_keyword = exchangStr2;
                    }

                    boolean valid = productEnq2.isValid();
                    if (valid) {
                        sess2.sendRequest(productEnq2);
                    }
                } 
                catch (Exception ex) {
                    // a failed search request is ignored
                }
            } break;
            // Product search for ProductSearchDialog. Its exchangeCode defaults to "" from the
            // dialog's arguments, and in that case exchange_code stays unset on the request.
            case 14: {
                String exchangeStr2 = null;
                TimedPostTask ntp = (TimedPostTask) target;
                try {
                    ProductSearchDialog dialog = (ProductSearchDialog) ntp.dialogFragment;
                    if (!dialog.exchangeCode.equals("")) {
                        exchangeStr2 = ((ProductSearchDialog) ntp.dialogFragment).exchangeCode;
                    }

                    long startTime = System.currentTimeMillis();

                    EditText searchBox2 = (EditText) ((ProductSearchDialog) ntp.dialogFragment).rootView.findViewById(R.id.serachBox);
                    String exchangStr2 = searchBox2.getText().toString();

                    ApiRequest productEnq2 = new ApiRequest();
                    XMLRequestMessage _requestMessage2 = productEnq2.getRequestMessage();
                    _requestMessage2.a_type = "product_enq";
                    _requestMessage2.search_keyword = exchangStr2;
                    if (exchangeStr2 != null) {
                        _requestMessage2.exchange_code = exchangeStr2;
                    }
                    boolean valid = productEnq2.isValid();
                    if (valid) {
                        TradeSession.instance.sendRequest(productEnq2);
                    }
                }
                catch (Exception ex) {
                    // a failed search request is ignored
                }
            } break;

            // Handles every kind not listed above. It fires only when a listener is set and all
            // three flags are true; if not, this run does nothing and a later run must try again.
            default: {
                ReadyTrigger m2 = (ReadyTrigger) target;
                if (m2.listener != null && m2.firstReady && m2.secondReady && m2.thirdReady) {
                    m2.fire();
                }
            } break;
        }
    }
}
