package app.auth;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of a PIN row while its PIN is shown (AuthCountDownTimer 3 hides it again when the time is over):
 * the PIN (primaryView), the hint shown instead (secondaryView), the seconds left and their bar, the row's key
 * parts (keyParts[3] is the account) and the list it belongs to.
 */
public final class ProgressHolder {
    public View primaryView;
    public View secondaryView;
    public TextView timerText;
    public ProgressBar progressBar;
    public String[] keyParts;
    public PinListAdapter authFlow;
}
