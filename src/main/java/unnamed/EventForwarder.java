/*
 * Forwards each indexed-value event unchanged, with its id and package name, to
 * AccountServiceManager.dispatchEvent.
 */
package unnamed;

class EventForwarder implements IndexedValueListener {
	final AccountServiceManager owner;

	EventForwarder(AccountServiceManager owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexedValue(int EVENT_ID, String packageName) {
		owner.dispatchEvent(EVENT_ID, packageName);
	}
}
