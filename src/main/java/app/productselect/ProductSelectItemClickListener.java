package app.productselect;

import android.view.View;
import android.widget.AdapterView;

import tree.TreeAdapter;
import tree.TreeNode;

/**
 * A row of the product tree: a node opens or closes, a product is handed to the callback.
 */
public final class ProductSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final TreeAdapter adapter;
    public final ProductSelectCallback callback;

    public ProductSelectItemClickListener(TreeAdapter adapter, ProductSelectCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TreeNode node = (TreeNode) this.adapter.getItem(position);
        if (node.isHasChildren()) {
            this.adapter.toggle(position);
        } else if (this.callback != null) {
            this.callback.onProductSelected(node.exchangeCode, node.productCode, node.name == null ? node.getContentText() : node.name);
        }
    }
}
