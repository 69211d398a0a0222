package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * Watches app installs, updates and removals and tells the listener the event (1 added,
 * 2 replaced, 3 removed) with the package name.
 */
public class ReceiverHandler {
    private final IndexedValueListener listener;
    private DelegatingReceiver receiver;

    public ReceiverHandler(IndexedValueListener listener) {
        this.listener = listener;
    }

    public synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new DelegatingReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public synchronized void unregister(Context context) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
        receiver = null;
    }

    void handleBroadcast(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName == null || listener == null) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            listener.onIndexedValue(1, packageName);
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            listener.onIndexedValue(2, packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            listener.onIndexedValue(3, packageName);
        }
    }
}
