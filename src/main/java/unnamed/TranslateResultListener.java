/*
 * Shows a translation result in the panel under the stored key, then closes the panel that was
 * opened under the tag "TranslateDialog". Success shows the translated text, and failure shows a
 * fixed message.
 */
package unnamed;

final class TranslateResultListener implements TranslateCallback {
    final TipView translatePanel;
    final String key;

    TranslateResultListener(TipView panel, String key) {
        this.translatePanel = panel;
        this.key = key;
    }

    @Override
    public void onSuccess(String translated) {
        this.translatePanel.show(this.key, translated);
        this.translatePanel.dismiss("TranslateDialog");
    }

    @Override
    public void onFailure() {
        this.translatePanel.show(this.key, "翻译失败");
        this.translatePanel.dismiss("TranslateDialog");
    }
}
