/*
 * Dispatcher that hands each delivered key and value to the owner's onDecoded.
 */
package unnamed;

class PrimaryCallback extends AsyncDispatcher {
    final RequestBuilder2 owner;

    PrimaryCallback(final RequestBuilder2 owner) {
        this.owner = owner;
    }

    @Override
    protected void deliver(final Object key, final Object value) {
        owner.onDecoded(key, value);
    }

}
