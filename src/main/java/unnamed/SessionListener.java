/*
 * A pair of callbacks announcing the start and the finish of a session.
 */
package unnamed;

public  interface SessionListener{
	public void onStart();
	public void onFinish();
}
