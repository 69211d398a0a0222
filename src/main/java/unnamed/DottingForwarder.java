package unnamed;

import com.qihoo.webkit.extension.WebViewStaticsExtension;

import java.util.HashMap;

class DottingForwarder implements WebViewStaticsExtension.DottingListener {

    private final KernelLoadListener kernelListener;

    DottingForwarder(KernelLoadListener kernelListener) {
        this.kernelListener = kernelListener;
    }

    @Override
    public void onDotting(String eventId, HashMap<String, String> hashMap) {
        // Events are tracked under their own event id, with the map passed through unchanged.
        StatisticsUtil.trackEvent(AppContext.appContext, eventId, hashMap);
    }
}
