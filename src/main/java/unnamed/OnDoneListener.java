/*
 * Argument-free callback that EnterKeyListener calls after the last field and ClearClickListener2
 * calls before clearing its field.
 */
package unnamed;

public interface OnDoneListener {
	public void onDone();
}
