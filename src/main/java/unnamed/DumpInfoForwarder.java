package unnamed;

import com.qihoo.webkit.extension.WebViewStaticsExtension;

class DumpInfoForwarder implements WebViewStaticsExtension.DumpInfoListener {

    private final KernelLoadListener kernelListener;

    DumpInfoForwarder(KernelLoadListener kernelListener) {
        this.kernelListener = kernelListener;
    }

    @Override
    public void setDumpInfoPair(String key, String value) {
        // Every key-value pair goes to IntentUtils.ignore unchanged.
        IntentUtils.ignore(key, value);
    }
}
