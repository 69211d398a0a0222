/*
 * Minimal account contract; UserAccount implements it and AccountManager stores it.
 */
package unnamed;

public interface LoginState {

	public boolean isLoggedIn();

	public void setLoggedIn(boolean isloggedIn);

	public int getAccountType();

	public String getUsername();


}
