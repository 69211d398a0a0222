/*
 * Static helpers for background tasks and Activity windows: cancelling AsyncTasks, hiding the soft
 * keyboard and setting or clearing the full-screen window flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class UiUtils {
	/**
	 * Skips null arrays, null tasks and finished tasks; interrupt is passed straight to cancel.
	 * Any exception is printed, not thrown.
	 */
	public static void cancelTasks(boolean interrupt, AsyncTask... tasks) {
		try {
			if (tasks != null) {
				for (AsyncTask asyncTask : tasks) {
					if (asyncTask != null
							&& asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
						asyncTask.cancel(interrupt);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the decor view's window token so no focused view is needed; HIDE_NOT_ALWAYS leaves a
	 * keyboard that was opened explicitly.
	 */
	public static void hideKeyboard(Activity activity){
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(activity.getWindow()
						.getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setFullScreen(Activity activity) {
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Clears only FLAG_FULLSCREEN and leaves other window flags as they are.
	 */
	public static void clearFullScreen(Activity activity) {
		activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
