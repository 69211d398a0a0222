package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.SpecialDialogData;

import java.util.HashMap;

/**
 * Runnable to handle special dialog jump navigation. Loads the URL in the web view tab
 * and reports the jump event to statistics.
 */
class SpecialDialogJumpRunnable implements Runnable {
    final TopBarLayout owner;
    final BrowserTab webViewTab;
    final SpecialDialogData.SpecialDialogModel dialogModel;

    SpecialDialogJumpRunnable(TopBarLayout topBarLayout, BrowserTab tab,
                              SpecialDialogData.SpecialDialogModel model) {
        owner = topBarLayout;
        webViewTab = tab;
        dialogModel = model;
    }

    @Override
    public void run() {
        // Does nothing if the tab was destroyed before this ran.
        if (!webViewTab.isDestroyed()) {
            webViewTab.loadUrl(dialogModel.getUrl());
            HashMap<String, String> params = new HashMap<>();
            // Only the encoded form of the url goes into the statistics params. getBytes uses the
            // platform default charset.
            params.put("jump_url", AesBase64Codec
                    .encryptToBase64(dialogModel.getUrl().getBytes()));
            StatisticsUtil.trackEvent(AppContext.context,
                    "special_dialog_jump_to_url", params);
        }
    }
}
