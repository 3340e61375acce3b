/*
 * Draws an intraday price line chart above a volume bar chart, with price and percentage scales,
 * session time labels and a cursor that shows tip boxes and reports the pointed data to a Handler.
 * setStock fixes the trading sessions, xRange, time labels, side paddings and label row height,
 * and setData supplies the series and its point count; onDraw reads all of these, so both are
 * expected before the first draw with data. onDraw also records the price line's left edge and
 * width, which indexAt uses to turn a touch x into a 1-based cursorIndex, so cursor mapping
 * depends on an earlier draw. Touch and trackball events change cursorIndex and request a redraw,
 * except in fragment mode, where a tap opens the chart activity instead.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.quote.util.ChartColors;

import helper.StringUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.xml.model.LanberelStock;

import java.util.ArrayList;

import app.market.request.PriceVolumeSeries;

import app.quote.PriceFormat;
import app.quote.TradingSession;

import session.TradePeriod;

import app.settings.AppSettings;

import app.market.CodeInfo;
import app.trade.ui.OwnerActionRunnable;

import app.util.AppUtils;

/**
 * Every field is public and is changed through setters, touch handlers or onDraw itself; all
 * painting happens in onDraw with one shared Paint whose color, style, stroke, alignment and size
 * are reset before each drawing step.
 */
public class FenshiView extends View
{
    public Context           context     = null;
    public LanberelStock        stock       = null;            // stock as data source
    public PriceVolumeSeries dataSource  = null;            // price series data source

    public int            textSize    = 14;               // base text size
    public int            textHeight  = 0;
    /**
     * A value of 0 means no override; onDraw then places the top and bottom of the price scale 1%
     * above and below the previous close.
     */
    public double         maxPriceOverride = 0.0;
    public double         minPriceOverride = 0.0;

    /**
     * Recorded by onDraw on every draw with data and read by indexAt; they stay 0 until the first
     * such draw, so touches before it give no useful index.
     */
    public int            lineStartX;
    public int            lineTopY;
    public int            lineBottomY;
    public int            lineWidth;

    /**
     * Compared with "fragment" in onTouchEvent; any other value enables the cursor handling.
     */
    public String         mode        = "view";           // mode: view | fragment
    public String         exchange;                       // for fragment, to pass parameter
    public String         product;                        // code, with exchange, to pass as parameter for page jump

    /**
     * When non-null, onDraw reads the curve prices from here by point index and casts each element
     * to Double, so it needs an entry for every index from 1 to dataSize - 1.
     */
    public ArrayList      priceArray  = null;
    /**
     * Read by cursorIndex - 1 for the bottom time tip; a missing entry or a wrong element type is
     * caught there and shows an empty string.
     */
    public ArrayList      timeArray   = null;

    /**
     * Labels of the time axis
     */
    public String[]       timeLabels  = null;
    /**
     * Filled by setStock with TradePeriod entries; onDraw calls size() on it without a null check,
     * so setStock must have run before a draw reaches the time labels.
     */
    public ArrayList      sessions    = null;

    /**
     * Default labels of the time axis
     */
    public final String[] defaultTimeLabels = new String[]{ "9:30", "12:00/13:00", "16:00" };

    /**
     * Only its presence matters in the shown drawing code: when non-null, onDraw widens the price
     * scale using overlapPrevClosePrice.
     */
    public  TradingSession       overlapData = null; // only for compare
    /**
     * Dash of 4 pixels followed by a gap of 2, used for the previous-close line.
     */
    public final DashPathEffect   dashEffect  = new DashPathEffect(new float[]{4,2}, 0);

    public int cursorIndex = 0;        // ==0, cursor hidden; 1 .. dataSize, cursor at Point(Index-1)
    /**
     * Cached by setData from the series; it bounds the curve and bar loops, the trackball
     * wrap-around and the clamp in indexAt.
     */
    public int dataSize    = 0;        // number of time points in dataSource
    /**
     * 需要显示的X轴宽度
     */
    public int xRange      = 330;

    public int leftPadding  = 0;      // reserve place as price string size
    public int rightPadding = 0;      // reserve place as percentage string size
    public boolean landscape = false;  // is landscape

    /**
     * Receives what = 987 with the cursor point's data on each landscape cursor draw, and what =
     * 988 when the finger lifts while the cursor is shown.
     */
    public Handler messageHandler;

    // for cursor bubble for quick tip
    public float   graypointX;
    public float   graypointY;
    public int     graypointWidth;
    public int     graypointHeight;
    public float   cursorX = 0.0f;
    /**
     * Set only when the landscape cursor is drawn; a fresh bitmap is decoded on each such draw and
     * the previous one is recycled first.
     */
    public Bitmap  graypointBitmap = null;

    // 共用画笔
    public final Paint paint;
    // 共用标签Typeface
    public static final Typeface labelTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

    /**
     * Clickable and focusable so the view receives touch and trackball events.
     */
    public FenshiView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.paint   = new Paint();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The field's initial 14 is replaced here by a dimension value, truncated to int.
        this.textSize = (int) (getResources().getDimension(hk.com.lanberel.pchk.trade.R.dimen.default_large_padding));
        getResources().getDimension(hk.com.lanberel.pchk.trade.R.dimen.text_medium_2);
    }

    /**
     * Shrinks the text size when the longer label exceeds 6 characters
     */
    public final int textSizeFor(String label1, String label2)
    {
        // Scales the base size down in proportion when the longer label has more than 6
        // characters, and keeps it otherwise. Example: labels of 8 and 5 characters with textSize
        // 24 give maxLen 8, and 8 / 6 > 1, so the result is (int) (24 * 6 / 8.0) = 18. Both labels
        // must be non-null.
        int   newTextSize = this.textSize;
        int   label1Len   = label1.length();
        float maxLen      = label1.length()<label2.length() ? label2.length() : label1Len ;
        if (maxLen/6 > 1.0f)
        {
            return (int) (this.textSize*6/maxLen);
        }
        return newTextSize;
    }

    /**
     * Draws in a fixed order: frame and price curve, dashed previous-close line, price and
     * percentage labels, the landscape cursor with its price tip and Handler message, the volume
     * bars and their cursor line, the time labels, and last the time tip below the price area.
     */
    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Without both a series and a stock, nothing beyond the base View drawing is done.
        if(null == dataSource || null == stock) return;

        // 查询画布的信息
        int width  = getWidth();
        int height = getHeight();

        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(labelTypeface);

        // bottom of the price area, height of the volume area
        int physicalBottom   = (height * 7) / 10;
        // The price area takes the top 70% of the height, and textHeight is kept free below it for
        // the time labels. Example: height 500 and textHeight 30 give physicalBottom 350,
        // volumeTop 380 and volumeHeight 120.
        int volumeHeight     = (height * 3) / 10 - textHeight;
        int volumeTop        = physicalBottom + textHeight;

        if( AppUtils.isCommandCode(stock.getCodeType()) )
        {
            // For command codes the price area extends down to the label row and height stays the
            // full view height, so the volume section below starts at the view's bottom edge.
            physicalBottom  = height - textHeight;
        }
        else
        {
            // from here on, height is the top of the volume area
            height = volumeTop;
        }

        paint.setStrokeWidth(2.0f);
        // In landscape the right padding is kept free for the percentage labels; in portrait the
        // chart runs to the right edge.
        int chartRight = landscape ? width - rightPadding : width;

        int priceBottomY;

        // draw price series curve
        if (dataSource == null)
        {
            priceBottomY = physicalBottom;
        }
        else
        {
            int left      = leftPadding;
            // The curve starts one pixel right of the frame line.
            int plotLeft  = left + 1;
            int plotWidth = chartRight - plotLeft;
            paint.setColor(0xffd6d6d9);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0f);
            paint.setAntiAlias(false);

            priceBottomY = physicalBottom;
            if( landscape )
            {
                // Landscape draws left, right and top frame lines; both orientations draw the
                // bottom line just after.
                canvas.drawLine(left, 0, left, physicalBottom, paint);
                canvas.drawLine(left + plotWidth, 0, left + plotWidth, physicalBottom, paint);
                canvas.drawLine(left, 0, left + plotWidth, 0, paint);
            }

            canvas.drawLine(left, physicalBottom, left + plotWidth, physicalBottom, paint);

            // Recorded before plotWidth is narrowed below, so indexAt maps touches over a width 2
            // pixels wider in landscape than the one the curve is spread over.
            lineStartX = left;
            lineTopY = 0;
            lineWidth = plotWidth;
            lineBottomY = physicalBottom;

            // The price-to-y mapping adds 1, so prices from maxPrice down to minPrice land between
            // y = 1 and y = gridHeight + 1, just above the bottom frame line.
            int gridHeight  = physicalBottom - 2;
            if( landscape )
            {
                plotWidth -= 2;
            }

            double maxPrice    = maxPriceOverride;
            double minPrice    = minPriceOverride;
            double prevClosePrice = stock.getPrevClosePrice();
            // Example: previous close 100 with no overrides gives a scale from 99 to 101. With a
            // previous close of 0 both ends become 0, and the next check lifts the top to 0.1 so
            // priceRange is never zero in that case.
            if (maxPrice == 0) {
                maxPrice = prevClosePrice * 0.01 + prevClosePrice ;
            }
            if (minPrice == 0) {
                minPrice = prevClosePrice - prevClosePrice * 0.01 ;
            }
            if (maxPrice == minPrice && maxPrice == prevClosePrice) {
                maxPrice = prevClosePrice + 0.1;
            }

            double maxPricePercentage;
            double minPricePercentage;
            // With overlap data, both price scales are compared by their upward swing from each
            // previous close, and this stock's scale is widened when the overlap's swing is
            // larger, so both can share one percentage axis.
            if (overlapData != null) {
                maxPricePercentage = (maxPrice - prevClosePrice )/prevClosePrice;

                double newMaxPrice = maxPriceOverride;
                double newMinPrice = minPriceOverride;
                if (newMaxPrice == 0) {
                    newMaxPrice = overlapPrevClosePrice * 0.01 + overlapPrevClosePrice ;
                }
                if (newMinPrice == 0) {
                    newMinPrice = overlapPrevClosePrice - overlapPrevClosePrice * 0.01 ;
                }
                if (newMaxPrice == newMinPrice && newMaxPrice == overlapPrevClosePrice) {
                    newMaxPrice = overlapPrevClosePrice + 0.1;
                }
                // Makes the overlap range symmetric around its previous close by using the larger
                // side. Example: close 50, top 51, bottom 49.5 gives topSpace 1 and bottomSpace
                // 0.5, so the bottom moves to 49.
                double bottomSpace = overlapPrevClosePrice - newMinPrice;
                double topSpace    = newMaxPrice - overlapPrevClosePrice;
                if (topSpace > bottomSpace) {
                    newMinPrice = overlapPrevClosePrice - topSpace;
                } else {
                    newMaxPrice = bottomSpace + overlapPrevClosePrice;
                }
                // Despite its name, this holds the overlap's upward swing as a fraction of its
                // previous close.
                minPricePercentage = (newMaxPrice - overlapPrevClosePrice )/overlapPrevClosePrice;
                double ratio = -1;
                // The ratio stays -1 when either swing is zero, so no widening happens.
                if (maxPricePercentage != 0 && minPricePercentage != 0) {
                    ratio = minPricePercentage/maxPricePercentage;
                }
                // Both distances from the previous close are multiplied by the ratio. Example: own
                // swing 1%, overlap swing 2% gives ratio 2, so a 99 to 101 scale around 100
                // becomes 98 to 102.
                if (ratio > 1) {
                    minPrice = prevClosePrice  - (prevClosePrice -minPrice)*ratio;
                    maxPrice = prevClosePrice  + (maxPrice - prevClosePrice )*ratio;
                }
            }
            else
            {
                minPricePercentage = 0;
                maxPricePercentage = 0;
            }

            paint.setColor(0xff4885be);
            paint.setStrokeWidth(2.5f);
            Path path = new Path();
            Path pathFill = new Path();
            // The series is read by moving its index with setIndex and then calling the getCurrent
            // methods, so every read below is preceded by a setIndex.
            dataSource.setIndex(0);
            float startPrice = dataSource.getCurrentPrice();
            // A zero first price starts the line at the previous close.
            if (0 == startPrice)
            {
               startPrice = stock.getPrevClosePrice();
            }
            double priceRange = maxPrice - minPrice;
            // Example: scale 99 to 101, gridHeight 348 and a price of 100 give y = 1 * 348 / 2 + 1
            // = 175.
            float tempY = (float) ((maxPrice - startPrice) * gridHeight / priceRange + 1);
            float startX = plotLeft;
            path.moveTo(startX, tempY);
            pathFill.moveTo(startX, tempY + 1);

            float tempX = 0;
            // Point 0 is the moveTo above. Each point advances plotWidth / xRange pixels, so a
            // series shorter than xRange fills only part of the width. Example: plotWidth 660 and
            // xRange 330 put point 10 at startX + 20.
            for (int i0 = 1; i0 < dataSize; i0++) {
                dataSource.setIndex(i0);
                tempX = (float) i0 * plotWidth / xRange + startX;

                double singlePrice;
                // When priceArray is set it supplies the price, but the series index is still
                // moved so other reads stay aligned.
                if (priceArray != null) {
                    singlePrice = (Double) priceArray.get(i0);
                } else {
                    singlePrice = dataSource.getCurrentPrice();
                }
                float yy = (float) ((maxPrice - singlePrice) * gridHeight / priceRange + 1);
                // A zero price repeats the previous y, keeping the line flat across gaps in
                // trading.
                if (0 == singlePrice )
                {
                    yy = tempY;
                }
                path.lineTo(tempX, yy);
                pathFill.lineTo(tempX, yy + 1);
                tempY = yy;
            }
            paint.setAntiAlias(true);
            canvas.drawPath(path, paint);
            pathFill.lineTo(tempX, lineBottomY + 1);
            pathFill.lineTo(startX, lineBottomY + 1);

            // Indicates the previous close line
            paint.setPathEffect(dashEffect);
            paint.setColor(0xffcd9697);
            // The dashed previous-close line uses the same mapping as the curve.
            float prevCloseY = (float) ((maxPrice - stock.getPrevClosePrice()) * gridHeight / priceRange + 1);
            int plotRight = plotLeft + plotWidth;
            canvas.drawLine(startX, prevCloseY, plotRight, prevCloseY, paint);
            paint.setPathEffect(null);

            double labelMinPrice;
            // With overlap data and no upward swing of its own, both labels come from the
            // overlap's swing applied to this stock's previous close. Example: swing 0.02 and
            // close 100 give labels 102 and 98. The curve is already drawn, so only labels use the
            // changed maxPrice.
            if (overlapData != null && maxPricePercentage == 0) {
                labelMinPrice = (1.0 - minPricePercentage) * prevClosePrice;
                maxPrice = (minPricePercentage + 1.0) * prevClosePrice ;
            } else {
                labelMinPrice = minPrice;
            }

            // vertical scales
            paint.setColor(0xff9d9d9d);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setStyle(Paint.Style.FILL);

            String maxPriceStr = PriceFormat.getFormat(stock.getCodeInfo()).format(maxPrice);
            String minPriceStr = PriceFormat.getFormat(stock.getCodeInfo()).format(labelMinPrice);
            if( landscape )
            {
                // Long price labels are shrunk to fit the left padding; the base size is restored
                // before the percentage labels.
                paint.setTextSize(textSizeFor(maxPriceStr,minPriceStr));
            }
            // Shows "--" when there is no previous close; this label is drawn only in landscape.
            String prevClose = "--";
            if (0 != prevClosePrice ) {
                prevClose = PriceFormat.getFormat(stock.getCodeInfo()).format(prevClosePrice);
            }

            // Landscape labels are right-aligned 4 pixels left of the frame, inside the left
            // padding; portrait labels are left-aligned at x = 1, over the chart.
            int labelXLeft = left - 4;
            paint.setTextAlign(Paint.Align.RIGHT);
            if( !landscape )
            {
                paint.setTextAlign(Paint.Align.LEFT);
                labelXLeft = 1;
            }

            if( landscape )
            {
                canvas.drawText(prevClose, labelXLeft, gridHeight / 2 + 1, paint);
            }
            paint.setColor(ChartColors.priceLabelColors[0]);
            // The baseline at two thirds of textHeight keeps the top label inside the view.
            canvas.drawText(maxPriceStr, labelXLeft, textHeight * 2 / 3 + 1, paint);
            paint.setColor(ChartColors.priceLabelColors[1]);
            if( landscape )
            {
                canvas.drawText(minPriceStr, labelXLeft, physicalBottom - 1, paint);
            }
            else
            {
                canvas.drawText(minPriceStr, labelXLeft, physicalBottom - 4, paint);
            }

            // change/percentage scales
            paint.setTextSize(textSize);
            if( !landscape )
            {
                paint.setTextAlign(Paint.Align.RIGHT);
            }
            int labelXRight;
            if( landscape )
            {
                // Landscape percentage labels sit inside the right padding; portrait ones are
                // right-aligned at the view's right edge.
                labelXRight = plotRight + rightPadding - 5;
            }
            else
            {
                labelXRight = getWidth() - 2;
            }
            if( landscape )
            {
                paint.setColor(0xff9d9d9d);
                // Drawn at the vertical middle, level with the previous-close price label.
                canvas.drawText("0.00%", labelXRight, gridHeight / 2 + 1, paint);
            }

            paint.setColor(ChartColors.priceLabelColors[0]);
            // Percentages are relative to the previous close, through formatPercent.
            canvas.drawText(formatPercent(maxPrice), labelXRight, textHeight * 2 / 3 + 1, paint);
            paint.setColor(ChartColors.priceLabelColors[1]);
            if( landscape )
            {
                canvas.drawText(formatPercent(labelMinPrice), labelXRight, physicalBottom - 1, paint);
            }
            else
            {
                canvas.drawText(formatPercent(labelMinPrice), labelXRight, physicalBottom - 4, paint);
            }

            paint.setAntiAlias(false);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);

            // The price cursor, its tip and the Handler message appear only in landscape; portrait
            // shows just the volume cursor line and the time tip.
            if( 0 != cursorIndex && landscape )
            {
                // Clamps the 1-based cursor to the series length and converts it to a 0-based
                // point. Example: cursorIndex 400 with 250 points gives point 249.
                int pointIndex = (cursorIndex > dataSource.getDataSize() ? dataSource.getDataSize() : cursorIndex) - 1;
                dataSource.setIndex(pointIndex);

                // draw marker lines
                paint.setAntiAlias(true);
                paint.setColor(0xff676769);

                // Same x scale as the curve, so the marker lands on the pointed curve point.
                this.cursorX = (float) pointIndex * plotWidth / xRange + startX;

                paint.setStrokeWidth(1);
                // vertical marker line
                canvas.drawLine(cursorX, 1, cursorX, physicalBottom - 1, paint);
                // horizontal marker line
                double singlePrice0 = dataSource.getCurrentPrice();

                float yy0;
                if(0 != singlePrice0)
                {
                    float gridHeightF = gridHeight;
                    // Equivalent to the curve's mapping (maxPrice - price) * gridHeight /
                    // priceRange + 1; a zero price puts the horizontal marker at the top edge.
                    yy0 = gridHeightF - (float)((singlePrice0 - minPrice) / priceRange) * gridHeightF + 1;
                }
                else
                {
                    yy0 = 0.0f;
                }
                canvas.drawLine(startX, yy0, plotRight, yy0, paint);

                if( null != graypointBitmap )
                {
                    graypointBitmap.recycle();
                }
                graypointBitmap = BitmapFactory.decodeResource(getResources(), hk.com.lanberel.pchk.trade.R.drawable.graypoint);
                graypointX      = cursorX - cursorX - graypointBitmap.getWidth()/2;
                graypointY      = yy0     - graypointBitmap.getHeight()/2;

                graypointWidth  = graypointBitmap.getWidth();
                graypointHeight = graypointBitmap.getHeight();

                canvas.drawBitmap(graypointBitmap, cursorX - graypointBitmap.getWidth()/2, yy0 - graypointBitmap.getHeight()/2, paint);

                // ------> draw tip frame for price
                float previousTextSize = paint.getTextSize();
                String priceStr = dataSource.getCurrentPriceStr();
                paint.setTextSize(textSizeFor(priceStr, ""));
                paint.setTextAlign(Paint.Align.RIGHT);

                paint.setAntiAlias(true);
                paint.setColor(0xff676769);

                Paint.FontMetrics fm = paint.getFontMetrics();
                // The tip height is the font's extent from top to descent plus 2 pixels.
                int frameHeight = (int) Math.ceil(fm.descent - fm.top) + 2;

                float tipTextWidth = paint.measureText(priceStr);
                paint.setAlpha(255);
                paint.setStyle(Paint.Style.FILL);

                RectF rect = new RectF();
                // The price tip sits left of the plot, in the left padding, ending 2 pixels before
                // startX, with its right-aligned text at startX - 5.
                rect.left   = startX - 10 - tipTextWidth - 2;
                // frameHeight / 2 is integer division, made before the conversion to float.
                float halfFrameHeight = frameHeight/2;
                float originalTop = yy0 - halfFrameHeight;
                rect.top    = originalTop;
                rect.right  = startX - 2f;
                rect.bottom = yy0 + halfFrameHeight;
                // Keeps the tip's height but moves it down so it starts at the top edge. Example:
                // yy0 5 with frameHeight 30 gives originalTop -10, so the tip spans 0 to 30.
                if( originalTop < 0 )
                {
                    rect.top     = 0;
                    rect.bottom  = rect.bottom - originalTop;
                }

                // The filled box is 1 pixel larger on each side, and 2 on the right, than the text
                // rectangle.
                RectF rect2 = new RectF(rect.left-1, rect.top-1, rect.right+1+1, rect.bottom+1);

                paint.setColor(0xff676769);
                canvas.drawRect(rect2, paint);

                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(0);
                canvas.drawText(priceStr, startX - 5, rect.bottom - frameHeight/4, paint);
                // ------< end of draw tip for price

                // message with the data of the cursor point
                float closePrice = stock.getPrevClosePrice();
                PriceVolumeSeries data = this.dataSource;

                Message message = new Message();
                message.what = 987;

                Bundle bundle = new Bundle();
                // The time, price and price color are read at the clamped pointIndex set above.
                bundle.putString("fenshi_time", data.formatTime(this.cursorIndex - 1));
                bundle.putString("fenshi_price", data.getCurrentPriceStr());
                bundle.putInt("fenshi_price_color", ChartColors.getColorForChange(data.getCurrentPrice(), closePrice));

                // Reads from here use cursorIndex - 1 directly, not the clamped pointIndex; the
                // two match whenever cursorIndex is within the series size.
                data.setIndex(this.cursorIndex - 1);

                String amount;
                // A negative total is shown as "--".
                if (data.getCurrentTotal2() < 0) {
                    amount = "--";
                } else {
                    long totalshares = data.getCurrentTotal2();
                    CodeInfo codeInfo = null;
                    if (stock != null) {
                        codeInfo = stock.getCodeInfo();
                    }

                    // Market 8192 and command codes show getCurrentTotal with the "stock" suffix;
                    // all others show getCurrentTotal2 with "hand".
                    if (stock != null && ((codeInfo != null && 8192 == codeInfo.getMarket()) ||
                            AppUtils.isCommandCode(stock.getCodeType()))) {
                        amount = AppUtils.formatWithUnit("" + data.getCurrentTotal()) + "stock";
                    } else {
                        amount = AppUtils.formatWithUnit("" + totalshares) + "hand";
                    }
                }
                bundle.putString("fenshi_amount", amount);
                String average_price = PriceFormat.getFormat(stock.getCodeInfo()).format(data.getCurrentAveragePrice());
                bundle.putString("fenshi_average_price", average_price);
                float averagePrice = 0f;

                // Parses the formatted average back to a number for its color; if parsing fails, 0
                // is used.
                try {
                    averagePrice = Float.valueOf(average_price);
                }
                catch(Exception e)
                {
                    // do nothing
                }

                bundle.putInt("fenshi_average_price_color", ChartColors.getColorForChange(averagePrice, closePrice));
                float change = data.getCurrentPrice() - closePrice;
                // A "+" is added only for rises; the change is taken as a percentage of the
                // previous close before formatting.
                String percentage = StringUtils.concat(change > 0 ? "+" : "", PriceFormat.FORMAT_2.format(change * 100 / closePrice), "%");

                // A price near zero shows "--" rather than a percentage.
                bundle.putString("fenshi_up_down_persent", AppUtils.isNearZero(data.getCurrentPrice()) ? "--" : percentage);
                bundle.putInt("fenshi_up_down_persent_color", ChartColors.getColorForChange(data.getCurrentPrice(), closePrice));

                message.setData(bundle);
                if (null != messageHandler)
                {
                    messageHandler.sendMessage(message);
                }

                // Restores the size that textSizeFor changed for the tip.
                paint.setTextSize(previousTextSize);
            }
        }

        // ==================================================
        // draw amounts
        if (dataSource != null)
        {
            // The largest amount in the series sets the full bar height.
            float maxDealAmount = dataSource.getTopDealAmountDuringPointedTimes();

            int left      = leftPadding;
            int plotLeft  = left + 1;
            int plotWidth = chartRight - plotLeft;

            paint.setColor(0xffd6d6d9);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(false);
            paint.setStrokeWidth(1);
            paint.setColor(0xffd6d6d9);   // frame color

            int gridBottomY = height + volumeHeight;
            canvas.drawLine(left, height, left + plotWidth, height, paint);    // top line
            canvas.drawLine(left, gridBottomY - 2, left + plotWidth, gridBottomY - 2, paint);    // bottom line

            if( landscape )
            {
                // 画左右两边
                canvas.drawLine(left, height, left, gridBottomY, paint);    // left line
                canvas.drawLine(left + plotWidth, height, left + plotWidth, gridBottomY, paint);    // right line
            }

            // Bars run from one pixel below the top line over volumeHeight - 2 pixels.
            int barTop        = height + 1;
            int barAreaWidth  = landscape ? plotWidth - 2 : plotWidth;
            int barAreaHeight = volumeHeight - 2;
            int color         = ChartColors.volumeColors[1];

            dataSource.setIndex(0);
            int count = this.dataSize;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff9d9d9d);
            paint.setStrokeWidth(2);

            float lastPrice = 0;
            // Each bar's color compares its price with the last bar actually drawn: lower uses the
            // second rise/fall color, higher the first, and equal keeps the current color. The
            // first bar compares with the previous close instead. lastPrice changes only when a
            // bar is drawn, so zero-amount points do not move the comparison base.
            for (int i0 = 0; i0 < count; i0++) {
                dataSource.setIndex(i0);

                // bar color follows the price move against the previous bar
                if (i0 == 0) {
                    lastPrice = dataSource.getCurrentPrice();
                    if (stock.getPrevClosePrice() > lastPrice) {
                        // The rise/fall colors are looked up from the settings with
                        // ExtendedApplication.topActivity on every change.
                        color = AppSettings.getRiseFallColours(ExtendedApplication.topActivity)[1];
                        paint.setColor(color);
                    } else {
                        color = AppSettings.getRiseFallColours(ExtendedApplication.topActivity)[0];
                        paint.setColor(color);
                    }
                } else if (lastPrice > dataSource.getCurrentPrice()) {
                    color = AppSettings.getRiseFallColours(ExtendedApplication.topActivity)[1];
                    paint.setColor(color);
                } else if (lastPrice == dataSource.getCurrentPrice()) {
                    paint.setColor(color);
                } else if (lastPrice < dataSource.getCurrentPrice()) {
                    color = AppSettings.getRiseFallColours(ExtendedApplication.topActivity)[0];
                    paint.setColor(color);
                }

                long totalshares = dataSource.getCurrentTotal2();
                dataSource.getCurrentPrice();
                if (totalshares > 0) {
                    // Uses the same x step as the curve, so each bar lines up under its price
                    // point.
                    float x = (float) i0 * barAreaWidth / xRange + plotLeft;
                    // The top y comes from StringUtils.barTop, given the amount, maxDealAmount and
                    // the bar area's height and top; the bar runs down to the area's bottom.
                    canvas.drawLine(x,
                            StringUtils.barTop(maxDealAmount, totalshares, barAreaHeight, maxDealAmount, barTop),
                            x, barTop + barAreaHeight, paint);
                    lastPrice = dataSource.getCurrentPrice();
                }
            }

            paint.setColor(0xff9d9d9d); // text color
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setAntiAlias(true);
            // Volume labels are right-aligned 4 pixels left of the frame.
            left -= 4;

            if( landscape )
            {
                // If the formatted top amount ends in a non-digit unit character, the number is
                // drawn at the top of the bar area and the unit character at its bottom.
                String volumeBarTop = AppUtils.formatWithUnit("" + maxDealAmount);

                String gapStr;
                if( !AppUtils.isNumeric(volumeBarTop.substring(volumeBarTop.length() - 1)) )
                {
                    gapStr = volumeBarTop.substring(volumeBarTop.length() - 1);
                    volumeBarTop = volumeBarTop.substring(0, volumeBarTop.length() - 1);
                }
                else
                {
                    gapStr = "";
                }

                paint.setTextSize(textSizeFor(volumeBarTop, ""));
                float labelXLeft = left;
                // The width of "0" plus a 4-pixel gap is used as the baseline offset from the bar
                // top.
                canvas.drawText(volumeBarTop, labelXLeft, (int) paint.measureText("0") + barTop + 4, paint);
                paint.setTextSize(textSize);
                canvas.drawText("" + gapStr, labelXLeft, barTop + barAreaHeight - 2, paint);
            }

            // cursor line of volume bar
            if( 0 != cursorIndex )
            {
                // Drawn in both orientations from cursorIndex - 1 without clamping, on the same x
                // scale as the bars.
                paint.setStrokeWidth(1);
                paint.setColor(0xff676769);

                float cursorBarX = (float) (cursorIndex - 1) * barAreaWidth / xRange + plotLeft;
                canvas.drawLine(cursorBarX, barTop, cursorBarX, barTop + barAreaHeight, paint);

                paint.setAntiAlias(true);
            }
        }

        // ==================================================
        // draw time bar
        paint.setColor(ChartColors.defaultColor);
        // Falls back to the default labels when setStock has not built any.
        if( null == timeLabels )
        {
            timeLabels = defaultTimeLabels;
        }

        // height is the volume top here, so the labels sit in the textHeight row between the price
        // and volume areas.
        int labelY = height - 10;
        int sessionCount = sessions.size();
        int labelXLeft = leftPadding;
        int labelCount = timeLabels.length;
        int x1 = 0;
        // The first label is left-aligned, the last right-aligned and the rest centered; with 4 or
        // more labels only the first, second and last are drawn.
        for (int i = 0; i < labelCount; i++) {
            if( 0 == i )
            {
                paint.setTextAlign(Paint.Align.LEFT);
            }
            else if( timeLabels.length - 1 == i )
            {
                paint.setTextAlign(Paint.Align.RIGHT);
            }
            else
            {
                paint.setTextAlign(Paint.Align.CENTER);
            }
            if (labelCount >= 4) {
                if (i == 0 || i == 1 || i == labelCount - 1) {
                    canvas.drawText(timeLabels[i], labelXLeft + x1, labelY, paint);
                }
            }
            else {
                canvas.drawText(timeLabels[i], labelXLeft + x1, labelY, paint);
            }

            // Each label's x advances by its session's length in minutes. Example: width 660 with
            // xRange 330 gives 660 * 100 / 330 = 200, and a 150-minute session adds 200 * 150 /
            // 100 = 300 pixels; the next 180-minute session adds 360, reaching the right edge for
            // the last label.
            int sessionTotal = 0;
            if( i < sessionCount )
            {
                sessionTotal = (((TradePeriod) sessions.get(i)).getCloseTime() - ((TradePeriod) sessions.get(i)).getOpenTime());
            }

            if( i > 0 && i < labelCount - 1 && (labelCount < 4 || i != labelCount - 2) )
            {
                paint.setColor(0xffd6d6d9);
                paint.setColor(ChartColors.defaultColor);
            }
            x1 += (chartRight - leftPadding) * 100 / this.xRange * sessionTotal / 100;
        }

        // ==================================================
        // draw time ordinate of bubble frame
        if((0 != cursorIndex) && (null != dataSource))
        {
            // Uses the full plot width and the frame's left edge, not the narrowed width and
            // plotLeft used by the curve and bars.
            int left = leftPadding;
            float x0 = (float) (cursorIndex - 1) * (chartRight - (left + 1)) / this.xRange + left;

            String timeStr;
            // Any failure to read the time entry shows an empty tip.
            if (timeArray != null) {
                try {
                    timeStr = (String) timeArray.get(cursorIndex - 1);
                } catch (Throwable e) {
                    timeStr = "";
                }
            } else {
                timeStr = "";
            }

            // ------> draw tip for date & time;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            paint.setColor(0xff676769);

            Paint.FontMetrics fm2 = paint.getFontMetrics();
            int frameHeight = (int) Math.ceil(fm2.descent - fm2.top) + 2;

            float tipTextWidth = paint.measureText(timeStr);
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);

            RectF rect = new RectF();

            float halfTextWidth = tipTextWidth/2;
            // The box is centered on the cursor with 10 pixels of padding each side and hangs just
            // below the price area.
            float rectLeft  = x0 - halfTextWidth - 10;
            float rectRight = x0 + halfTextWidth + 10;
            rect.left   = rectLeft;
            rect.top    = priceBottomY;
            rect.right  = rectRight;
            rect.bottom = priceBottomY + frameHeight;
            // keep the tip inside the chart
            if( chartRight < rectRight )
            {
                float shift = rectRight - chartRight + 2;
                rect.right = rectRight - shift;
                rect.left  = rectLeft - shift;
            }
            else if( leftPadding > rectLeft )
            {
                float shift = leftPadding - rectLeft - 3;
                rect.right = rectRight + shift;
                rect.left  = rectLeft + shift;
            }

            // The filled box is 1 pixel narrower on each side and 1 pixel taller than the text
            // rectangle.
            RectF rect2 = new RectF(rect.left + 1, rect.top - 1, rect.right - 1, rect.bottom + 1);

            paint.setColor(0xff676769);
            canvas.drawRect(rect2, paint);

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(0);
            canvas.drawText(timeStr, (rect.left + rect.right) / 2, rect.bottom - frameHeight/4, paint);
            // ------< end of draw tip for date & time;
        }
    }

    /**
     * Used by onDraw as the overlap's previous close when overlapData is set; set through
     * setOverlapPrcClosePrice.
     */
    public float overlapPrevClosePrice = 0.0f;

    // compatible with old data structure
    // -----------------------------------
    public final int minuteOffset = 1;
    /**
     * Together with fullDay these decide in minuteOfDay whether minutes are shifted; setStock sets
     * fullDay to false, so its labels use unshifted minutes.
     */
    public final boolean useTimeShift  = true;
    public boolean fullDay = true;

    /**
     * Created on the thread that builds the view; it runs longPressTask after the delay set in
     * onTouchEvent.
     */
    public final Handler uiHandler = new Handler();
    public float touchDownX = 0.0f;
    public float touchDownY = 0.0f;
    /**
     * for long press
     */
    public final OwnerActionRunnable longPressTask = new OwnerActionRunnable(this, 26);

    public final String formatPercent(double price)
    {
        // Returns the change from the previous close as a fraction, passed to
        // percentDecimalFormat; a zero previous close gives "0.00%". Example: base 100 and price
        // 101 format 0.01.
        double baseP     = stock.getPrevClosePrice();
        double change    = price - baseP;

        if( 0 == baseP )
        {
            return "0.00%";
        }
        return AppUtils.percentDecimalFormat.format(change / baseP);
    }

    /**
     * adjust minute shift and half day trading period
     *
     * @param minute
     * @return minute of the day
     */
    public final int minuteOfDay(int minute)
    {
        // With both flags set, minutes are moved forward by 8 * 60 - minuteOffset = 479 before
        // wrapping; otherwise they are only wrapped into 0 to 1439. Example: 570 stays 570, read
        // as 9:30, and -30 becomes 1410. Inputs below -1440 would need more than the single added
        // day.
        int min = minute;
        if(useTimeShift && fullDay)
        {
            min += 60 * 8 - minuteOffset;

            if (min < 0) {
                min += 1440;
            }
            return min % 1440;
        }
        else
        {
            if (min < 0)
            {
                min += 1440;
            }
            return min % 1440;
        }
    }

    /**
     * Keeps the parent from intercepting touches while the cursor is shown
     *
     * @param ev TouchEvent
     * @return boolean
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While the cursor is shown the parent may not intercept, so a drag moves the cursor
        // instead of scrolling the container; getParent() must be non-null.
        if (isCursorShow())
        {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        else
        {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 装载行情数据.
     *
     * @param theData
     * @param codeInfo
     */
    public final void setData(PriceVolumeSeries theData, CodeInfo codeInfo)
    {
        // A null series is ignored and the previous one kept. dataSize is cached here, so a series
        // that grows later is only drawn up to the cached size until setData is called again.
        if (theData == null)
        {
            return;
        }
        this.dataSource = theData;
        if( null != codeInfo )
        {
            theData.codeInfo = codeInfo;
            int codeType = codeInfo.getCodeType();
            PriceFormat.getInstance();
            theData.formatter = PriceFormat.getFormat(codeInfo);
            PriceFormat.getInstance();
        }
        dataSize     = theData.getDataSize();
    }

    public String getExchange()
    {
        return exchange;
    }

    public String getMode()
    {
        return mode;
    }

    public String getName()
    {
        return name;
    }

    public String getProduct()
    {
        return product;
    }
    public LanberelStock getStock()
    {
        return stock;
    }
    /**
     * cursorIndex 0 means hidden; any other value is a 1-based point.
     */
    public boolean isCursorShow()
    {
        return this.cursorIndex != 0;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    public String name;                            // name of this stock
    /**
     * Handling TouchEvent: opens the chart page in fragment mode, otherwise moves the cursor
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev)
    {
        String mainExchange;
        String mainProduct_curr;

        // In fragment mode every event returns true, and only ACTION_DOWN with a product set acts:
        // it starts the chart activity with the product and exchange as extras.
        if (mode.equals("fragment"))
        {
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                if (null != product)
                {
                    Context pageContext = getContext();
                    mainProduct_curr = product;
                    mainExchange = exchange;

                    Intent intent = new Intent(ExtendedApplication.topActivity, LanberelChartActivity.class);
                    intent.putExtra("mainProduct", mainProduct_curr);
                    intent.putExtra("mainExchange", mainExchange);
                    pageContext.startActivity(intent);
                }
            }
        }
        else
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Records the down point and schedules longPressTask after 500 ms; the cursor
                    // only moves on later moves once cursorIndex is nonzero.
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    // Long press event capturing
                    getContext().getClass().toString();
                    uiHandler.postDelayed(longPressTask, 500L);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moving more than 30 pixels on either axis cancels the pending long press.
                    if((Math.abs(ev.getX() - touchDownX) > 30)
                     ||(Math.abs(ev.getY() - touchDownY) > 30))
                    {
                        uiHandler.removeCallbacks(longPressTask);
                    }

                    if (null == stock)
                    {
                        break;
                    }
                    float pointedX = ev.getX();
                    stock.getCodeInfo();
                    // Display bubble frame, first move
                    if(!this.isCursorShow())
                    {
                        // Without a visible cursor the move is left unconsumed.
                        return false;
                    }
                    // Modify bubble frame to show current 
                    cursorIndex = this.indexAt(pointedX);
                    postInvalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    // Clears the down point and the pending long press; if the cursor is shown,
                    // notifies the handler with 988 and hides the cursor.
                    touchDownX = 0.0f;
                    touchDownY = 0.0f;
                    // Cancel long press event
                    uiHandler.removeCallbacks(longPressTask);

                    if (0 != this.cursorIndex)
                    {
                        if(null != messageHandler)
                        {
                            // notify latestvalue view, restore to latest price
                            Message message = new Message();
                            message.what = 988;
                            messageHandler.sendMessage(message);
                        }

                        cursorIndex = 0;
                        postInvalidate();
                    }

                    break;
                default:
                    break;
            }

        }
        return true;
    }

    /**
     * Caluculate cursor location as index value
     *
     * @param pointedX   The x position of the mouse pointer
     * @return  The cursor index for the x position 
     */
    public final int indexAt(float pointedX)
    {
        // Maps x within the recorded line to a 1-based cursor; 0 becomes 1, x at or past the right
        // end gives dataSize, and x left of the line keeps the current cursor. The result never
        // exceeds dataSize. Example: lineStartX 0, lineWidth 661, xRange 330 and x 330 give 330 *
        // 329 / 660 = 164.5, truncated to 164.
        int newCursorIndex = this.cursorIndex;
        if (pointedX >= lineStartX && pointedX <= lineStartX + lineWidth)
        {
            newCursorIndex = (int) ((pointedX - lineStartX) * (xRange - 1) / (lineWidth - 1));
            if (0 == newCursorIndex)
            {
                newCursorIndex = 1;
            }
        }
        if (pointedX >= lineStartX + lineWidth)
        {
            newCursorIndex = dataSize;
        }
        if (newCursorIndex > dataSize)
        {
            newCursorIndex = dataSize;
        }
        return newCursorIndex;
    }

    /**
     * using trackball to select data point
     */
    @Override
    public final boolean onTrackballEvent(MotionEvent event)
    {
        // Only horizontal trackball motion is handled: right moves the cursor forward and wraps
        // from dataSize to 1, left moves back and wraps from 1 to dataSize. A hidden cursor moves
        // right to 1. Vertical motion goes to the base class.
        float x = event.getX();
        float y = event.getY();
        if (0 == y)
        {
            if (x > 0)
            {
                if (0 != dataSize)
                {
                    if (cursorIndex == dataSize)
                    {
                        cursorIndex = 1;
                    }
                    else
                    {
                        ++cursorIndex;
                    }
                }
            }
            else
            {
                if (x < 0)
                {
                    if (0 != this.dataSize)
                    {
                        --cursorIndex;
                        if (cursorIndex <= 0)
                        {
                            cursorIndex = cursorIndex + dataSize;
                        }
                    }
                }
            }
            invalidate();
            return true;
        }
        else
        {
            return super.onTrackballEvent(event);
        }
    }

    /**
     * setStock computes the paddings from this flag, so it should be set before setStock; onDraw
     * reads it directly.
     */
    public void setLand(boolean landscape)
    {
        this.landscape = landscape;
    }

    /**
     * 0 restores the automatic scale of 1% around the previous close.
     */
    public void setMaxPrice(double maxPriceOverride)
    {
        this.maxPriceOverride = maxPriceOverride;
    }

    public void setMinPrice(double minPriceOverride)
    {
        this.minPriceOverride = minPriceOverride;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setMsgHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setOverlapData(TradingSession overlapData) {
        this.overlapData = overlapData;
        this.postInvalidate();
    }

    /**
     * Does not redraw by itself; setOverlapData posts the redraw, so setting this first lets that
     * redraw use it.
     */
    public void setOverlapPrcClosePrice(float overlapPrevClosePrice) {
        this.overlapPrevClosePrice = overlapPrevClosePrice;
    }

    public void setPriceArray(ArrayList<Double> price) {
        this.priceArray = price;
    }

    /**
     * newStock must be non-null. The sessions are fixed at 9:30 to 12:00 and 13:00 to 16:00,
     * whatever the stock.
     */
    public void setStock(LanberelStock newStock)
    {
        this.stock = newStock;

        CodeInfo codeInfo = stock.getCodeInfo();

        ArrayList sessions = new ArrayList();
        int     i;
        int     size;

        // 330 is the 150 + 180 minutes of the two sessions, so the curve and bars use one x step
        // per minute.
        xRange = 330;
        sessions.clear();
        sessions.add( new TradePeriod((short) (9 * 60 + 30), (short) (12 * 60)) );
        sessions.add( new TradePeriod((short) (13 * 60), (short) (16 * 60)) );

        // With fullDay false, minuteOfDay only wraps and does not shift, so minute 570 is labelled
        // 9:30.
        fullDay      = false;
        this.sessions = sessions;

        if (sessions.size() > 0)
        {
            size = this.sessions.size();
            ArrayList auxTimeLabels = new ArrayList();
            String    lastString    = "";
            for (i = 0; i < size; i++)
            {
                TradePeriod session = (TradePeriod) this.sessions
                                .get(i);

                // The first session adds its opening time and remembers its closing time; middle
                // sessions add "close/open" and remember their own close; the last adds
                // "close/open" and then its own close. Hours are not zero-padded and minutes are.
                // The two fixed sessions give "9:30", "12:00/13:00" and "16:00".
                if (i == 0)
                {
                    String label = "";
                    // first opening time
                    int ot=minuteOfDay(session.getOpenTime())/60;
                    int om=minuteOfDay(session.getOpenTime())%60;
                    if (om<10) {
                        label = ot+":0"+om;
                        auxTimeLabels.add(label);
                    } else {
                        label = ot+":"+om;
                        auxTimeLabels.add(label);
                    }

                    // last closing time
                    int ct=minuteOfDay(session.getCloseTime())/60;
                    int cm=minuteOfDay(session.getCloseTime())%60;
                    String ctLabel = "";
                    if (cm<10) {
                        ctLabel = ct+":0"+cm;
                    } else {
                        ctLabel = ct+":"+cm;
                    }
                    lastString = ctLabel;
                }
                else if ((size - 1) == i)
                {
                    // last trading session
                    String label = "";
                    // first opening time
                    int ot=minuteOfDay(session.getOpenTime())/60;
                    int om=minuteOfDay(session.getOpenTime())%60;
                    if (om<10) {
                        label = ot+":0"+om;
                        auxTimeLabels.add(lastString + "/" + label);
                    } else {
                        label = ot+":"+om;
                        auxTimeLabels.add(lastString + "/" + label);
                    }

                    // last closing time
                    int ct=minuteOfDay(session.getCloseTime())/60;
                    int cm=minuteOfDay(session.getCloseTime())%60;
                    String ctLabel = "";
                    if (cm<10) {
                        ctLabel = ct+":0"+cm;
                    } else {
                        ctLabel = ct+":"+cm;
                    }
                    lastString = ctLabel;
                    auxTimeLabels.add(lastString);
                }
                else if (i > 0)
                {
                    String label = "";
                    // first opening time
                    int ot=minuteOfDay(session.getOpenTime())/60;
                    int om=minuteOfDay(session.getOpenTime())%60;
                    if (om<10) {
                        label = ot+":0"+om;
                        auxTimeLabels.add(lastString + "/" + label);
                    } else {
                        label = ot+":"+om;
                        auxTimeLabels.add(lastString + "/" + label);
                    }

                    // last closing time
                    int ct=minuteOfDay(session.getCloseTime())/60;
                    int cm=minuteOfDay(session.getCloseTime())%60;
                    String ctLabel = "";
                    if (cm<10) {
                        ctLabel = ct+":0"+cm;
                    } else {
                        ctLabel = ct+":"+cm;
                    }
                    lastString = ctLabel;
                }
            }
            // A single session takes only the first branch, so its closing time is appended here.
            if ( 1 == size)
            {
                // maybe only one trading session
                auxTimeLabels.add(lastString);
            }
            if( auxTimeLabels.size() > 0 )
            {
                timeLabels = new String[auxTimeLabels.size()];
                for (i = 0; i < timeLabels.length; i++) {
                    timeLabels[i] = (String) auxTimeLabels.get(i);
                }
            }
            else
            {
                timeLabels = defaultTimeLabels;
            }
        }

        Paint auxPaint = new Paint();
        auxPaint.setTextSize(textSize);
        auxPaint.setTypeface(labelTypeface);

        if( landscape )
        {
            // Landscape reserves room measured from sample strings at the label text size: a price
            // width plus 7 pixels on the left and a percentage width on the right; portrait draws
            // labels over the chart instead.
            this.leftPadding  = (int)auxPaint.measureText("999.99") + 7;
            this.rightPadding = (int)auxPaint.measureText("-00.00%");
        }
        else
        {
            this.leftPadding  = 0;
            this.rightPadding = 0;
        }

        Context localContext = this.context;
        localContext.getResources().getDimensionPixelSize(hk.com.lanberel.pchk.trade.R.dimen.fenshidata_numwidth);
        int defaultTextSize = localContext.getResources().getDimensionPixelSize(hk.com.lanberel.pchk.trade.R.dimen.textsize_16);
        // Sets the height of the label row between the price and volume areas; it is 0 until
        // setStock runs.
        textHeight = defaultTextSize;
    }

    public void setTimeArray(ArrayList<String> timeArray) {
        this.timeArray = timeArray;
    }

    public void setQuoteObjectStockView(QuoteObjectStockView view) {}

    public void setTabView(MyTabView view) {}
}
