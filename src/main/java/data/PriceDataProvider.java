package data;

import app.quote.util.ChartUrlConfig;

import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The technical chart's price records, from the chart server that user_setting's NVChartURLMapping names
 * (ChartUrlConfig): one record a line, "time,open,high,low,last,volume"; and TA-Lib for the indicators.
 */
public final class PriceDataProvider {
    public static final Core core = new Core();
    public static final String[] timeFormats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd"};

    // The chart URL for a period (0 intraday, 5 five days, 36 months of daily prices).
    public static String requestKeyFor(int period) {
        String url = ChartUrlConfig.getDefault().getChartFormatedURL();
        return url.contains("%s") ? String.format(url, String.valueOf(period)) : url;
    }

    // Runs on the chart's worker thread; null when nothing could be read.
    public static List loadQuotes(int period, String url) {
        ArrayList<HashMap<String, Object>> records = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split(",");
                if (fields.length < 6) {
                    continue;
                }
                Date time = parseTime(fields[0].trim());
                if (time == null) {
                    continue;
                }
                HashMap<String, Object> record = new HashMap<>();
                record.put("Time", time);
                record.put("Open Price", fields[1].trim());
                record.put("High Price", fields[2].trim());
                record.put("Low Price", fields[3].trim());
                record.put("Last Price", fields[4].trim());
                record.put("Volume", Long.valueOf(fields[5].trim()));
                records.add(record);
            }
            reader.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return records.isEmpty() ? null : records;
    }

    public static Date parseTime(String text) {
        for (String format : timeFormats) {
            ParsePosition position = new ParsePosition(0);
            Date date = new SimpleDateFormat(format, Locale.ENGLISH).parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    // Bollinger band of the last prices (period, deviations up, deviations down; 2 where not given):
    // {Begin Index, NBE, Data List of {Mid Band, Upper Band, Low Band}}, the bands as distances from the mid band.
    public static HashMap<String, Object> computeBollinger(List records, List periods) {
        float[] prices = new float[records.size()];
        for (int i = 0; i < records.size(); i++) {
            prices[i] = Float.parseFloat(((Map) records.get(i)).get("Last Price").toString());
        }
        int period = Integer.parseInt(periods.get(0).toString());
        double devUp = periods.size() > 1 ? Double.parseDouble(periods.get(1).toString()) : 2;
        double devDown = periods.size() > 2 ? Double.parseDouble(periods.get(2).toString()) : devUp;
        MInteger begin = new MInteger();
        MInteger count = new MInteger();
        double[] upper = new double[prices.length];
        double[] mid = new double[prices.length];
        double[] lower = new double[prices.length];
        core.bbands(0, prices.length - 1, prices, period, devUp, devDown, MAType.Sma, begin, count, upper, mid, lower);
        ArrayList<HashMap<String, Double>> data = new ArrayList<>();
        for (int i = 0; i < count.value; i++) {
            HashMap<String, Double> band = new HashMap<>();
            band.put("Mid Band", mid[i]);
            band.put("Upper Band", upper[i] - mid[i]);
            band.put("Low Band", mid[i] - lower[i]);
            data.add(band);
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("Begin Index", begin.value);
        result.put("NBE", count.value);
        result.put("Data List", data);
        return result;
    }
}
