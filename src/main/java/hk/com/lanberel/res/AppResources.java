package hk.com.lanberel.res;

import hk.com.lanberel.pchk.trade.R;

/** The fund in/out list's resources under the names its fragment uses: aliases of the app's R. */
public final class AppResources {

    public static final class LayoutRes {
        public static final int fund_io_list = R.layout.fund_io_list;
        public static final int fund_io_list_alt = R.layout.fund_io_list_alt;
        public static final int empty_view = R.layout.empty_view;
        public static final int empty_view_alt = R.layout.empty_view_alt;
    }

    public static final class IdRes {
        public static final int title_text = R.id.title_text;
        public static final int period_button = R.id.period_button;
        public static final int fund_io_list_view = R.id.fund_io_list_view;
    }

    public static final class StringRes {
        public static final int days = R.string.days;
        public static final int deposit = R.string.deposit;
        public static final int withdrawal = R.string.withdrawal;
        public static final int deposit_withdrawal = R.string.deposit_withdrawal;
        public static final int period_suffix = R.string.period_suffix;
    }
}
