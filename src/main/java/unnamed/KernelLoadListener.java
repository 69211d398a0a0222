package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;
import com.qihoo.webkit.extension.QwSdkManager;
import com.qihoo.webkit.extension.QwStateListener;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

public class KernelLoadListener implements QwStateListener {

    private final BrowserApplication application;

    public KernelLoadListener(BrowserApplication app) {
        this.application = app;
    }

    @Override
    public void onKernelLoadUpdateOnThread(String state) {
        IntentUtils.ignore("qwstate", state);
    }

    @Override
    public void onKernelLoadFinishOnUIThread() {
        NullReporter.addParam("render_load_step", QwSdkManager.getLoaderStep());
        // The system WebView and the other kernel are reported separately. The dump-info and
        // dotting listeners are installed only for the non-system kernel.
        if (QwSdkManager.useSystemWebView()) {
            KernelLoadStats.reportSysKernelLoad();
            IntentUtils.ignore("usesyewebview", "true");
        } else {
            KernelLoadStats.reportQwKernel();
            IntentUtils.ignore("usesyewebview", "false");
            // The value reads "qwsdk:<sdk version>|kernel:<kernel version>".
            StringBuilder versionBuilder = new StringBuilder();
            versionBuilder.append("qwsdk:").append(QwSdkManager.getVersionName());
            versionBuilder.append("|kernel:");
            IntentUtils.ignore("qwsdkVersion", versionBuilder.append(QwSdkManager.getKernelVersionName()).toString());
            WebViewStaticsExtension.setDumpInfoPairListener(new DumpInfoForwarder(this));
            WebViewStaticsExtension.setDottingListener(new DottingForwarder(this));
        }
    }
}
