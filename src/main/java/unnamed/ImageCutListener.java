/*
 * Callback that receives the share data for an image cut.
 */
package unnamed;

public interface ImageCutListener {
    public void onImageCut(ShareData2 shareData);
}
