/*
 * Runnable that hands anti-hijack data to the WebView statics extension; each run passes an empty
 * content string with the enable flag set to false.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.CloudControlSwitchModel;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

public class AntiHijackTask implements Runnable {

    final CloudControlSwitchModel model;

    public AntiHijackTask(CloudControlSwitchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        String content = "";
        boolean enabled = false;
        WebViewStaticsExtension.setAntiHijackData(content, enabled);
    }

}
