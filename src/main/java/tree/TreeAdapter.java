package tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

/**
 * The product tree as a list: nodes are the rows shown (top-level first, children inserted under an expanded
 * node), elementsData every node, each indented by its level.
 */
public class TreeAdapter extends BaseAdapter {
    public final ArrayList<TreeNode> nodes;
    public final ArrayList<TreeNode> elementsData;
    public final LayoutInflater inflater;

    public TreeAdapter(ArrayList nodes, ArrayList elementsData, LayoutInflater inflater) {
        this.nodes = nodes;
        this.elementsData = elementsData;
        this.inflater = inflater;
    }

    public ArrayList<TreeNode> getElements() {
        return nodes;
    }

    public ArrayList<TreeNode> getElementsData() {
        return elementsData;
    }

    /** Expands or collapses the node at position (its children come from elementsData). */
    public void toggle(int position) {
        TreeNode node = nodes.get(position);
        if (node.isExpanded()) {
            node.setExpanded(false);
            ArrayList<TreeNode> removed = new ArrayList<>();
            for (int i = position + 1; i < nodes.size() && nodes.get(i).getLevel() > node.getLevel(); i++) {
                removed.add(nodes.get(i));
            }
            nodes.removeAll(removed);
        } else {
            node.setExpanded(true);
            int index = position + 1;
            for (TreeNode child : elementsData) {
                if (child.getParendId() == node.getId()) {
                    child.setExpanded(false);
                    nodes.add(index++, child);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_tree, parent, false);
        }
        TreeNode node = nodes.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.treeItemTextView);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.treeItemIconView);
        float density = convertView.getResources().getDisplayMetrics().density;
        convertView.setPadding((int) (density * (8 + 16 * node.getLevel())), convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        textView.setText(node.getContentText());
        if (node.isHasChildren()) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(node.isExpanded() ? R.drawable.up_arrow : R.drawable.down_arrow);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
