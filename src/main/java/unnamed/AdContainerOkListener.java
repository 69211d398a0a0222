/*
 * Dialog callback whose OK button calls the owning TemplatePluginAd to cancel the download for the
 * captured ad container, while Cancel does nothing.
 */
package unnamed;

import com.qihoo360.newssdkad.view.AdContainerBase;

/**
 * 提示框的确定 回调
 */
class AdContainerOkListener implements DialogCallback {
    /**
     * TemplatePluginAd
     */
    final TemplatePluginAd owner;
    /**
     * AdContainerBase
     */
    final AdContainerBase adContainerBase;

    /**
     * 构造器
     *
     * @param owner              TemplatePluginAd
     * @param adContainerBase AdContainerBase
     */
    AdContainerOkListener(TemplatePluginAd owner,
                          AdContainerBase adContainerBase) {
        this.owner = owner;
        this.adContainerBase = adContainerBase;
    }

    @Override
    public void onClickOk() {
        // The container captured at construction is the one passed on, so each dialog acts on the
        // container it was created for.
        owner.cancelDownload(adContainerBase);
    }

    /**
     * Cancel performs no action.
     */
    @Override
    public void onClickCancel() {

    }
}
