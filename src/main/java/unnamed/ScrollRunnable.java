/*
 * Runnable that scrolls the image view horizontally so that the scaled image is centred.
 */
package unnamed;

import com.qihoo360.newssdkad.view.ServoImageView;

public class ScrollRunnable implements Runnable {
    final ServoImageView imageView;

    public ScrollRunnable(ServoImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // For example, a scale of 2, an image width of 300 and a view width of 400 give (600 -
        // 400) / 2 = 100 px.
        int scrollpx = (int) ((ServoImageView.getScale(this.imageView) * ServoImageView.readImageWidth(
                this.imageView) - this.imageView.getMeasuredWidth()) / 2f);
        ServoImageView.applyScrollTo(this.imageView, scrollpx,
                ServoImageView.computeScrollY(this.imageView));
    }
}
