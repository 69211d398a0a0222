/*
 * Hands the result of a refresh request to MainThreadPoster: a template list becomes a
 * RefreshSuccessTask and an error a RefreshErrorTask, without the code or message.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;

class RefreshCallback implements YouLikeListener {
    final ScreenLockPresenter presenter;

    RefreshCallback(ScreenLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final ArrayList<TemplateBase> templates) {
        MainThreadPoster.post(new RefreshSuccessTask(this, templates));
    }

    @Override
    public void onError(int code, String msg) {
        MainThreadPoster.post(new RefreshErrorTask(this));
    }
}
