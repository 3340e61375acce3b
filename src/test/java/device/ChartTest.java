package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.market.request.TradeSession;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;
import com.steema.teechart.TChart;
import com.steema.teechart.drawing.Color;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The technical chart, opened as the quote screen's chart button opens it, fed by the stand-in's chart server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
    private final Phone phone = new Phone();

    @Before
    public void logIn() throws Exception {
        phone.logIn("C001", "pass1234");
    }

    @After
    public void logOut() {
        TradeSession.instance.resetAndDisconnect();
    }

    @Test
    public void chartOfAHoldingDrawsItsFourPanelsFromTheChartServer() {
        // Market's Blue Chips: the 00700 row's Options open its menu of icons (news, chart, info ...); its Chart opens the technical chart
        phone.tap("Buy/Sell");
        phone.settle(2000);
        phone.tap("Market");
        phone.tap("Blue Chips");
        phone.waitFor("[left_textview1] 00700", 20);
        phone.tap("Options");
        phone.tap("Chart");
        phone.waitFor("[reporttime] 1 Day", 20);
        phone.settle(2000);
        // 1 Day is the day's minutes; a period of days draws the daily bars
        phone.tap("reporttime");
        phone.tap("3 Months");
        phone.waitFor("[reporttime] 3 Months", 20);
        phone.settle(3000);

        SLChartingViewController chart = (SLChartingViewController) phone.top();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("[reporttime] 3 Months"));
        assertFalse("the loading spinner is gone once the chart is drawn: " + screen, screen.contains("-- dialog"));
        // the stand-in's 44 daily closes of 00700 and today's bar from its quote
        assertEquals(45, chart.pointCount);
        assertEquals(45, chart.candleSeries.getCount());
        assertEquals(368.2, chart.priceLine.getYValues().getValue(44), 0.001);
        assertEquals(45, chart.volumeBars.getCount());
        assertTrue(chart.rsiLine.getCount() > 0);
        assertTrue(chart.macdHistBars.getCount() > 0);

        assertTrue("rising candles", drawn(chart.priceChart, Color.GREEN) > 0);
        assertTrue("falling candles", drawn(chart.priceChart, Color.RED) > 0);
        assertTrue("volume bars", drawn(chart.volumeChart, chart.volumeBars.getColor()) > 0);
        assertTrue("RSI line", drawn(chart.rsiChart, chart.rsiLine.getColor()) > 0);
        assertTrue("MACD histogram", drawn(chart.macdChart, chart.macdHistBars.getColor()) > 0);
    }

    /** Draws the panel on a Bitmap (the RSI and MACD panels are laid out only once the user shows them) and counts the colour's pixels. */
    private static int drawn(TChart panel, Color colour) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 640, 240);
        Bitmap bitmap = Bitmap.createBitmap(640, 240, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 240; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Math.abs(android.graphics.Color.red(pixel) - colour.getRed()) < 24 && Math.abs(android.graphics.Color.green(pixel) - colour.getGreen()) < 24
                        && Math.abs(android.graphics.Color.blue(pixel) - colour.getBlue()) < 24 && android.graphics.Color.alpha(pixel) > 200) {
                    count++;
                }
            }
        }
        return count;
    }
}
