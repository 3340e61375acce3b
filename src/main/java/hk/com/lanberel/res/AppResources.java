package hk.com.lanberel.res;

import hk.com.lanberel.pchk.trade.R;

/** The fund in/out list's resources under the names its fragment uses: aliases of the app's R. */
public final class AppResources {

    public static final class LayoutRes {
        public static final int fund_io_list = R.layout.view_sec_fundio;
        public static final int fund_io_list_alt = R.layout.view_cn_sec_fundio;
        public static final int empty_view = R.layout.view_empty_list;
        public static final int empty_view_alt = R.layout.view_cn_empty_list;
    }

    public static final class IdRes {
        public static final int title_text = R.id.headerTextView;
        public static final int period_button = R.id.cashIODaySelectButton;
        public static final int fund_io_list_view = R.id.fundioListView;
    }

    public static final class StringRes {
        public static final int days = R.string.fundio_day_str;
        public static final int deposit = R.string.fundio_deposit_header_text;
        public static final int withdrawal = R.string.fundio_withdrawal_header_text;
        public static final int deposit_withdrawal = R.string.fundio_header_text;
        public static final int period_suffix = R.string.fundio_period_suffix;
    }
}
