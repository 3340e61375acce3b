package app.tabs;

public final class IntArrayPair implements HelpClickListener, CoInfoBalancesFragment {
    public int[] pageOffsets;
    public int[] pageSizes;
}
