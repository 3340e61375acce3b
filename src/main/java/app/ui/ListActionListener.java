/*
 * Single-method predicate over two ints and an object; BaseFragment implements it.
 */
package app.ui;

public interface ListActionListener {
    boolean matchesChild(int first, int second, Object object);
}
