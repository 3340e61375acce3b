/*
 * Turns an offset in trading minutes into a clock time using sessionTimes, a flat array of start
 * and end minutes per session. It also declares abstract price and volume getters for subclasses.
 * getFocusTime formats the current index, which setIndex keeps within the data size.
 */
package app.quote;

public abstract class TradingSession extends SessionQuoteRequest {
    // 把交易时段内的第几分钟换算成 HH:mm
    public final String formatTime(int pointedTimes) {
        int mins = 0;
        int pointedTimeCount = 0;
        int ft;
        int ct;
        int diffStartLast;
        if(this.sessionTimes != null) {
            ft = this.sessionTimes.length / 2;

            // Walks the sessions in order and adds each length to pointedTimeCount until the
            // offset falls inside one; e.g. with {570, 690, 780, 900}, offset 150 skips 120
            // minutes and gives 780 + 30 = 810.
            for(ct = 0; ct < ft; ++ct) {
                mins = this.sessionTimes[ct * 2];
                short lastMins = this.sessionTimes[ct * 2 + 1];
                diffStartLast = lastMins - mins;
                // An offset equal to the end of a session matches that session's end first, so 120
                // gives 690, not 780.
                if (pointedTimeCount <= pointedTimes && pointedTimes <= pointedTimeCount + diffStartLast) {
                    mins += pointedTimes - pointedTimeCount;
                    break;
                }

                pointedTimeCount += diffStartLast;
                mins = 0;
            }
        }

        // An offset past every session, a null sessionTimes, or a computed minute of 0 all give
        // "00:00".
        if(mins == 0){
            return "00:00";
        }
        StringBuffer sb = new StringBuffer();
        // Wraps the minute into one day and lifts negative values by 1440; the hour is not
        // zero-padded, so 810 gives "13:30" and 545 gives "9:05".
        ft = mins % 1440;
        if (ft < 0) {
            ft += 1440;
        }

        ct = ft / 60;
        diffStartLast = ft % 60;
        sb.append(ct);
        sb.append(":");
        if (diffStartLast < 10) {
            sb.append("0");
        }

        sb.append(diffStartLast);
        return sb.toString();
    }

    public String getFocusTime() {
        return this.formatTime(this.index);
    }

    public TradingSession(int category, int type) {
        super(category, type);
    }

    public abstract float getCurrentPrice();
    public abstract float getCurrentAveragePrice();
    public abstract float getMaxPrice();
    public abstract float getMinPrice();
    public abstract float getTopDealAmountDuringPointedTimes();
    public abstract float getBottomDealAmountDuringPointedTimes();
    public abstract long getCurrentTotal();
    public abstract long getCurrentTotal2();
    public abstract long getCurrentTotal3();
    public abstract String getCurrentPriceStr() ;
    public abstract String getCurrentAveragePriceStr() ;
    public abstract String getMaxPriceStr() ;
    public abstract String getMinPriceStr() ;
    public abstract String getCurrentTotalStr() ;
    public abstract String getCurrentTotal2Str() ;
    }
