/*
 * Callbacks for a thumbnail being selected and for scroll changes.
 */
package unnamed;

public interface ThumbnailListener2 {
    void onImageSelected(ThumbnailImageView img);
    void onScrollChanged(int width, int preview);
}
