/*
 * Lifecycle and focus events a page receives, plus a back press that is answered with a boolean.
 */
package unnamed;

public interface PageLifecycle {
	void onResume();

	void onPause();

	void onDestroy();

	void onFocus(boolean focus);

	boolean onBackPressed();
}
