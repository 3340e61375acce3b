package price;

public final class PriceTickCalculator {

    public static boolean isPriceEditable(String orderType) {
        return !app.trade.util.PriceTickCalculator.isMarketOrder(orderType);
    }
}
