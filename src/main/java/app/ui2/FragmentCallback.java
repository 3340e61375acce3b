package app.ui2;

public interface FragmentCallback {
}
