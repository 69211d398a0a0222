/*
 * Updates a CustomEditText's hint from a fetched ad config: a success applies the model and a
 * failure applies null. The hint changes only while it shows the default hint or the stored ad's
 * title, so any other hint is left alone.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;

public class AdConfigListener extends JsonResponseHandler<UrlBarAdConfigModel> {

    final CustomEditText editText;

    public AdConfigListener(CustomEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onSuccess(String url, UrlBarAdConfigModel model) {
        applyAd(model);
    }

    @Override
    public void onFailure(String url, String error) {
        applyAd(null);
    }

    void applyAd(UrlBarAdConfigModel model) {
        String result = null;

        // A null model stores no config and restores the default hint. The second branch also
        // requires a different model, so applying the same model again does nothing.
        if (CustomEditText.getDefaultHint(editText).equals(editText.getHint())) {
            // 当前是默认Hint的情况下，直接应用广告
            CustomEditText.setAdConfig(editText, model);
            result = model != null ? model.getAdTitle() : CustomEditText.getDefaultHint(editText);
        } else if (CustomEditText.getAdConfig(editText) != null
                && (CustomEditText.getAdConfig(editText) != model)
                && (CustomEditText.getAdConfig(editText).getAdTitle().equals(editText.getHint()))) {
            // 当前显示的是旧配置的广告标题时，替换为新配置
            CustomEditText.setAdConfig(editText, model);
            result = model != null ? model.getAdTitle() : CustomEditText.getDefaultHint(editText);
        }

        // Skips empty results and hints that are already set.
        if (!TextUtils.isEmpty(result) && !result.equals(editText.getHint())) {
            editText.setHint(result);
        }
    }
}
