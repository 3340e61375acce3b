/*
 * Supplies a new, empty, raw ArrayList each time get is called.
 */
package app.click;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier {
    @Override
    public final Object get() {
        return new ArrayList();
    }
}
