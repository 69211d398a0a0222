/*
 * Completion callback that makes the image view update its scroll position.
 */
package unnamed;

import com.qihoo360.newssdkad.view.ServoImageView;

public class ViewCallbackAdapter implements CompletionCallback {
    final ServoImageView imageView;

    public ViewCallbackAdapter(ServoImageView servoImageView) {
        this.imageView = servoImageView;
    }

    @Override
    public void onComplete() {
        this.imageView.updateScrollPosition();
    }
}
