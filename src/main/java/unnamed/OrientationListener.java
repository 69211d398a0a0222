/*
 * Single-method callback interface that receives an orientation value.
 */
package unnamed;

public interface OrientationListener {
	public void onOrientationChanged(int orientation); 
}
