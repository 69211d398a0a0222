package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;
import com.qihoo.webkit.extension.QwDelegate;

public class MultiProcessDelegate extends QwDelegate {

    private final BrowserApplication application;

    public MultiProcessDelegate(BrowserApplication app) {
        this.application = app;
    }

    @Override
    public boolean isMultiProcessEnabled() {
        // Always reports multi-process as disabled.
        return false;
    }
}
