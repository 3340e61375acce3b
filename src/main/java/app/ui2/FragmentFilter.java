package app.ui2;

public interface FragmentFilter {
    boolean matchesChild(int first, int second, Object object);
}
