/*
 * Callbacks that AccountManager fires on every registered listener when the account changes.
 */
package unnamed;

public interface AccountListener {
	public void onLogin(int type, boolean is360Ui);

	/**
	 * 注销。
	 */
	public void onLogout(int type);

	public void onInfoChanged();

	public void onStatusChanged(int status);

}
