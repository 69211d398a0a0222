/*
 * Dispatcher that casts each delivered value to a String and passes it with its key to the owner's
 * onError.
 */
package unnamed;

class FallbackCallback extends AsyncDispatcher {
    final RequestBuilder2 owner;

    FallbackCallback(final RequestBuilder2 owner) {
        this.owner = owner;
    }

    @Override
    protected void deliver(final Object key, final Object value) {
        deliverText(key, (String)value);
    }

    protected void deliverText(final Object key, final String value) {
        owner.onError(key, value);
    }

}
