package rounding;

public final class PriceFormatter {

    public static double roundValue(double value) {
        return app.common.PriceFormatter.round(value);
    }
}
