package app.ui;

public interface OnSelectListener {
    void onSelect(int index);
}
