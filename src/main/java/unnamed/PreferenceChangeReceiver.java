/*
 * Relays change broadcasts to the listeners of one MultiprocessSharedPreferences instance. An
 * intent is acted on only when its name extra matches that instance's name and its value extra
 * holds the list of changed keys. Every listener is then told about every key.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 监听关于本实例的变更。
 */
public class PreferenceChangeReceiver extends BroadcastReceiver {
    final MultiprocessSharedPreferences preferences;

    /**
     * Instantiates a new Preference change receiver.
     *
     * @param preferences the preferences
     */
    public PreferenceChangeReceiver(MultiprocessSharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("name");
        List<String> keysModified = (List<String>) intent.getSerializableExtra("value");
        if (MultiprocessSharedPreferences.nameOf(preferences).equals(name) && keysModified != null) {
            Set<SharedPreferences.OnSharedPreferenceChangeListener>
                    listeners = new HashSet<SharedPreferences.OnSharedPreferenceChangeListener>(MultiprocessSharedPreferences.listenersOf(preferences).keySet());

            // Keys are reported last to first: with keys [a, b], every listener hears b, then a.
            for (int i = keysModified.size() - 1; i >= 0; --i) {
                String key = keysModified.get(i);
                for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
                    if (listener != null) {
                        listener.onSharedPreferenceChanged(preferences, key);
                    }
                }
            }
        }

    }
}
