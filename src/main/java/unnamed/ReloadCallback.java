/*
 * Hands the result of a reload request to MainThreadPoster: templates go to a ReloadSuccessTask
 * and an error to a ReloadErrorTask; the code and message are not used.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;

class ReloadCallback implements YouLikeListener {
    final ScreenLockPresenter presenter;

    ReloadCallback(ScreenLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final ArrayList<TemplateBase> templates) {
        MainThreadPoster.post(new ReloadSuccessTask(this, templates));
    }

    @Override
    public void onError(int code, String msg) {
        MainThreadPoster.post(new ReloadErrorTask(this));
    }
}
