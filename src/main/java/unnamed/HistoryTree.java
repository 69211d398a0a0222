/*
 * Links favorite nodes from a map into a tree and indexes them by type, building everything once
 * in the constructor. Each node goes under the root when its parent id matches the root's type. It
 * also goes under its parent when that parent id is a key of the source map. findFirst returns the
 * node whose type is numerically lowest.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HistoryTree {
    private Map<String, FavoriteNode> nodes = new HashMap<String, FavoriteNode>();
    private Map<String, ? extends FavoriteNode> source;

    public HistoryTree(Map<String, ? extends FavoriteNode> history) {
        source = history;
        buildTree();
    }

    private void buildTree() {
        Set<? extends Map.Entry<String, ? extends FavoriteNode>> entries = source.entrySet();

        FavoriteNode rootNode = new FavoriteNode();

        // The root is a fresh node, indexed under its own type like every other node.
        nodes.put(rootNode.getType(), rootNode);
        for (Map.Entry<String, ? extends FavoriteNode> e : entries) {
            FavoriteNode fn = e.getValue();
            String type = fn.getParentId();

            // top-level news folder gets its own display title
            if ("0".equals(type) && "新闻".equals(fn.getTitle()))
                fn.setTitle("快资讯收藏");

            // Titles and children are changed on the source map's own node objects, so the
            // caller's nodes are modified.
            if (rootNode.getType().equals(type)) {
                rootNode.addChild(fn);
            }
            FavoriteNode pc = source.get(type);
            if (pc != null) {
                pc.addChild(fn);
            }
            // Nodes that share a type overwrite each other here, and the last one iterated wins.
            nodes.put(fn.getType(), fn);
        }
    }

    public FavoriteNode findFirst() {
        Set<Map.Entry<String, FavoriteNode>> ents = nodes.entrySet();
        if (ents.size() == 0) {
            return null;
        } else {
            // Every indexed type must parse as an integer, or the comparator throws
            // NumberFormatException.
            Map.Entry<String, FavoriteNode> result = (Map.Entry<String, FavoriteNode>) Collections.min(ents, new NodeOrderComparator(this));
            return result.getValue();
        }
    }

    public FavoriteNode getNode(String type) {
        return nodes.get(type);
    }


}
