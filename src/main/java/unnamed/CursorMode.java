/*
 * Two cursor shapes, each with a ratio: square 1, rectangular 0.618.
 */
package unnamed;

public enum CursorMode {

	SQUARE(1f), RECTANGULAR(0.618f);
	
	private float ratio;
	
	private CursorMode(float ratio) {
		this.ratio = ratio;
	}

	public float getRatio() {
		return ratio;
	}
	
}
