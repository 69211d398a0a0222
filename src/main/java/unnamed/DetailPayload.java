/*
 * Pairs a row holder with a marker object that the handler compares against it.
 */
package unnamed;

class DetailPayload {
    public ItemViewHolder holder;
    public Object data;

    public DetailPayload(ItemViewHolder holder, Object data) {
        this.holder = holder;
        this.data = data;
    }
}
