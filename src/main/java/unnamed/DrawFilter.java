/*
 * Decides, per thumbnail, whether ThumbnailImageView.onDraw paints its white outline.
 */
package unnamed;

interface DrawFilter {
    boolean shouldDraw(ThumbnailImageView img);
}
