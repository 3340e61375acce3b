package app.ui;

public interface FragmentFilter {
    boolean matchesChild(int first, int second, Object object);
}
