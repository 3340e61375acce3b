package indicators;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * The technical chart's indicators, by id (group * 100 + item): their titles and parameters
 * ("n title", "n min", "n max", "n current"; "n max" 0 for a parameter the indicator lacks).
 * Group 0 the price overlays (Bollinger band, EMA, SMA, as SLChartingViewController shows ids 0, 1, 2),
 * group 2 the oscillators (RSI, MACD).
 */
public final class IndicatorCatalog {
    public int groupCount;
    public final SparseArray<Integer> itemCounts = new SparseArray<>();
    public final SparseArray<String> groupTitles = new SparseArray<>();
    public final SparseArray<HashMap<String, String>> itemInfo = new SparseArray<>();

    public void load() {
        this.itemCounts.clear();
        this.groupTitles.clear();
        this.itemInfo.clear();
        this.groupTitles.put(0, "Overlays");
        this.itemCounts.put(0, 3);
        this.groupTitles.put(1, "");
        this.itemCounts.put(1, 0);
        this.groupTitles.put(2, "Indicators");
        this.itemCounts.put(2, 2);
        this.groupCount = 3;
        put(0, "Bollinger Band", new String[]{"Period", "Up", "Down"}, new int[]{20, 2, 2});
        put(1, "EMA", new String[]{"Period"}, new int[]{20});
        put(2, "SMA", new String[]{"Period"}, new int[]{10});
        put(200, "RSI", new String[]{"Period"}, new int[]{14});
        put(201, "MACD", new String[]{"Fast", "Slow", "Signal"}, new int[]{12, 26, 9});
    }

    private void put(int id, String title, String[] names, int[] defaults) {
        HashMap<String, String> info = new HashMap<>();
        info.put("title", title);
        for (int param = 1; param <= 3; param++) {
            boolean has = param <= names.length;
            info.put(param + " title", has ? names[param - 1] : "");
            info.put(param + " min", has ? "1" : "0");
            info.put(param + " max", has ? "200" : "0");
            info.put(param + " current", has ? String.valueOf(defaults[param - 1]) : "0");
        }
        this.itemInfo.put(id, info);
    }
}
