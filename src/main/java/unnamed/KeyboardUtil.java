/*
 * Hides and shows the soft keyboard through InputMethodManager, and estimates whether it is open
 * from the window's visible frame. The methods taking a Context or Activity ignore null arguments
 * and print any exception instead of throwing it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(Activity activity, Window window) {
        if (activity != null && window != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = activity.getCurrentFocus();
                // Acts only when the focused view is an EditText or a subclass and is attached to
                // a window; focus on any other view leaves the keyboard alone.
                if (currentFocus != null && currentFocus.getWindowToken() != null && EditText.class.isAssignableFrom(currentFocus.getClass())) {
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    } else {
                        // Without an InputMethodManager, this falls back to changing the window's
                        // soft-input mode.
                        window.setSoftInputMode(3);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏当前焦点输入框的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity, activity.getWindow());
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view    输入框view
     */
    public static void hideKeyboard(Context context, View view) {
        // Unlike the Activity overload, this hides the keyboard for the view's window without
        // checking focus or the view's type.
        if (context != null && view != null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示软件盘
     */
    public static void showKeyboard(Context context, View view) {
        if (context != null && view != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(view, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * view must not be null, because getContext is called before the null check in the
     * two-argument overload.
     */
    public static void showKeyboard(View view) {
        showKeyboard(view.getContext(), view);
    }

    /**
     * 当输入法激活时隐藏输入法
     *
     * @param view 输入框View
     */
    public static void hideKeyboardIfActive(View view) {
        // Same precondition as showKeyboard(View): a null view fails on getContext.
        hideKeyboardIfActive(view.getContext(), view);
    }

    public static void hideKeyboardIfActive(Context context, View view) {
        if (context != null && view != null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves on screen a keyboard that was shown with SHOW_FORCED.
                if (inputManager != null ? inputManager.isActive() : false) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 键盘是否打开
     */
    public static boolean isKeyboardOpen(View view) {
        boolean opened = false;
        View viewRoot = view.getRootView();
        if (viewRoot != null) {
            //r will be populated with the coordinates of your view that area still visible.
            Rect r = new Rect();
            viewRoot.getWindowVisibleDisplayFrame(r);

            DisplayMetrics metrics = viewRoot.getResources().getDisplayMetrics();
            // screenHeight holds a 100 dp threshold in pixels, not the screen height. At density
            // 3.0 it is 300 px, so a root bottom of 2400 with a visible bottom of 1500 gives a
            // difference of 900, which counts as open.
            float screenHeight = metrics.density * 100;
            int heightDiff = viewRoot.getBottom() - r.bottom;

            if (heightDiff > screenHeight) { // if more than 100dp, its probably a keyboard...
                opened = true;
            }
        }
        return opened;
    }

}
