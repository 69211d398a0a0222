/*
 * Null-tolerant helpers that focus a view and show or hide the soft keyboard through
 * InputMethodManager, printing any error rather than throwing it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void focusView(View view) {
        if (view != null) {
            // Both focusable flags are set first, because requestFocus and requestFocusFromTouch
            // fail on a view that cannot take focus.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

    public static void showKeyboard(Context ctx, View view) {
        if (ctx != null && view != null) {
            try {
                InputMethodManager im = (InputMethodManager) ctx.getSystemService("input_method");
                if (im != null) {
                    im.showSoftInput(view, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideKeyboard(Context ctx, View view) {
        if (ctx != null && view != null) {
            try {
                InputMethodManager im = (InputMethodManager) ctx.getSystemService("input_method");
                if (im != null) {
                    // Flag 2 is HIDE_NOT_ALWAYS; the window token ties the hide request to the
                    // view's window.
                    im.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Focus is cleared even when hiding failed.
            view.clearFocus();
        }
    }
}
