package tree;

/**
 * A row of the product tree: its text, level (0 group, 1 type, 2 contract month, 3 sub-type), its id and its
 * parent's id (-1 at the top), whether it has children and is expanded; a product row (no children) carries the
 * product it opens.
 */
public class TreeNode {
    public String contentText;
    public int level;
    public int id;
    public int parendId;
    public boolean hasChildren;
    public boolean expanded;

    public String productCode;
    public String exchangeCode;
    public String displayName;
    public String englishName;
    public String traditionalName;
    public String simplifiedName;
    public String name;
    public String engName;
    public String big5Name;
    public String gbName;

    public TreeNode(String contentText, int level, int id, int parendId, boolean hasChildren) {
        this.contentText = contentText;
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
    }

    public String getContentText() {
        return contentText;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public int getParendId() {
        return parendId;
    }

    public void setParendId(int parendId) {
        this.parendId = parendId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
