/*
 * Runs one of several chart jobs chosen by kind, all reading and writing shared fields on the
 * controller. Kind 0 captures each chart's drawing cache into the controller's four bitmap fields,
 * recycling the previous ones. Kind 1 picks quote records for the selected chart type, computes
 * Bollinger, moving-average, RSI and MACD results into controller fields, and then posts an
 * OwnerActionRunnable with code 27 to the UI handler. Kinds 2 and 3 place the overbought and
 * oversold labels at RSI levels 70 and 30; kind 3 also schedules a redraw and dismisses the
 * loading dialog, and any other kind empties techChartList. Every indicator result is a map with
 * "Begin Index", "NBE" and "Data List" entries.
 */
package app.chart.tasks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import session.AppSession;
import app.trade.ui.OwnerActionRunnable;
import app.util.Period;
import data.PriceDataProvider;
import app.ui.LoadingDialog;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.FuncUnstId;
import com.tictactec.ta.lib.MInteger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ChartUpdateTask implements Runnable {
    public final int kind;
    public final SLChartingViewController controller;

    public ChartUpdateTask(SLChartingViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Backgrounds are cleared first because ChartSnapshotTask sets them to drawables
                // wrapping these same bitmaps, which are recycled just below.
                controller.priceChart.setBackground((Drawable) null);
                controller.volumeChart.setBackground((Drawable) null);
                controller.rsiChart.setBackground((Drawable) null);
                controller.macdChart.setBackground((Drawable) null);
                Bitmap bmp = controller.upIconBitmap;
                // downIconBitmap is released only when upIconBitmap is non-null; this case assigns
                // the two together.
                if (bmp != null) {
                    if (!controller.upIconBitmap.isRecycled())
                        controller.upIconBitmap.recycle();
                    controller.upIconBitmap = null;
                    if (!controller.downIconBitmap.isRecycled())
                        controller.downIconBitmap.recycle();
                    controller.downIconBitmap = null;
                }
                bmp = controller.neutralIconBitmap;
                if (bmp != null) {
                    if (!controller.neutralIconBitmap.isRecycled())
                        controller.neutralIconBitmap.recycle();
                    controller.neutralIconBitmap = null;
                }
                bmp = controller.selectedIconBitmap;
                if (bmp != null) {
                    if (!controller.selectedIconBitmap.isRecycled())
                        controller.selectedIconBitmap.recycle();
                    controller.selectedIconBitmap = null;
                }
                // Destroying the cache before reading it makes the captured bitmap reflect what
                // the chart shows now rather than an earlier cached frame.
                controller.priceChart.destroyDrawingCache();
                controller.upIconBitmap = controller.priceChart.getDrawingCache();
                controller.volumeChart.destroyDrawingCache();
                controller.downIconBitmap = controller.volumeChart.getDrawingCache();
                controller.rsiChart.destroyDrawingCache();
                controller.neutralIconBitmap = controller.rsiChart.getDrawingCache();
                controller.macdChart.destroyDrawingCache();
                controller.selectedIconBitmap = controller.macdChart.getDrawingCache();
                break;
            }
            case 1: {

                Period sltTechnicalPeriod = Period.RealTime;

                // Index 0 loads quotes with code 0 and index 1 with code 5; every other index
                // works from a 36-month load that is split into windows and cached.
                if (this.controller.chartTypeIndex == 0) {
                    this.controller.searchCounterField.getText().toString();
                    sltTechnicalPeriod.getValue();
                    String requestKey = PriceDataProvider.requestKeyFor(0);
                    List priceRecords = PriceDataProvider.loadQuotes(0, requestKey);
                    controller.quoteRecords = priceRecords;
                } else if (this.controller.chartTypeIndex == 1) {
                    this.controller.searchCounterField.getText().toString();
                    sltTechnicalPeriod.getValue();
                    String requestKey = PriceDataProvider.requestKeyFor(5);
                    List priceRecords = PriceDataProvider.loadQuotes(5, requestKey);
                    controller.quoteRecords = priceRecords;
                } else {
                    // The long history is loaded only when the chart is not ready or no windows
                    // are cached; later switches among indexes 2 to 6 reuse pendingStates without
                    // loading again.
                    if (!this.controller.chartReady || this.controller.pendingStates == null || this.controller.pendingStates.size() == 0) {
                        this.controller.searchCounterField.getText().toString();
                        sltTechnicalPeriod.getValue();
                        String requestKey = PriceDataProvider.requestKeyFor(36);
                        List priceRecords = PriceDataProvider.loadQuotes(36, requestKey);
                        this.controller.quoteRecords = priceRecords;
                        SparseArray _saTmp;
                        // A null load leaves an empty SparseArray, so the lookup below returns
                        // null, quoteRecords becomes null and no indicator is computed.
                        if (priceRecords == null) {
                            _saTmp = new SparseArray<>();
                        } else {
                            // The last record's Time is the end date. A non-null list needs at
                            // least one record, because get(size - 1) on an empty list throws
                            // IndexOutOfBoundsException.
                            Map tmp = (Map) priceRecords.get(priceRecords.size() - 1);
                            Date valueDate = (Date) tmp.get("Time");
                            DateFormat sdf = new SimpleDateFormat("yyyy,MM,dd", Locale.ENGLISH);
                            String lastQuoteTime = sdf.format(valueDate);
                            String[] strToDate = lastQuoteTime.split(",");
                            int endYear = Integer.valueOf(strToDate[0]).intValue();
                            int endMonth = Integer.valueOf(strToDate[1]).intValue();
                            int endDay = Integer.valueOf(strToDate[2]).intValue();
                            int idx1 = 0;
                            int idx3 = 0;
                            int idx6 = 0;
                            int idx12 = 0;
                            int w = 0;
                            // Each window index ends up as the last record whose date lies at
                            // least 1, 3, 6 or 12 months before the end date. For example, with
                            // endMonth 6 and endDay 15 in the same year, a quote of month 5 day 15
                            // gives dm 1 and qualifies for idx1, but month 5 day 16 does not. When
                            // no record qualifies, the index stays 0 and that window is the whole
                            // list.
                            for (int quoteLen = priceRecords.size(); w < quoteLen; w++) {
                                tmp = (Map) priceRecords.get(w);
                                valueDate = (Date) tmp.get("Time");
                                lastQuoteTime = sdf.format(valueDate);
                                strToDate = lastQuoteTime.split(",");
                                int currentYear = Integer.valueOf(strToDate[0]).intValue();
                                int currentMonth = Integer.valueOf(strToDate[1]).intValue();
                                int currentDay = Integer.valueOf(strToDate[2]).intValue();
                                // months between this quote and the last quote
                                int dm = (endYear - currentYear) * 12 + endMonth - currentMonth;
                                if (dm > 12 || dm == 12 && currentDay <= endDay) {
                                    idx12 = w;
                                }
                                if (dm > 6 || dm == 6 && currentDay <= endDay) {
                                    idx6 = w;
                                }
                                if (dm > 3 || dm == 3 && currentDay <= endDay) {
                                    idx3 = w;
                                }
                                if (dm > 1 || dm == 1 && currentDay <= endDay) {
                                    idx1 = w;
                                }
                            }
                            // Each window is a new list copied from its start index to the end of
                            // the records, keyed by its month count; key 36 holds a copy of all
                            // records.
                            _saTmp = new SparseArray<>();
                            List<Map> subList1 = new ArrayList<Map>(priceRecords.subList(idx1, priceRecords.size()));
                            _saTmp.put(1, subList1);
                            List<Map> subList3 = new ArrayList<Map>(priceRecords.subList(idx3, priceRecords.size()));
                            _saTmp.put(3, subList3);
                            List<Map> subList6 = new ArrayList<Map>(priceRecords.subList(idx6, priceRecords.size()));
                            _saTmp.put(6, subList6);
                            List<Map> subList12 = new ArrayList<Map>(priceRecords.subList(idx12, priceRecords.size()));
                            _saTmp.put(12, subList12);
                            List<Map> subList36 = new ArrayList<Map>(priceRecords);
                            _saTmp.put(36, subList36);
                        }
                        this.controller.pendingStates = _saTmp;
                        this.controller.chartReady = true;
                    }
                    // Indexes 2 to 6 map to 1, 3, 6, 12 and 36 months; any other index keeps -1,
                    // which has no key, so quoteRecords becomes null.
                    int months = -1;
                    if (this.controller.chartTypeIndex == 2) {
                        months = 1;
                    } else if (this.controller.chartTypeIndex == 3) {
                        months = 3;
                    } else if (this.controller.chartTypeIndex == 4) {
                        months = 6;
                    } else if (this.controller.chartTypeIndex == 5) {
                        months = 12;
                    } else if (this.controller.chartTypeIndex == 6) {
                        months = 36;
                    }
                    controller.quoteRecords = (List) this.controller.pendingStates.get(months);
                }
                // Every indicator below needs quoteRecords; when it is null the indicator fields
                // keep their previous values.
                if (this.controller.quoteRecords != null) {

                    // adjustmentValues entry 0 is passed whole to the Bollinger computation.
                    List timeLen = (List) this.controller.adjustmentValues.get(0);
                    controller.bollingerData = PriceDataProvider.computeBollinger(this.controller.quoteRecords, timeLen);
                    // The first string of entry 1 is the period for the TA-Lib ema call over the
                    // "Last Price" values. A record without "Last Price" throws
                    // NullPointerException on toString.
                    timeLen = (List) this.controller.adjustmentValues.get(1);
                    Integer intVal = Integer.valueOf((String) timeLen.get(0));
                    float[] inList = new float[this.controller.quoteRecords.size()];
                    for (int i = 0; i < this.controller.quoteRecords.size(); i++) {
                        Map curQuote = (Map) this.controller.quoteRecords.get(i);
                        inList[i] = Float.valueOf(curQuote.get("Last Price").toString()).floatValue();
                    }
                    MInteger outBgn = new MInteger();
                    MInteger outLen = new MInteger();
                    double[] dblOut = new double[this.controller.quoteRecords.size()];
                    // The call covers input indexes 0 to size - 1; outBgn receives the input index
                    // of the first output and outLen the count, with results packed from
                    // dblOut[0].
                    PriceDataProvider.core.ema(0, this.controller.quoteRecords.size() - 1, inList, intVal.intValue(), outBgn, outLen, dblOut);
                    List<Double> dataList = new ArrayList<Double>();
                    for (int i = 0; i < outLen.value; i++) {
                        dataList.add(dblOut[i]);
                    }
                    // In each result map, "Data List" element i belongs to quote "Begin Index" +
                    // i, and "NBE" is the element count.
                    HashMap<String, Object> resOut = new HashMap<String, Object>();
                    resOut.put("Begin Index", outBgn.value);
                    resOut.put("NBE", outLen.value);
                    resOut.put("Data List", dataList);
                    controller.smaData = resOut;

                    // The first string of entry 2 is the period for the TA-Lib sma call, which
                    // fills outBgn, outLen and dblOut the same way as the ema call above.
                    timeLen = (List) this.controller.adjustmentValues.get(2);
                    intVal = Integer.valueOf((String) timeLen.get(0));
                    inList = new float[this.controller.quoteRecords.size()];
                    for (int i = 0; i < this.controller.quoteRecords.size(); i++) {
                        Map curQuote = (Map) this.controller.quoteRecords.get(i);
                        inList[i] = Float.valueOf(curQuote.get("Last Price").toString()).floatValue();
                    }
                    outBgn = new MInteger();
                    outLen = new MInteger();
                    dblOut = new double[this.controller.quoteRecords.size()];
                    PriceDataProvider.core.sma(0, this.controller.quoteRecords.size() - 1, inList, intVal.intValue(), outBgn, outLen, dblOut);
                    dataList = new ArrayList<Double>();
                    for (int i = 0; i < outLen.value; i++) {
                        dataList.add(dblOut[i]);
                    }
                    resOut = new HashMap<String, Object>();
                    resOut.put("Begin Index", outBgn.value);
                    resOut.put("NBE", outLen.value);
                    resOut.put("Data List", dataList);
                    controller.emaData = resOut;

                    // RSI with Wilder smoothing over the last prices
                    timeLen = (List) this.controller.adjustmentValues.get(200);
                    // The RSI period is the first string of adjustmentValues entry 200.
                    int rsiPeriod = Integer.valueOf((String) timeLen.get(0));
                    inList = new float[this.controller.quoteRecords.size()];
                    for (int i = 0; i < this.controller.quoteRecords.size(); i++) {
                        Map curQuote = (Map) this.controller.quoteRecords.get(i);
                        inList[i] = Float.valueOf(curQuote.get("Last Price").toString()).floatValue();
                    }
                    dblOut = new double[this.controller.quoteRecords.size()];
                    int rsiEnd = this.controller.quoteRecords.size() - 1;
                    Core rsiCore = PriceDataProvider.core;
                    int rsiBegin;
                    int rsiCount;
                    // Every exit from this labeled block sets rsiBegin and rsiCount; each failure
                    // path sets both to 0, which leaves an empty Data List.
                    rsi: {
                        // rsiEnd is -1 when there are no quotes, which gives an empty result.
                        if (rsiEnd >= 0) {
                            int defaultPeriod = 14;
                            // Integer.MIN_VALUE means the default period of 14; any other period
                            // outside 2 to 100000 gives an empty result.
                            if (rsiPeriod == Integer.MIN_VALUE) {
                                rsiPeriod = 14;
                            } else if (rsiPeriod < 2 || rsiPeriod > 100000) {
                                rsiBegin = 0;
                                rsiCount = 0;
                                break rsi;
                            }
                            // Lookback is the period plus the RSI unstable period set in the
                            // TA-Lib core. With period 14 and unstable period 0, lookback is 14,
                            // so the first RSI belongs to quote 14, because 14 price differences
                            // need 15 prices.
                            int rsiUnstablePeriod = rsiCore.GetUnstablePeriod(FuncUnstId.Rsi);
                            int lookback;
                            if (rsiPeriod != Integer.MIN_VALUE) {
                                if (rsiPeriod < 2 || rsiPeriod > 100000) {
                                    lookback = -1;
                                } else {
                                    defaultPeriod = rsiPeriod;
                                    lookback = defaultPeriod + rsiUnstablePeriod;
                                }
                            } else {
                                lookback = defaultPeriod + rsiUnstablePeriod;
                            }
                            if (lookback > 0) {
                                rsiBegin = lookback;
                            } else {
                                rsiBegin = 0;
                            }
                            // With too few quotes, for example 10 quotes against a lookback of 14,
                            // rsiBegin exceeds rsiEnd and the result is empty.
                            if (rsiBegin <= rsiEnd) {
                                if (rsiPeriod == 1) {
                                    rsiCount = rsiEnd - rsiBegin + 1;
                                    System.arraycopy(inList, rsiBegin, dblOut, 0, rsiCount);
                                } else {
                                    // Because rsiBegin equals lookback here, today starts at quote
                                    // 0.
                                    int today = rsiBegin - lookback;
                                    double prevValue = inList[today];
                                    int remaining = rsiPeriod;
                                    today++;
                                    double prevLoss = 0.0;
                                    double prevGain = 0.0;
                                    // seed the averages with the first period
                                    while (remaining > 0) {
                                        // Losses are summed as positive amounts. For prices 10,
                                        // 12, 11 with period 2, the differences +2 and -1 give a
                                        // gain sum of 2 and a loss sum of 1, so the averages are 1
                                        // and 0.5.
                                        double value = inList[today++];
                                        double diff = value - prevValue;
                                        if (diff < 0.0) {
                                            prevLoss -= diff;
                                        } else {
                                            prevGain += diff;
                                        }
                                        remaining--;
                                        prevValue = value;
                                    }
                                    double periodLen = rsiPeriod;
                                    prevLoss = prevLoss / periodLen;
                                    prevGain = prevGain / periodLen;
                                    // After seeding, today is period + 1. With an unstable period
                                    // of 0 that is past rsiBegin, so the first value is written at
                                    // once; otherwise the unstable quotes are smoothed here
                                    // without output, and the loop below writes from quote
                                    // rsiBegin on.
                                    if (today <= rsiBegin) {
                                        while (today < rsiBegin) {
                                            double value = inList[today];
                                            double diff = value - prevValue;
                                            // Wilder smoothing gives new average = (old average *
                                            // (period - 1) + current move) / period.
                                            double factor = rsiPeriod - 1;
                                            double loss = prevLoss * factor;
                                            double gain = prevGain * factor;
                                            if (diff < 0.0) {
                                                loss -= diff;
                                            } else {
                                                gain += diff;
                                            }
                                            prevLoss = loss / periodLen;
                                            prevGain = gain / periodLen;
                                            today++;
                                            prevValue = value;
                                        }
                                        rsiCount = 0;
                                    } else {
                                        double total = prevGain + prevLoss;
                                        // A total within 1e-8 of zero means flat prices; RSI is
                                        // then written as 0 instead of dividing by almost nothing.
                                        // In the seeding example above, 1 / 1.5 * 100 gives about
                                        // 66.67.
                                        if (-1e-08 < total && total < 1e-08) {
                                            dblOut[0] = 0.0;
                                        } else {
                                            dblOut[0] = prevGain / total * 100.0;
                                        }
                                        rsiCount = 1;
                                    }
                                    // Each remaining quote adds one value, so dblOut[k] belongs to
                                    // quote rsiBegin + k.
                                    while (today <= rsiEnd) {
                                        double value = inList[today++];
                                        double diff = value - prevValue;
                                        double factor = rsiPeriod - 1;
                                        double loss = prevLoss * factor;
                                        double gain = prevGain * factor;
                                        if (diff < 0.0) {
                                            loss -= diff;
                                        } else {
                                            gain += diff;
                                        }
                                        prevLoss = loss / periodLen;
                                        prevGain = gain / periodLen;
                                        double total = prevGain + prevLoss;
                                        if (-1e-08 < total && total < 1e-08) {
                                            dblOut[rsiCount++] = 0.0;
                                        } else {
                                            dblOut[rsiCount++] = prevGain / total * 100.0;
                                        }
                                        prevValue = value;
                                    }
                                }
                            } else {
                                rsiBegin = 0;
                                rsiCount = 0;
                            }
                        } else {
                            rsiBegin = 0;
                            rsiCount = 0;
                        }
                    }
                    dataList = new ArrayList<Double>();
                    for (int i = 0; i < rsiCount; i++) {
                        dataList.add(dblOut[i]);
                    }
                    resOut = new HashMap<String, Object>();
                    resOut.put("Begin Index", rsiBegin);
                    resOut.put("NBE", rsiCount);
                    resOut.put("Data List", dataList);
                    controller.rsiData = resOut;

                    // MACD line, signal line and histogram
                    timeLen = (List) this.controller.adjustmentValues.get(201);
                    // Entry 201 holds three strings: the fast, slow and signal periods in that
                    // order.
                    int fastVal = Integer.valueOf((String) timeLen.get(0));
                    int slowVal = Integer.valueOf((String) timeLen.get(1));
                    int sigVal = Integer.valueOf((String) timeLen.get(2));
                    inList = new float[this.controller.quoteRecords.size()];
                    for (int i = 0; i < this.controller.quoteRecords.size(); i++) {
                        Map curQuote = (Map) this.controller.quoteRecords.get(i);
                        inList[i] = Float.valueOf(curQuote.get("Last Price").toString()).floatValue();
                    }
                    double[] macdOut = new double[this.controller.quoteRecords.size()];
                    double[] sigOut = new double[this.controller.quoteRecords.size()];
                    double[] histOut = new double[this.controller.quoteRecords.size()];
                    int macdEnd = this.controller.quoteRecords.size() - 1;
                    Core macdCore = PriceDataProvider.core;
                    int macdCount;
                    int macdBegin;
                    macd: {
                        if (macdEnd >= 0) {
                            // Integer.MIN_VALUE selects the defaults 12, 26 and 9; otherwise the
                            // fast and slow periods must lie in 2 to 100000 and the signal period
                            // in 1 to 100000, or the result is empty.
                            if (fastVal == Integer.MIN_VALUE) {
                                fastVal = 12;
                            } else if (fastVal < 2 || fastVal > 100000) {
                                macdCount = 0;
                                macdBegin = 0;
                                break macd;
                            }
                            if (slowVal == Integer.MIN_VALUE) {
                                slowVal = 26;
                            } else if (slowVal < 2 || slowVal > 100000) {
                                macdCount = 0;
                                macdBegin = 0;
                                break macd;
                            }
                            if (sigVal == Integer.MIN_VALUE) {
                                sigVal = 9;
                            } else if (sigVal < 1 || sigVal > 100000) {
                                macdCount = 0;
                                macdBegin = 0;
                                break macd;
                            }
                            MInteger slowBegin = new MInteger();
                            MInteger slowCount = new MInteger();
                            MInteger fastBegin = new MInteger();
                            MInteger fastCount = new MInteger();
                            // from here fastVal holds the longer period and slowVal the shorter one
                            if (slowVal >= fastVal) {
                                // With fast 12 and slow 26, the swap leaves fastVal 26 and slowVal
                                // 12, so slowK is 2 / 27 for the longer EMA and fastK is 2 / 13
                                // for the shorter one; equal periods swap with no effect.
                                int swap = slowVal;
                                slowVal = fastVal;
                                fastVal = swap;
                            }
                            double slowK;
                            if (fastVal != 0) {
                                slowK = 2.0 / (fastVal + 1);
                            } else {
                                slowK = 0.075;
                                fastVal = 26;
                            }
                            double fastK;
                            if (slowVal != 0) {
                                fastK = 2.0 / (slowVal + 1);
                            } else {
                                fastK = 0.15;
                                slowVal = 12;
                            }
                            // The first MACD output needs the longer EMA's lookback plus the
                            // signal EMA's lookback. With 26 and 9 and no unstable period, that is
                            // 25 + 8 = 33.
                            int signalLookback = macdCore.emaLookback(sigVal);
                            macdBegin = macdCore.emaLookback(fastVal) + signalLookback;
                            if (macdBegin <= 0) {
                                macdBegin = 0;
                            }
                            // With at most macdBegin quotes there is no output, and the result is
                            // empty.
                            if (macdBegin > macdEnd) {
                                macdCount = 0;
                                macdBegin = 0;
                            } else {
                                // The temporary buffers start signalLookback values before
                                // macdBegin so that the signal EMA can warm up. With 100 quotes
                                // and a begin of 33, outSize is 67, tempSize is 75 and tempStart
                                // is 25.
                                int outSize = macdEnd - macdBegin + 1;
                                int tempSize = outSize + signalLookback;
                                double[] fastBuffer = new double[tempSize];
                                double[] slowBuffer = new double[tempSize];
                                int tempStart = macdBegin - signalLookback;
                                // slowBuffer receives the longer-period EMA and fastBuffer the
                                // shorter one, both over tempStart to macdEnd.
                                macdCore.TA_INT_EMA(tempStart, macdEnd, inList, fastVal, slowK, slowBegin, slowCount, slowBuffer);
                                macdCore.TA_INT_EMA(tempStart, macdEnd, inList, slowVal, fastK, fastBegin, fastCount, fastBuffer);
                                int produced;
                                // The subtraction below pairs values by position, so it runs only
                                // when both EMAs start at tempStart and each produced tempSize
                                // values; otherwise the result is empty.
                                if (slowBegin.value == tempStart && fastBegin.value == tempStart && (produced = slowCount.value) == fastCount.value && produced == tempSize) {
                                    // fastBuffer becomes the MACD line, the shorter EMA minus the
                                    // longer EMA.
                                    for (int i = 0; i < slowCount.value; i++) {
                                        fastBuffer[i] -= slowBuffer[i];
                                    }
                                    // Dropping the first signalLookback MACD values aligns
                                    // macdOut[0] with quote macdBegin.
                                    System.arraycopy(fastBuffer, signalLookback, macdOut, 0, outSize);
                                    // The signal EMA runs over the whole MACD buffer; its output
                                    // starts after signalLookback values, so sigOut[0] also
                                    // belongs to quote macdBegin. fastBegin and fastCount are
                                    // reused to receive it.
                                    macdCore.TA_INT_EMA(0, slowCount.value - 1, fastBuffer, sigVal, 2.0 / (sigVal + 1), fastBegin, fastCount, sigOut);
                                    int i = 0;
                                    // macdCount takes the signal output count before the bound
                                    // check, so it is set even when that count is 0; each
                                    // histogram value is MACD minus signal at the same position.
                                    while (true) {
                                        macdCount = fastCount.value;
                                        if (i >= macdCount) {
                                            break;
                                        }
                                        histOut[i] = macdOut[i] - sigOut[i];
                                        i++;
                                    }
                                } else {
                                    macdCount = 0;
                                    macdBegin = 0;
                                }
                            }
                        } else {
                            macdCount = 0;
                            macdBegin = 0;
                        }
                    }
                    // Each Data List entry is one quote's map of MACD, signal and histogram
                    // values, starting at quote macdBegin.
                    List<Map<String, Object>> macdList = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < macdCount; i++) {
                        HashMap<String, Object> itemOut = new HashMap<String, Object>();
                        itemOut.put("MACD", macdOut[i]);
                        itemOut.put("MACD Signal", sigOut[i]);
                        itemOut.put("MACD Hist", histOut[i]);
                        macdList.add(itemOut);
                    }
                    resOut = new HashMap<String, Object>();
                    resOut.put("Begin Index", macdBegin);
                    resOut.put("NBE", macdCount);
                    resOut.put("Data List", macdList);
                    controller.macdData = resOut;
                }
                // The follow-up is posted to the UI handler whether or not quoteRecords was
                // loaded.
                AppSession.getHandlerUI().post(new OwnerActionRunnable(this, 27));
                break;
            }
            case 2: {
                controller.overboughtLabel.setActive(true);
                controller.oversoldLabel.setActive(true);
                int layoutValue = 10000;
                // A zero label width means the labels are not laid out yet, so they are moved to
                // left 10000 instead of being placed.
                if (controller.overboughtLabel.getWidth() != 0) {
                    // The right edge of each label is aligned with the x pixel of the bottom axis
                    // maximum.
                    int left = controller.rsiChart.getAxes().getBottom().calcXPosValue(controller.rsiChart.getAxes().getBottom().getMaximum());
                    //noinspection ConstantConditions
                    int labelWidth = controller.overboughtLabel.getWidth();
                    controller.overboughtLabel.setLeft(left - labelWidth);

                    // labelWidth is reused here for the y pixel of RSI 70; subtracting the label
                    // height puts the overbought label's bottom on that line.
                    labelWidth = controller.rsiChart.getAxes().getLeft().calcYPosValue(70.0);
                    //noinspection ConstantConditions
                    int labelHeight = controller.overboughtLabel.getHeight();
                    controller.overboughtLabel.setTop(labelWidth - labelHeight);

                    left = controller.rsiChart.getAxes().getBottom().calcXPosValue(controller.rsiChart.getAxes().getBottom().getMaximum());
                    //noinspection ConstantConditions
                    labelWidth = controller.oversoldLabel.getWidth();
                    controller.oversoldLabel.setLeft(left - labelWidth);

                    // The oversold label's top sits on the y pixel of RSI 30, so it hangs below
                    // that line.
                    labelWidth = controller.rsiChart.getAxes().getLeft().calcYPosValue(30.0);
                    controller.oversoldLabel.setTop(labelWidth);

                    controller.overboughtLabel.setActive(true);
                    controller.oversoldLabel.setActive(true);
                } else {
                    controller.overboughtLabel.setLeft(layoutValue);
                    controller.oversoldLabel.setLeft(layoutValue);
                }
                break;
            }
            case 3: {
                // Labels are placed only when the axis maximum maps to a nonzero x pixel; the
                // redraw and dialog dismissal run either way.
                if (controller.rsiChart.getAxes().getBottom().calcXPosValue(controller.rsiChart.getAxes().getBottom().getMaximum()) != 0) {
                    int left = controller.rsiChart.getAxes().getBottom().calcXPosValue(controller.rsiChart.getAxes().getBottom().getMaximum());
                    //noinspection ConstantConditions
                    int labelWidth = controller.overboughtLabel.getWidth();
                    controller.overboughtLabel.setLeft(left - labelWidth);

                    labelWidth = controller.rsiChart.getAxes().getLeft().calcYPosValue(70.0);
                    //noinspection ConstantConditions
                    int labelHeight = controller.overboughtLabel.getHeight();
                    controller.overboughtLabel.setTop(labelWidth - labelHeight);

                    controller.overboughtLabel.setActive(true);

                    left = controller.rsiChart.getAxes().getBottom().calcXPosValue(controller.rsiChart.getAxes().getBottom().getMaximum());
                    //noinspection ConstantConditions
                    labelWidth = controller.oversoldLabel.getWidth();
                    controller.oversoldLabel.setLeft(left - labelWidth);
                    labelWidth = controller.rsiChart.getAxes().getLeft().calcYPosValue(30.0);
                    controller.oversoldLabel.setTop(labelWidth);
                    controller.oversoldLabel.setActive(true);
                }
                controller.scheduleRedraw();
                LoadingDialog ld = LoadingDialog.getInstance();
                ld.dismiss();
                break;
            }
            default: {
                //noinspection ConstantConditions
                controller.techChartList.removeAllViews();
                break;
            }
        }
    }
}
