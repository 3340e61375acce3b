package app.ui;

public interface OnItemClickListener {
    void onItemClick(int position);
}
