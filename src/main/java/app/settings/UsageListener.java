package app.settings;

import java.util.ArrayList;

/** Receives the HKEX quote-meter figures and subscription decisions from QuoteMeterUsage. */
public interface UsageListener {
    void onUsageUpdate(int remaining, int limit, int used);

    void onUsageList(String usageMode, int usageType, ArrayList<String> subs, ArrayList<String> unsubs);
}
