/*
 * Pairs a row holder with a payload, sent as the message object to the main-thread handler.
 */
package unnamed;

class HolderMessage {
    public ChildViewHolder holder;
    public Object payload;

    public HolderMessage(ChildViewHolder holder, Object payload) {
        this.holder = holder;
        this.payload = payload;
    }
}
