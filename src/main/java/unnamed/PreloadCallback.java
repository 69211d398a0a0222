/*
 * Receives the result of a preload request and hands it to MainThreadPoster: templates become a
 * PreloadSuccessTask and an error a PreloadErrorTask, and the code and message are dropped.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;

class PreloadCallback implements YouLikeListener {
    final ScreenLockPresenter presenter;

    PreloadCallback(ScreenLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final ArrayList<TemplateBase> templates) {
        MainThreadPoster.post(new PreloadSuccessTask(this, templates));
    }

    @Override
    public void onError(int code, String msg) {
        MainThreadPoster.post(new PreloadErrorTask(this));
    }
}
