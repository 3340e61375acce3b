package app.callback;

/** Runs after the quote screen is shown and laid out: the chart of the shown code loads (onChartLayoutResized). */
public final class FragmentTask implements Runnable {
    public final int kind;
    public final QuoteDetailFragment fragment;

    public FragmentTask(QuoteDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                if (this.fragment.isAdded()) {
                    this.fragment.onChartLayoutResized();
                }
                return;
        }
    }
}
