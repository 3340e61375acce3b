package ticks;

public final class PriceTickCalculator {

    public static double bidStepForExchange(String exchange, double price) {
        return app.price.PriceTickCalculator.tickDown(exchange, price);
    }

    public static double askStepForExchange(String exchange, double price) {
        return app.price.PriceTickCalculator.tickUp(exchange, price);
    }

    /** Step down from price under the spread table that the quote names (its minimum movement). */
    public static double bidStepForMovement(String spreadTable, double price) {
        return app.price.PriceTickCalculator.tickDownBySpread(spreadTable, price);
    }

    public static double askStepForMovement(String spreadTable, double price) {
        return app.price.PriceTickCalculator.tickUpBySpread(spreadTable, price);
    }
}
