/*
 * Builds a FavoriteNode either from a RecordInfo, which it keeps as the source, or by copying
 * another node's fields.
 */
package unnamed;

public class FavoriteNodeWrapper extends FavoriteNode {

    private RecordInfo source;

    public FavoriteNodeWrapper(RecordInfo info) {
        this.source = info;
        loadFromSource();
    }

    public FavoriteNodeWrapper(FavoriteNode original) {
        super();
        this.type = original.getType();
        this.title = original.getTitle();
        this.parentId = original.getParentId();
        this.order = original.getOrder();
        // The child list is shared, not copied, so children added to either node appear in both;
        // this constructor leaves source null.
        this.children = original.getChildren();
    }

    private void loadFromSource() {
        // The record's id goes into the type field and its parent id into parentId, both as
        // decimal strings; order stays 0.
        this.type = String.valueOf(source.getId());
        this.title = source.getTitle();
        this.parentId = String.valueOf(source.getParentId());
    }

    public RecordInfo getSource() {
        return source;
    }
}
