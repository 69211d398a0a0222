/*
 * Dialog callback whose OK button passes the captured Context to the owning TemplatePluginAd's
 * cancelDownloadIfApp, while Cancel does nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 提示框的确定 回调
 */
class ContextOkListener implements DialogCallback {
    /**
     * TemplatePluginAd
     */
    final TemplatePluginAd owner;
    /**
     * context
     */
    final Context context;

    /**
     * 构造器
     *
     * @param owner   TemplatePluginAd
     * @param context Context
     */
    ContextOkListener(TemplatePluginAd owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClickOk() {
        owner.cancelDownloadIfApp(context);
    }

    /**
     * Cancel performs no action.
     */
    @Override
    public void onClickCancel() {

    }
}
