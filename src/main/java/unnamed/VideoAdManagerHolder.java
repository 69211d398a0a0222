/*
 * The static field is built when this class first loads, and getInstance returns it.
 */
package unnamed;

class VideoAdManagerHolder {
	public static VideoAdManager instance = new VideoAdManager();
}
