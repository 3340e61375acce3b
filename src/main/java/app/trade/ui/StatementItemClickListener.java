package app.trade.ui;

import android.view.View;
import android.widget.AdapterView;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.trade.adapter.LeftDrawerAdapter;
import app.ui.BaseFragment;

import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

/** The app's merged list item click listeners. */
public final class StatementItemClickListener implements AdapterView.OnItemClickListener {
    public final int id;
    public final Object owner;
    public final Object captured;

    public StatementItemClickListener(int id, Object owner, Object captured) {
        this.id = id;
        this.owner = owner;
        this.captured = captured;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.id) {
            case 1: {
                // left drawer before login: show the page of the row, and close the drawer as the after-login drawer's showTab does
                ((LeftDrawerAdapter) this.captured).setSelectedPosition(position);
                ((BeforeLoginMainActivity) ((BaseFragment) this.owner).getActivity()).showPage(position);
                ((BeforeLoginMainActivity) ((BaseFragment) this.owner).getActivity()).closeDrawer();
                return;
            }
            default: {
                // 2 daily, 3 monthly statement: fetch the PDF of the row (gen_mobile_*_statement_enq_response opens it)
                String path = ((String[]) this.captured)[position];
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                BaseFragment fragment = (BaseFragment) this.owner;
                if (this.id == 2) {
                    DailyStatementFragment.downloadKey = fileName;
                } else {
                    MonthlyStatementFragment.pdfFileName = fileName;
                }
                ((ExtendedActivity) fragment.getActivity()).showProgressDialog();
                ApiRequest request = new ApiRequest();
                XMLRequestMessage requestMessage = request.getRequestMessage();
                requestMessage.a_type = this.id == 2 ? "gen_mobile_daily_statement_enq" : "gen_mobile_monthly_statement_enq";
                requestMessage.client_acc_code = TradeSession.instance.getClientAccCode();
                requestMessage.statement_file_path = path;
                if (request.isValid()) {
                    TradeSession.instance.sendRequest(request);
                }
                return;
            }
        }
    }
}
