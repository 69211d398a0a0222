/*
 * Receives the result of a load-more request and hands it to MainThreadPoster. Templates go on as
 * a LoadMoreSuccessTask and an error as a LoadMoreErrorTask; the error code and message are not
 * passed on.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;

class LoadMoreCallback implements YouLikeListener {
    final ScreenLockPresenter presenter;

    LoadMoreCallback(ScreenLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final ArrayList<TemplateBase> templates) {
        MainThreadPoster.post(new LoadMoreSuccessTask(this, templates));
    }

    @Override
    public void onError(int code, String msg) {
        MainThreadPoster.post(new LoadMoreErrorTask(this));
    }
}
