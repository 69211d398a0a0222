/*
 * Forwards each focus change to every added listener.
 */
package unnamed;

import android.view.View;

import java.util.HashSet;

/** A {@link View.OnFocusChangeListener} aggregator. */
public class FocusListenerGroup implements View.OnFocusChangeListener {
    /**
     * The HashSet drops duplicate registrations, and call order does not follow the order of
     * adding.
     */
    private HashSet<View.OnFocusChangeListener> listeners = new HashSet<View.OnFocusChangeListener>();

    public void addListener(View.OnFocusChangeListener listener) {
        listeners.add(listener);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        for (View.OnFocusChangeListener listener : listeners) {
            listener.onFocusChange(v, hasFocus);
        }
    }
}
