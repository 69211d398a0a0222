/*
 * Favorites tree node holding a type string, title, parent id and order, plus a child list.
 * addChild appends to that list and getChildren returns the list itself, so callers change the
 * node's own children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏节点类
 */
public class FavoriteNode {

    /**
     * A new node starts with type "0", the default title, parent id "-1" and order 0. Only title
     * and order have setters; subclasses write the rest directly.
     */
    protected String type = "0";
    protected String title = "网址收藏";
    protected String parentId = "-1";
    protected int order;
    /**
     * 子节点
     */
    protected List<FavoriteNode> children = new ArrayList<FavoriteNode>();

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getParentId() {
        return parentId;
    }

    public int getOrder() {
        return order;
    }

    public List<FavoriteNode> getChildren() {
        return children;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void addChild(FavoriteNode child) {
        this.children.add(child);
    }

}
